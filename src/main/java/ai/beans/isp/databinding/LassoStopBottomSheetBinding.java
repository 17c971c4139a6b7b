/*
 * Holds typed references to a bottom sheet layout's title, two action texts, a cancel text and
 * three divider views, all under a ConstraintLayout root. The inflate methods create the layout
 * and send its root to bind, and bind also wraps a root inflated elsewhere. bind looks up the
 * seven children in a fixed order and throws on the first one that is absent. The dividers are
 * held as plain View, so any view class at those ids satisfies bind, and only their absence fails
 * it.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LassoStopBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView action1;

  @NonNull
  public final TextView action2;

  @NonNull
  public final TextView actionCancel;

  /**
   * Typed as plain View, so the lookup accepts whatever view class carries this id.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final TextView sheetTitle;

  /**
   * Called only from bind once every lookup has returned non-null.
   */
  private LassoStopBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView action1, @NonNull TextView action2, @NonNull TextView actionCancel,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull TextView sheetTitle) {
    this.rootView = rootView;
    this.action1 = action1;
    this.action2 = action2;
    this.actionCancel = actionCancel;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.sheetTitle = sheetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LassoStopBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the sheet is inflated detached, with no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LassoStopBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout parameters; the explicit addView below does the attaching and
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.lasso_stop_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LassoStopBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The check order decides which id is reported: if both action2 and sheetTitle are missing,
      // the error names action2.
      id = R.id.action1;
      TextView action1 = ViewBindings.findChildViewById(rootView, id);
      if (action1 == null) {
        break missingId;
      }

      id = R.id.action2;
      TextView action2 = ViewBindings.findChildViewById(rootView, id);
      if (action2 == null) {
        break missingId;
      }

      id = R.id.action_cancel;
      TextView actionCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionCancel == null) {
        break missingId;
      }

      // The three dividers are checked in order after the text views, and because View is the
      // widest view type, no divider lookup can fail on a type mismatch.
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.sheet_title;
      TextView sheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sheetTitle == null) {
        break missingId;
      }

      // The root is cast after all seven lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view error.
      return new LassoStopBottomSheetBinding((ConstraintLayout) rootView, action1, action2,
          actionCancel, divider1, divider2, divider3, sheetTitle);
    }
    // id still holds the failed lookup's id, which getResourceName renders as a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
