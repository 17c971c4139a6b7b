/*
 * Wraps a stop-card layout whose views are inflated straight into a caller-supplied parent instead
 * of under a root of their own, and exposes twelve of those views as final fields. inflate adds
 * the layout's views to the parent and then passes that parent to bind, so the binding's root is
 * the parent itself. bind looks up each required id in a fixed order. It either builds the binding
 * with every view found or throws, naming the first id that was absent. The constructor is
 * private, so instances come only from bind or inflate, and none of their fields is null.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;
import ai.beans.isp.widgets.RouteStopAttemptedButton;
import ai.beans.isp.widgets.RouteStopDeliveredButton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class BeansStopCardApartmentBinding implements ViewBinding {
  /**
   * Holds the view that bind searched; when built through inflate, this is the caller's parent,
   * not a view created from the layout.
   */
  private final View rootView;

  public final ConstraintLayout actionButtonsContainer;

  public final MaterialCardView addressPanelCard;

  public final ConstraintLayout addressPanelContainer;

  public final TextView apartmentUnit;

  public final TextView aptPackageAmtCorner;

  public final TextView aptTrackingId;

  public final Button arrivedButton;

  public final RouteStopAttemptedButton attemptedButton;

  public final RouteStopDeliveredButton deliveredButton;

  public final ImageView reconciledIcon;

  public final ImageView signatureRequiredIcon;

  public final ConstraintLayout topContainer;

  private BeansStopCardApartmentBinding(View rootView,
      ConstraintLayout actionButtonsContainer, MaterialCardView addressPanelCard,
      ConstraintLayout addressPanelContainer, TextView apartmentUnit,
      TextView aptPackageAmtCorner, TextView aptTrackingId, Button arrivedButton,
      RouteStopAttemptedButton attemptedButton, RouteStopDeliveredButton deliveredButton,
      ImageView reconciledIcon, ImageView signatureRequiredIcon, ConstraintLayout topContainer) {
    this.rootView = rootView;
    this.actionButtonsContainer = actionButtonsContainer;
    this.addressPanelCard = addressPanelCard;
    this.addressPanelContainer = addressPanelContainer;
    this.apartmentUnit = apartmentUnit;
    this.aptPackageAmtCorner = aptPackageAmtCorner;
    this.aptTrackingId = aptTrackingId;
    this.arrivedButton = arrivedButton;
    this.attemptedButton = attemptedButton;
    this.deliveredButton = deliveredButton;
    this.reconciledIcon = reconciledIcon;
    this.signatureRequiredIcon = signatureRequiredIcon;
    this.topContainer = topContainer;
  }

  /**
   * Returned as a plain View because bind accepts any view that holds the required ids, not one
   * particular layout class.
   */
  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required because the layout has no root of its own to hand back; a null parent
   * fails here with the message "parent" before anything is inflated.
   */
  public static BeansStopCardApartmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to the parent when the parent is non-null,
    // so the returned view is ignored and bind searches the parent instead.
    inflater.inflate(R.layout.beans_stop_card_apartment, parent);
    return bind(parent);
  }

  /**
   * All twelve ids must be found under rootView. On success, the views go to the constructor in
   * field order. If, for example, reconciled_icon is absent, checking stops there and the
   * exception names reconciled_icon, even if top_container, which is checked later, is also
   * missing.
   */
  public static BeansStopCardApartmentBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A failed check breaks out of this labelled block, jumping past the constructor call to the
    // error path; id is declared outside the block so the last id tried survives the break.
    missingId: {
      id = R.id.action_buttons_container;
      ConstraintLayout actionButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsContainer == null) {
        break missingId;
      }

      id = R.id.address_panel_card;
      MaterialCardView addressPanelCard = ViewBindings.findChildViewById(rootView, id);
      if (addressPanelCard == null) {
        break missingId;
      }

      id = R.id.address_panel_container;
      ConstraintLayout addressPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressPanelContainer == null) {
        break missingId;
      }

      id = R.id.apartment_unit;
      TextView apartmentUnit = ViewBindings.findChildViewById(rootView, id);
      if (apartmentUnit == null) {
        break missingId;
      }

      id = R.id.apt_package_amt_corner;
      TextView aptPackageAmtCorner = ViewBindings.findChildViewById(rootView, id);
      if (aptPackageAmtCorner == null) {
        break missingId;
      }

      id = R.id.apt_tracking_id;
      TextView aptTrackingId = ViewBindings.findChildViewById(rootView, id);
      if (aptTrackingId == null) {
        break missingId;
      }

      id = R.id.arrived_button;
      Button arrivedButton = ViewBindings.findChildViewById(rootView, id);
      if (arrivedButton == null) {
        break missingId;
      }

      id = R.id.attempted_button;
      RouteStopAttemptedButton attemptedButton = ViewBindings.findChildViewById(rootView, id);
      if (attemptedButton == null) {
        break missingId;
      }

      id = R.id.delivered_button;
      RouteStopDeliveredButton deliveredButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveredButton == null) {
        break missingId;
      }

      id = R.id.reconciled_icon;
      ImageView reconciledIcon = ViewBindings.findChildViewById(rootView, id);
      if (reconciledIcon == null) {
        break missingId;
      }

      id = R.id.signature_required_icon;
      ImageView signatureRequiredIcon = ViewBindings.findChildViewById(rootView, id);
      if (signatureRequiredIcon == null) {
        break missingId;
      }

      id = R.id.top_container;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      return new BeansStopCardApartmentBinding(rootView, actionButtonsContainer, addressPanelCard,
          addressPanelContainer, apartmentUnit, aptPackageAmtCorner, aptTrackingId, arrivedButton,
          attemptedButton, deliveredButton, reconciledIcon, signatureRequiredIcon, topContainer);
    }
    // Reached only through a break, so id holds the one lookup that returned null; getResourceName
    // turns that number into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
