/*
 * Binds the warehouse_dropoff_marker_layout resource, giving typed fields for a ConstraintLayout
 * root, two nested ConstraintLayouts, a TextView and two plain Views. Callers either inflate a
 * fresh tree, which is then passed to bind, or bind one that exists already. bind checks the five
 * ids in a fixed order and throws at the first one with no matching view, so a returned binding
 * never holds a null field.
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

public final class WarehouseDropoffMarkerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dropoffContainerLarge;

  @NonNull
  public final ConstraintLayout dropoffContainerSmall;

  @NonNull
  public final TextView iconLabelText;

  /**
   * pinColorLayerLarge and pinColorLayerSmall are typed only as View; callers cast them if they
   * need a subclass.
   */
  @NonNull
  public final View pinColorLayerLarge;

  @NonNull
  public final View pinColorLayerSmall;

  private WarehouseDropoffMarkerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dropoffContainerLarge,
      @NonNull ConstraintLayout dropoffContainerSmall, @NonNull TextView iconLabelText,
      @NonNull View pinColorLayerLarge, @NonNull View pinColorLayerSmall) {
    this.rootView = rootView;
    this.dropoffContainerLarge = dropoffContainerLarge;
    this.dropoffContainerSmall = dropoffContainerSmall;
    this.iconLabelText = iconLabelText;
    this.pinColorLayerLarge = pinColorLayerLarge;
    this.pinColorLayerSmall = pinColorLayerSmall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarehouseDropoffMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarehouseDropoffMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only; adding to the parent is done by addView
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.warehouse_dropoff_marker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarehouseDropoffMarkerLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being searched; with dropoff_container_small absent, the block breaks with id
    // equal to R.id.dropoff_container_small after only the first lookup succeeded.
    int id;
    missingId: {
      id = R.id.dropoff_container_large;
      ConstraintLayout dropoffContainerLarge = ViewBindings.findChildViewById(rootView, id);
      if (dropoffContainerLarge == null) {
        break missingId;
      }

      id = R.id.dropoff_container_small;
      ConstraintLayout dropoffContainerSmall = ViewBindings.findChildViewById(rootView, id);
      if (dropoffContainerSmall == null) {
        break missingId;
      }

      id = R.id.icon_label_text;
      TextView iconLabelText = ViewBindings.findChildViewById(rootView, id);
      if (iconLabelText == null) {
        break missingId;
      }

      id = R.id.pinColorLayerLarge;
      View pinColorLayerLarge = ViewBindings.findChildViewById(rootView, id);
      if (pinColorLayerLarge == null) {
        break missingId;
      }

      id = R.id.pinColorLayerSmall;
      View pinColorLayerSmall = ViewBindings.findChildViewById(rootView, id);
      if (pinColorLayerSmall == null) {
        break missingId;
      }

      // Runs only once all five children were found; the cast fails with ClassCastException for a
      // root that is not a ConstraintLayout.
      return new WarehouseDropoffMarkerLayoutBinding((ConstraintLayout) rootView,
          dropoffContainerLarge, dropoffContainerSmall, iconLabelText, pinColorLayerLarge,
          pinColorLayerSmall);
    }
    // The id left from the failed step is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
