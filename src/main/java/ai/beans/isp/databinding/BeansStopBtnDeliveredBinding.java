/*
 * Holds typed references for a delivered-stop button layout: green and white check mark images,
 * plus selected and unselected containers, under a RelativeLayout root that is also exposed as
 * deliveredButtonContainer. The inflate overloads inflate detached, optionally attach to a parent,
 * and pass the root to bind. bind resolves the four children by id, check marks first, and returns
 * a binding only when all exist, otherwise throwing with the first missing id's resource name.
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

public final class BeansStopBtnDeliveredBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkMarkGreen;

  @NonNull
  public final ImageView checkMarkWhite;

  @NonNull
  public final RelativeLayout deliveredButtonContainer;

  @NonNull
  public final RelativeLayout selectedContainer;

  @NonNull
  public final RelativeLayout unselectedContainer;

  private BeansStopBtnDeliveredBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkMarkGreen, @NonNull ImageView checkMarkWhite,
      @NonNull RelativeLayout deliveredButtonContainer, @NonNull RelativeLayout selectedContainer,
      @NonNull RelativeLayout unselectedContainer) {
    this.rootView = rootView;
    this.checkMarkGreen = checkMarkGreen;
    this.checkMarkWhite = checkMarkWhite;
    this.deliveredButtonContainer = deliveredButtonContainer;
    this.selectedContainer = selectedContainer;
    this.unselectedContainer = unselectedContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeansStopBtnDeliveredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeansStopBtnDeliveredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root that bind expects. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.beans_stop_btn_delivered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeansStopBtnDeliveredBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookup order is check_mark_green, check_mark_white, selected_container,
      // unselected_container, with the root cast placed between the check marks and the
      // containers.
      id = R.id.check_mark_green;
      ImageView checkMarkGreen = ViewBindings.findChildViewById(rootView, id);
      if (checkMarkGreen == null) {
        break missingId;
      }

      id = R.id.check_mark_white;
      ImageView checkMarkWhite = ViewBindings.findChildViewById(rootView, id);
      if (checkMarkWhite == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since the search covers only views beneath the
      // root. A root of another type throws ClassCastException here, after both check marks were
      // found but before the containers are checked.
      RelativeLayout deliveredButtonContainer = (RelativeLayout) rootView;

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

      // The root appears twice in the constructor call, as rootView and as
      // deliveredButtonContainer, so both fields refer to one view.
      return new BeansStopBtnDeliveredBinding((RelativeLayout) rootView, checkMarkGreen,
          checkMarkWhite, deliveredButtonContainer, selectedContainer, unselectedContainer);
    }
    // For a layout missing only unselected_container, three lookups succeed, id ends as
    // R.id.unselected_container, and the exception text carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
