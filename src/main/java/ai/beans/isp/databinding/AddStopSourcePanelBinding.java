/*
 * View binding for the add_stop_source_panel layout. bind resolves nine child views by ID and
 * hands them, with the ConstraintLayout root, to the private constructor, so after a successful
 * bind every public field is set once and is non-null. The first absent ID aborts with a
 * NullPointerException naming that resource, and inflate adds the root to a parent only when
 * asked.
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

/**
 * Layout binding class for {@link androidx.constraintlayout.widget.ConstraintLayout}.
 */
public final class AddStopSourcePanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressEntry;

  @NonNull
  public final ImageView cancelAddToStop;

  /**
   * Bound as a plain View, so any widget type the layout uses for this ID is accepted without a
   * cast.
   */
  @NonNull
  public final View divider0;

  @NonNull
  public final ConstraintLayout enterAddressContainer;

  @NonNull
  public final ConstraintLayout scanLabelContainer;

  @NonNull
  public final TextView sourceScan;

  @NonNull
  public final TextView stopTransfer;

  @NonNull
  public final ConstraintLayout stopTransferContainer;

  @NonNull
  public final TextView titleLabel;

  private AddStopSourcePanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressEntry, @NonNull ImageView cancelAddToStop, @NonNull View divider0,
      @NonNull ConstraintLayout enterAddressContainer,
      @NonNull ConstraintLayout scanLabelContainer, @NonNull TextView sourceScan,
      @NonNull TextView stopTransfer, @NonNull ConstraintLayout stopTransferContainer,
      @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.addressEntry = addressEntry;
    this.cancelAddToStop = cancelAddToStop;
    this.divider0 = divider0;
    this.enterAddressContainer = enterAddressContainer;
    this.scanLabelContainer = scanLabelContainer;
    this.sourceScan = sourceScan;
    this.stopTransfer = stopTransfer;
    this.stopTransferContainer = stopTransferContainer;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddStopSourcePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddStopSourcePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The panel is inflated without attaching, so root is its own ConstraintLayout, and it is then
    // attached by hand; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.add_stop_source_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddStopSourcePanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order and each stores its ID in id first, so when several views are
    // missing the error names the earliest one in this sequence.
    missingId: {
      id = R.id.address_entry;
      TextView addressEntry = ViewBindings.findChildViewById(rootView, id);
      if (addressEntry == null) {
        break missingId;
      }

      id = R.id.cancel_add_to_stop;
      ImageView cancelAddToStop = ViewBindings.findChildViewById(rootView, id);
      if (cancelAddToStop == null) {
        break missingId;
      }

      id = R.id.divider0;
      View divider0 = ViewBindings.findChildViewById(rootView, id);
      if (divider0 == null) {
        break missingId;
      }

      id = R.id.enter_address_container;
      ConstraintLayout enterAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (enterAddressContainer == null) {
        break missingId;
      }

      id = R.id.scan_label_container;
      ConstraintLayout scanLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (scanLabelContainer == null) {
        break missingId;
      }

      id = R.id.source_scan;
      TextView sourceScan = ViewBindings.findChildViewById(rootView, id);
      if (sourceScan == null) {
        break missingId;
      }

      id = R.id.stop_transfer;
      TextView stopTransfer = ViewBindings.findChildViewById(rootView, id);
      if (stopTransfer == null) {
        break missingId;
      }

      id = R.id.stop_transfer_container;
      ConstraintLayout stopTransferContainer = ViewBindings.findChildViewById(rootView, id);
      if (stopTransferContainer == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. The root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new AddStopSourcePanelBinding((ConstraintLayout) rootView, addressEntry,
          cancelAddToStop, divider0, enterAddressContainer, scanLabelContainer, sourceScan,
          stopTransfer, stopTransferContainer, titleLabel);
    }
    // The numeric ID is turned into its full resource name so the exception message shows which
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
