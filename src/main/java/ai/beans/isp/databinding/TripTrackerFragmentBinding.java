/*
 * Binds the trip_tracker_fragment layout: a ConstraintLayout root plus seven required children,
 * including a Switch, a Button, an ImageView and two nested ConstraintLayouts. Either inflate
 * builds the tree and passes it to bind, or a caller binds a tree it already has. bind resolves
 * the seven ids one after another and stops at the first that has no matching view, throwing with
 * that id's resource name, so a returned binding has every field set.
 */
package ai.beans.isp.databinding;

import ai.beans.common.widgets.CommonToolbar;
import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TripTrackerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonToolbar commonToolbar;

  @NonNull
  public final Button enableTrackingButton;

  @NonNull
  public final ConstraintLayout permissionOverlay;

  @NonNull
  public final ImageView trackingLogo;

  @NonNull
  public final Switch trackingSwitch;

  @NonNull
  public final ConstraintLayout trackingSwitchContainer;

  @NonNull
  public final TextView trackingSwitchLabel;

  /**
   * Private; bind calls it only after each of the seven views was found, which keeps every public
   * field non-null.
   */
  private TripTrackerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonToolbar commonToolbar, @NonNull Button enableTrackingButton,
      @NonNull ConstraintLayout permissionOverlay, @NonNull ImageView trackingLogo,
      @NonNull Switch trackingSwitch, @NonNull ConstraintLayout trackingSwitchContainer,
      @NonNull TextView trackingSwitchLabel) {
    this.rootView = rootView;
    this.commonToolbar = commonToolbar;
    this.enableTrackingButton = enableTrackingButton;
    this.permissionOverlay = permissionOverlay;
    this.trackingLogo = trackingLogo;
    this.trackingSwitch = trackingSwitch;
    this.trackingSwitchContainer = trackingSwitchContainer;
    this.trackingSwitchLabel = trackingSwitchLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripTrackerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent; getRoot must then be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripTrackerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater here; it is done by addView below only when asked,
    // and asking with a null parent throws.
    View root = inflater.inflate(R.layout.trip_tracker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripTrackerFragmentBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so a break leaves it on the id that failed; for example, if
    // enableTrackingButton and permissionOverlay are both absent, only R.id.enableTrackingButton
    // is reported because the search stops there.
    int id;
    missingId: {
      id = R.id.commonToolbar;
      CommonToolbar commonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbar == null) {
        break missingId;
      }

      id = R.id.enableTrackingButton;
      Button enableTrackingButton = ViewBindings.findChildViewById(rootView, id);
      if (enableTrackingButton == null) {
        break missingId;
      }

      id = R.id.permissionOverlay;
      ConstraintLayout permissionOverlay = ViewBindings.findChildViewById(rootView, id);
      if (permissionOverlay == null) {
        break missingId;
      }

      id = R.id.tracking_logo;
      ImageView trackingLogo = ViewBindings.findChildViewById(rootView, id);
      if (trackingLogo == null) {
        break missingId;
      }

      id = R.id.tracking_switch;
      Switch trackingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (trackingSwitch == null) {
        break missingId;
      }

      id = R.id.tracking_switch_container;
      ConstraintLayout trackingSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (trackingSwitchContainer == null) {
        break missingId;
      }

      id = R.id.tracking_switch_label;
      TextView trackingSwitchLabel = ViewBindings.findChildViewById(rootView, id);
      if (trackingSwitchLabel == null) {
        break missingId;
      }

      // The cast assumes the bound root is a ConstraintLayout; any other root type throws
      // ClassCastException here after all lookups passed.
      return new TripTrackerFragmentBinding((ConstraintLayout) rootView, commonToolbar,
          enableTrackingButton, permissionOverlay, trackingLogo, trackingSwitch,
          trackingSwitchContainer, trackingSwitchLabel);
    }
    // getResourceName converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
