/*
 * Binds the main stop-card layout, whose views are inflated directly into a caller-given parent,
 * and exposes seventeen of its views as final fields, many of them panel and section widgets from
 * the app's widgets package. inflate attaches the layout's views to the parent and passes that
 * parent to bind, which makes the parent the binding's root. bind resolves each id in a fixed
 * order. It either returns a binding with every field set or throws, naming the first id it could
 * not find. Because the constructor is private, every instance comes from bind and holds no null
 * view.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;
import ai.beans.isp.widgets.RouteStopAddressAccessCodePanel;
import ai.beans.isp.widgets.RouteStopCardActionsPanel;
import ai.beans.isp.widgets.RouteStopCardAddressPanel;
import ai.beans.isp.widgets.RouteStopNotesPanel;
import ai.beans.isp.widgets.StopCardAddressNotesSection;
import ai.beans.isp.widgets.StopCardPackageInfoSection;
import ai.beans.isp.widgets.StopCardShipperNotesSection;
import ai.beans.isp.widgets.TimeWindowPanel;
import ai.beans.isp.widgets.UserInfoPanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BeansStopCardBinding implements ViewBinding {
  /**
   * The view bind searched; after inflate it is the parent group that the layout's views were
   * added to, not a view created by this layout.
   */
  private final View rootView;

  public final RouteStopCardActionsPanel actionsPanel;

  public final RouteStopAddressAccessCodePanel addressAccessCodePanel;

  public final StopCardAddressNotesSection addressNotesContainer;

  public final RouteStopCardAddressPanel addressPanel;

  /**
   * Declared as View, so only View members are available on it without a cast.
   */
  public final View marker;

  public final ImageView noteIcon;

  public final RouteStopNotesPanel notesPanel;

  public final StopCardPackageInfoSection packageInfoSection;

  public final Button removeFromTransferButton;

  public final ConstraintLayout shipperInfo;

  public final TextView shipperNameText;

  public final StopCardShipperNotesSection shipperNotesSection;

  public final View stopCardDivider;

  public final ImageView stopInfoIcon;

  public final TimeWindowPanel timeWindowPanel;

  public final ConstraintLayout topContainer;

  public final UserInfoPanel userPanel;

  private BeansStopCardBinding(View rootView, RouteStopCardActionsPanel actionsPanel,
      RouteStopAddressAccessCodePanel addressAccessCodePanel,
      StopCardAddressNotesSection addressNotesContainer, RouteStopCardAddressPanel addressPanel,
      View marker, ImageView noteIcon, RouteStopNotesPanel notesPanel,
      StopCardPackageInfoSection packageInfoSection, Button removeFromTransferButton,
      ConstraintLayout shipperInfo, TextView shipperNameText,
      StopCardShipperNotesSection shipperNotesSection, View stopCardDivider, ImageView stopInfoIcon,
      TimeWindowPanel timeWindowPanel, ConstraintLayout topContainer, UserInfoPanel userPanel) {
    this.rootView = rootView;
    this.actionsPanel = actionsPanel;
    this.addressAccessCodePanel = addressAccessCodePanel;
    this.addressNotesContainer = addressNotesContainer;
    this.addressPanel = addressPanel;
    this.marker = marker;
    this.noteIcon = noteIcon;
    this.notesPanel = notesPanel;
    this.packageInfoSection = packageInfoSection;
    this.removeFromTransferButton = removeFromTransferButton;
    this.shipperInfo = shipperInfo;
    this.shipperNameText = shipperNameText;
    this.shipperNotesSection = shipperNotesSection;
    this.stopCardDivider = stopCardDivider;
    this.stopInfoIcon = stopInfoIcon;
    this.timeWindowPanel = timeWindowPanel;
    this.topContainer = topContainer;
    this.userPanel = userPanel;
  }

  /**
   * Returned as View because bind accepts any view that contains the required ids.
   */
  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no layout root to return without a parent, so a null parent is rejected with the
   * message "parent" before inflating.
   */
  public static BeansStopCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate overload attaches the views to it; the returned view is
    // not needed, since bind searches the parent.
    inflater.inflate(R.layout.beans_stop_card, parent);
    return bind(parent);
  }

  /**
   * Requires all seventeen ids under rootView and checks them in field order. If both notes_panel
   * and user_panel are missing, the message names notes_panel, because it is checked seventh and
   * user_panel is checked last.
   */
  public static BeansStopCardBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each failed check breaks out of this labelled block to the error path below; id lives
    // outside the block so the failing id is still known after the break.
    missingId: {
      id = R.id.actions_panel;
      RouteStopCardActionsPanel actionsPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionsPanel == null) {
        break missingId;
      }

      id = R.id.address_access_code_panel;
      RouteStopAddressAccessCodePanel addressAccessCodePanel = ViewBindings.findChildViewById(rootView, id);
      if (addressAccessCodePanel == null) {
        break missingId;
      }

      id = R.id.address_notes_container;
      StopCardAddressNotesSection addressNotesContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressNotesContainer == null) {
        break missingId;
      }

      id = R.id.address_panel;
      RouteStopCardAddressPanel addressPanel = ViewBindings.findChildViewById(rootView, id);
      if (addressPanel == null) {
        break missingId;
      }

      id = R.id.marker;
      // Because this local is typed View, any view class carrying the id passes; the more specific
      // locals elsewhere in bind fail with a ClassCastException if the found view has another
      // class.
      View marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      id = R.id.note_icon;
      ImageView noteIcon = ViewBindings.findChildViewById(rootView, id);
      if (noteIcon == null) {
        break missingId;
      }

      id = R.id.notes_panel;
      RouteStopNotesPanel notesPanel = ViewBindings.findChildViewById(rootView, id);
      if (notesPanel == null) {
        break missingId;
      }

      id = R.id.package_info_section;
      StopCardPackageInfoSection packageInfoSection = ViewBindings.findChildViewById(rootView, id);
      if (packageInfoSection == null) {
        break missingId;
      }

      id = R.id.remove_from_transfer_button;
      Button removeFromTransferButton = ViewBindings.findChildViewById(rootView, id);
      if (removeFromTransferButton == null) {
        break missingId;
      }

      id = R.id.shipper_info;
      ConstraintLayout shipperInfo = ViewBindings.findChildViewById(rootView, id);
      if (shipperInfo == null) {
        break missingId;
      }

      id = R.id.shipper_name_text;
      TextView shipperNameText = ViewBindings.findChildViewById(rootView, id);
      if (shipperNameText == null) {
        break missingId;
      }

      id = R.id.shipper_notes_section;
      StopCardShipperNotesSection shipperNotesSection = ViewBindings.findChildViewById(rootView, id);
      if (shipperNotesSection == null) {
        break missingId;
      }

      id = R.id.stop_card_divider;
      View stopCardDivider = ViewBindings.findChildViewById(rootView, id);
      if (stopCardDivider == null) {
        break missingId;
      }

      id = R.id.stop_info_icon;
      ImageView stopInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (stopInfoIcon == null) {
        break missingId;
      }

      id = R.id.time_window_panel;
      TimeWindowPanel timeWindowPanel = ViewBindings.findChildViewById(rootView, id);
      if (timeWindowPanel == null) {
        break missingId;
      }

      id = R.id.top_container;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.user_panel;
      UserInfoPanel userPanel = ViewBindings.findChildViewById(rootView, id);
      if (userPanel == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Several parameters share a
      // type (marker and stopCardDivider as View, noteIcon and stopInfoIcon as ImageView,
      // shipperInfo and topContainer as ConstraintLayout), so swapping them would still compile
      // but would bind the wrong views.
      return new BeansStopCardBinding(rootView, actionsPanel, addressAccessCodePanel,
          addressNotesContainer, addressPanel, marker, noteIcon, notesPanel, packageInfoSection,
          removeFromTransferButton, shipperInfo, shipperNameText, shipperNotesSection,
          stopCardDivider, stopInfoIcon, timeWindowPanel, topContainer, userPanel);
    }
    // Reached only after a break; the resource name of the failing id is added to the message so
    // the missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
