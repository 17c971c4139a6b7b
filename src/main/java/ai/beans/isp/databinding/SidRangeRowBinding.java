/*
 * Binds the sid_range_row layout, a ConstraintLayout row holding a check mark, a color circle, a
 * divider and a range label. inflate builds the tree and passes it to bind. bind requires all four
 * children and otherwise throws, naming the first id that is absent. Three of the four are held as
 * plain View, so their class in the layout is not constrained and callers get only View methods on
 * them.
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

public final class SidRangeRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class at checkMark passes the lookup; the same holds for
   * colorCircle and divider.
   */
  @NonNull
  public final View checkMark;

  @NonNull
  public final View colorCircle;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView sidRange;

  private SidRangeRowBinding(@NonNull ConstraintLayout rootView, @NonNull View checkMark,
      @NonNull View colorCircle, @NonNull View divider, @NonNull TextView sidRange) {
    this.rootView = rootView;
    this.checkMark = checkMark;
    this.colorCircle = colorCircle;
    this.divider = divider;
    this.sidRange = sidRange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SidRangeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SidRangeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses the parent for layout params. Attaching is done below, so the
    // returned binding's root is always the row's own ConstraintLayout. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.sid_range_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SidRangeRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run checkMark, colorCircle, divider, sidRange. Example: if colorCircle and sidRange
    // are both absent, the break happens at the second lookup, so only colorCircle is named.
    missingId: {
      id = R.id.checkMark;
      View checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.colorCircle;
      View colorCircle = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.sidRange;
      // sidRange is the one child whose class is checked by a cast, so a non-TextView at this id
      // throws ClassCastException here.
      TextView sidRange = ViewBindings.findChildViewById(rootView, id);
      if (sidRange == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException after all four children have been found.
      return new SidRangeRowBinding((ConstraintLayout) rootView, checkMark, colorCircle, divider,
          sidRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
