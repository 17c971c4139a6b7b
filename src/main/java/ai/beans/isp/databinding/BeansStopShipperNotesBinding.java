/*
 * Binds the beans_stop_shipper_notes layout, a ConstraintLayout root holding the shipperNotes
 * TextView and the shipperNotesIcon ImageView, so callers use typed fields instead of repeated
 * lookups. inflate loads the layout and calls bind, which looks up both views and throws if either
 * is missing.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BeansStopShipperNotesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView shipperNotes;

  @NonNull
  public final ImageView shipperNotesIcon;

  private BeansStopShipperNotesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView shipperNotes, @NonNull ImageView shipperNotesIcon) {
    this.rootView = rootView;
    this.shipperNotes = shipperNotes;
    this.shipperNotesIcon = shipperNotesIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeansStopShipperNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeansStopShipperNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent only supplies layout params, and addView below
    // does the attaching when attachToParent is true.
    View root = inflater.inflate(R.layout.beans_stop_shipper_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeansStopShipperNotesBinding bind(@NonNull View rootView) {
    int id;
    // shipper_notes is checked before shipper_notes_icon, so if both are missing the message names
    // shipper_notes.
    missingId: {
      id = R.id.shipper_notes;
      TextView shipperNotes = ViewBindings.findChildViewById(rootView, id);
      if (shipperNotes == null) {
        break missingId;
      }

      id = R.id.shipper_notes_icon;
      ImageView shipperNotesIcon = ViewBindings.findChildViewById(rootView, id);
      if (shipperNotesIcon == null) {
        break missingId;
      }

      return new BeansStopShipperNotesBinding((ConstraintLayout) rootView, shipperNotes,
          shipperNotesIcon);
    }
    // Runs only after a break; the message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
