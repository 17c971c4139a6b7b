/*
 * Holds typed references for an attempted-stop button layout with two state containers, selected
 * and unselected, and a red and a white cross image. The RelativeLayout root is exposed both
 * through getRoot() and as attemptedButtonContainer. The inflate overloads inflate detached,
 * optionally attach, and pass the root to bind, which resolves the four child views by id in order
 * and throws naming the first missing one.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BeansStopBtnAttemptedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout attemptedButtonContainer;

  @NonNull
  public final RelativeLayout selectedContainer;

  @NonNull
  public final RelativeLayout unselectedContainer;

  @NonNull
  public final ImageView xMarkRed;

  @NonNull
  public final ImageView xMarkWhite;

  private BeansStopBtnAttemptedBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout attemptedButtonContainer, @NonNull RelativeLayout selectedContainer,
      @NonNull RelativeLayout unselectedContainer, @NonNull ImageView xMarkRed,
      @NonNull ImageView xMarkWhite) {
    this.rootView = rootView;
    this.attemptedButtonContainer = attemptedButtonContainer;
    this.selectedContainer = selectedContainer;
    this.unselectedContainer = unselectedContainer;
    this.xMarkRed = xMarkRed;
    this.xMarkWhite = xMarkWhite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeansStopBtnAttemptedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeansStopBtnAttemptedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.beans_stop_btn_attempted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeansStopBtnAttemptedBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // The root is cast before any id is assigned. This compiles because id is read only after a
      // break, and every break follows an assignment. A root that is not a RelativeLayout fails
      // here first with ClassCastException, before any child is checked.
      RelativeLayout attemptedButtonContainer = (RelativeLayout) rootView;

      // Checks run selected_container, unselected_container, x_mark_red, then x_mark_white. For
      // example, with both containers present but x_mark_red absent, id is left at
      // R.id.x_mark_red.
      id = R.id.selected_container;
      RelativeLayout selectedContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedContainer == null) {
        break missingId;
      }

      id = R.id.unselected_container;
      RelativeLayout unselectedContainer = ViewBindings.findChildViewById(rootView, id);
      if (unselectedContainer == null) {
        break missingId;
      }

      id = R.id.x_mark_red;
      ImageView xMarkRed = ViewBindings.findChildViewById(rootView, id);
      if (xMarkRed == null) {
        break missingId;
      }

      id = R.id.x_mark_white;
      ImageView xMarkWhite = ViewBindings.findChildViewById(rootView, id);
      if (xMarkWhite == null) {
        break missingId;
      }

      // rootView and attemptedButtonContainer receive the same object, so changes through either
      // field affect one view.
      return new BeansStopBtnAttemptedBinding((RelativeLayout) rootView, attemptedButtonContainer,
          selectedContainer, unselectedContainer, xMarkRed, xMarkWhite);
    }
    // getResourceName converts the stored id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
