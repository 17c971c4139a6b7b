/*
 * Binds the position type list item layout, exposing its divider view and position text as typed
 * fields on a ConstraintLayout root. inflate creates the root and delegates to bind. bind requires
 * both children and throws NullPointerException naming whichever ID was missing first.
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

public final class PositionTypeListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView positionText;

  private PositionTypeListItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView positionText) {
    this.rootView = rootView;
    this.divider = divider;
    this.positionText = positionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PositionTypeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PositionTypeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout parameters while leaving
    // attachment to the explicit addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.position_type_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PositionTypeListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for every missing-view case: any break skips the
    // constructor and falls through to build the error message from the last assigned id.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.position_text;
      TextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other top view fails this cast with
      // ClassCastException.
      return new PositionTypeListItemBinding((ConstraintLayout) rootView, divider, positionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
