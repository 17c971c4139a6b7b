/*
 * Binds the view_custom_marker_small layout: a ConstraintLayout root and eight required children,
 * among them a CardView, two RelativeLayouts, an ImageView, a TextView and three plain Views. bind
 * finds each child by id in declaration order and, when one is absent, stops and throws a
 * NullPointerException naming that id, so later children are not searched. inflate only builds the
 * tree and then delegates to bind, so both entry points enforce the same checks.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewCustomMarkerSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View circularView;

  @NonNull
  public final CardView container;

  @NonNull
  public final View markerArrow;

  @NonNull
  public final ImageView markerIconView;

  @NonNull
  public final TextView markerNote;

  @NonNull
  public final RelativeLayout normalMarkerView;

  @NonNull
  public final View selectedBgView;

  @NonNull
  public final RelativeLayout selectedMarkerView;

  /**
   * Private; every instance comes from bind after all eight lookups returned non-null views.
   */
  private ViewCustomMarkerSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull View circularView, @NonNull CardView container, @NonNull View markerArrow,
      @NonNull ImageView markerIconView, @NonNull TextView markerNote,
      @NonNull RelativeLayout normalMarkerView, @NonNull View selectedBgView,
      @NonNull RelativeLayout selectedMarkerView) {
    this.rootView = rootView;
    this.circularView = circularView;
    this.container = container;
    this.markerArrow = markerArrow;
    this.markerIconView = markerIconView;
    this.markerNote = markerNote;
    this.normalMarkerView = normalMarkerView;
    this.selectedBgView = selectedBgView;
    this.selectedMarkerView = selectedMarkerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomMarkerSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, so the caller adds getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomMarkerSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout params
    // while leaving any attaching to the addView call below.
    View root = inflater.inflate(R.layout.view_custom_marker_small, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomMarkerSmallBinding bind(@NonNull View rootView) {
    // Set right before each lookup so a break leaves the failing id here; if marker_note is
    // missing, for instance, the message names R.id.marker_note and the three views after it are
    // never looked up.
    int id;
    missingId: {
      id = R.id.circularView;
      View circularView = ViewBindings.findChildViewById(rootView, id);
      if (circularView == null) {
        break missingId;
      }

      id = R.id.container;
      CardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.marker_arrow;
      View markerArrow = ViewBindings.findChildViewById(rootView, id);
      if (markerArrow == null) {
        break missingId;
      }

      id = R.id.markerIconView;
      ImageView markerIconView = ViewBindings.findChildViewById(rootView, id);
      if (markerIconView == null) {
        break missingId;
      }

      id = R.id.marker_note;
      TextView markerNote = ViewBindings.findChildViewById(rootView, id);
      if (markerNote == null) {
        break missingId;
      }

      id = R.id.normalMarkerView;
      RelativeLayout normalMarkerView = ViewBindings.findChildViewById(rootView, id);
      if (normalMarkerView == null) {
        break missingId;
      }

      id = R.id.selectedBgView;
      View selectedBgView = ViewBindings.findChildViewById(rootView, id);
      if (selectedBgView == null) {
        break missingId;
      }

      id = R.id.selectedMarkerView;
      RelativeLayout selectedMarkerView = ViewBindings.findChildViewById(rootView, id);
      if (selectedMarkerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new ViewCustomMarkerSmallBinding((ConstraintLayout) rootView, circularView, container,
          markerArrow, markerIconView, markerNote, normalMarkerView, selectedBgView,
          selectedMarkerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
