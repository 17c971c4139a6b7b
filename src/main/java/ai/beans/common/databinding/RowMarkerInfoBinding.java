/*
 * Binds the row_marker_info layout, a RelativeLayout row with a BeansCustomMarker view and a type
 * text view. Both inflate overloads produce a detached root, attach it only when asked, and
 * delegate to bind. bind finds markerIV then markerTypeTV and throws a NullPointerException naming
 * the first one missing.
 */
package ai.beans.common.databinding;

import ai.beans.common.R;
import ai.beans.common.custom_markers.BeansCustomMarker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RowMarkerInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BeansCustomMarker markerIV;

  @NonNull
  public final TextView markerTypeTV;

  private RowMarkerInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull BeansCustomMarker markerIV, @NonNull TextView markerTypeTV) {
    this.rootView = rootView;
    this.markerIV = markerIV;
    this.markerTypeTV = markerTypeTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMarkerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMarkerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_marker_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMarkerInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.markerIV;
      // The found view is assigned to BeansCustomMarker through an unchecked generic return, so a
      // view of another type under this ID throws ClassCastException here rather than producing
      // the missing-view message.
      BeansCustomMarker markerIV = ViewBindings.findChildViewById(rootView, id);
      if (markerIV == null) {
        break missingId;
      }

      id = R.id.markerTypeTV;
      TextView markerTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (markerTypeTV == null) {
        break missingId;
      }

      // Only reached after both lookups succeed; the root must be a RelativeLayout for the cast.
      return new RowMarkerInfoBinding((RelativeLayout) rootView, markerIV, markerTypeTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
