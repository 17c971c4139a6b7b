/*
 * Binds the warehouse_pickup_marker_layout resource: a ConstraintLayout root with a TextView, two
 * nested ConstraintLayouts and two plain Views, all required. inflate builds the tree and hands it
 * to bind; bind resolves the five ids in order and either returns a binding with every field set
 * or throws a NullPointerException naming the first id that had no view.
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

public final class WarehousePickupMarkerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView iconLabelText;

  @NonNull
  public final ConstraintLayout pickupContainerLarge;

  @NonNull
  public final ConstraintLayout pickupContainerSmall;

  @NonNull
  public final View pinColorLayerLarge;

  @NonNull
  public final View pinColorLayerSmall;

  /**
   * Private; only bind calls it, and only with five non-null children already found.
   */
  private WarehousePickupMarkerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView iconLabelText, @NonNull ConstraintLayout pickupContainerLarge,
      @NonNull ConstraintLayout pickupContainerSmall, @NonNull View pinColorLayerLarge,
      @NonNull View pinColorLayerSmall) {
    this.rootView = rootView;
    this.iconLabelText = iconLabelText;
    this.pickupContainerLarge = pickupContainerLarge;
    this.pickupContainerSmall = pickupContainerSmall;
    this.pinColorLayerLarge = pinColorLayerLarge;
    this.pinColorLayerSmall = pinColorLayerSmall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarehousePickupMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place getRoot in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarehousePickupMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is held back from the inflater and applied by addView below, which throws if
    // parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.warehouse_pickup_marker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarehousePickupMarkerLayoutBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup; if icon_label_text is the missing view, the block breaks at
    // once with id equal to R.id.icon_label_text and no other child is searched.
    int id;
    missingId: {
      id = R.id.icon_label_text;
      TextView iconLabelText = ViewBindings.findChildViewById(rootView, id);
      if (iconLabelText == null) {
        break missingId;
      }

      id = R.id.pickup_container_large;
      ConstraintLayout pickupContainerLarge = ViewBindings.findChildViewById(rootView, id);
      if (pickupContainerLarge == null) {
        break missingId;
      }

      id = R.id.pickup_container_small;
      ConstraintLayout pickupContainerSmall = ViewBindings.findChildViewById(rootView, id);
      if (pickupContainerSmall == null) {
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

      // A root of any type other than ConstraintLayout makes this cast throw ClassCastException.
      return new WarehousePickupMarkerLayoutBinding((ConstraintLayout) rootView, iconLabelText,
          pickupContainerLarge, pickupContainerSmall, pinColorLayerLarge, pinColorLayerSmall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
