/*
 * Binds the views of the fragment_search layout to typed final fields, so callers can reach them
 * without repeated lookups. Callers either call inflate, which inflates the layout and hands its
 * root to bind, or call bind directly on a view tree they already hold. bind looks up twenty child
 * views by resource ID in a fixed order. Only when every one is found does it call the private
 * constructor, which stores them, with the root itself filling two of the fields. The resulting
 * object holds no other state, and its fields never change after construction.
 */
package ai.beans.isp.databinding;

import ai.beans.common.widgets.autocomplete.BeansAutocompleteWidget;
import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the fragment_search layout.
 * Holds references to the views of that layout.
 */
public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is kept private and exposed through getRoot, and motherContainer
   * refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addressDisplayContainer;

  @NonNull
  public final TextView addressString1;

  @NonNull
  public final TextView addressString2;

  @NonNull
  public final BeansAutocompleteWidget autoCompleteWidget;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView backToSearchButton;

  @NonNull
  public final RelativeLayout clearSearchBtn;

  @NonNull
  public final RelativeLayout currentSelectedAddressContainer;

  @NonNull
  public final TextView currentSelection;

  @NonNull
  public final ImageView drawerButton;

  @NonNull
  public final ImageView launchDirectionsBtn;

  @NonNull
  public final RelativeLayout metaDataContainer;

  /**
   * Not found by ID: bind fills it with the root view itself, so this field and getRoot return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout motherContainer;

  @NonNull
  public final RelativeLayout searchContainer;

  @NonNull
  public final ConstraintLayout searchDisplayContainer;

  @NonNull
  public final TextView selectedUnit;

  @NonNull
  public final TextView trackingNumLabel;

  @NonNull
  public final EditText trackingNumber;

  @NonNull
  public final BeansAutocompleteWidget unitAutocompleteWidget;

  @NonNull
  public final RelativeLayout unitSelectionPanel;

  @NonNull
  public final RelativeLayout unitSelectionSubPanel;

  /**
   * Private, so instances come only from bind, which has already null-checked every lookup. The
   * constructor stores each reference as given, with no checks of its own.
   */
  private FragmentSearchBinding(
    @NonNull RelativeLayout rootView,
    @NonNull RelativeLayout addressDisplayContainer,
    @NonNull TextView addressString1,
    @NonNull TextView addressString2,
    @NonNull BeansAutocompleteWidget autoCompleteWidget,
    @NonNull ImageView backButton,
    @NonNull ImageView backToSearchButton,
    @NonNull RelativeLayout clearSearchBtn,
    @NonNull RelativeLayout currentSelectedAddressContainer,
    @NonNull TextView currentSelection,
    @NonNull ImageView drawerButton,
    @NonNull ImageView launchDirectionsBtn,
    @NonNull RelativeLayout metaDataContainer,
    @NonNull RelativeLayout motherContainer,
    @NonNull RelativeLayout searchContainer,
    @NonNull ConstraintLayout searchDisplayContainer,
    @NonNull TextView selectedUnit,
    @NonNull TextView trackingNumLabel,
    @NonNull EditText trackingNumber,
    @NonNull BeansAutocompleteWidget unitAutocompleteWidget,
    @NonNull RelativeLayout unitSelectionPanel,
    @NonNull RelativeLayout unitSelectionSubPanel) {
    this.rootView = rootView;
    this.addressDisplayContainer = addressDisplayContainer;
    this.addressString1 = addressString1;
    this.addressString2 = addressString2;
    this.autoCompleteWidget = autoCompleteWidget;
    this.backButton = backButton;
    this.backToSearchButton = backToSearchButton;
    this.clearSearchBtn = clearSearchBtn;
    this.currentSelectedAddressContainer = currentSelectedAddressContainer;
    this.currentSelection = currentSelection;
    this.drawerButton = drawerButton;
    this.launchDirectionsBtn = launchDirectionsBtn;
    this.metaDataContainer = metaDataContainer;
    this.motherContainer = motherContainer;
    this.searchContainer = searchContainer;
    this.searchDisplayContainer = searchDisplayContainer;
    this.selectedUnit = selectedUnit;
    this.trackingNumLabel = trackingNumLabel;
    this.trackingNumber = trackingNumber;
    this.unitAutocompleteWidget = unitAutocompleteWidget;
    this.unitSelectionPanel = unitSelectionPanel;
    this.unitSelectionSubPanel = unitSelectionSubPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but always passes attach as false. This lets the parent supply
    // layout parameters while attaching stays under the flag below, and bind then works the same
    // whether or not the root was attached.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends the lookup
    // and its resource name is reported.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path below. id
    // always holds the ID tried last, which on that path is the missing one.
    missingId: {
      id = R.id.addressDisplayContainer;
      // findChildViewById searches the views under rootView for this ID. A null result means the
      // tree being bound lacks that view.
      RelativeLayout addressDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressDisplayContainer == null) {
        break missingId;
      }

      id = R.id.address_string_1;
      TextView addressString1 = ViewBindings.findChildViewById(rootView, id);
      if (addressString1 == null) {
        break missingId;
      }

      id = R.id.address_string_2;
      TextView addressString2 = ViewBindings.findChildViewById(rootView, id);
      if (addressString2 == null) {
        break missingId;
      }

      id = R.id.autoCompleteWidget;
      BeansAutocompleteWidget autoCompleteWidget = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteWidget == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backToSearchButton;
      ImageView backToSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (backToSearchButton == null) {
        break missingId;
      }

      id = R.id.clearSearchBtn;
      RelativeLayout clearSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchBtn == null) {
        break missingId;
      }

      id = R.id.currentSelectedAddressContainer;
      RelativeLayout currentSelectedAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentSelectedAddressContainer == null) {
        break missingId;
      }

      id = R.id.currentSelection;
      TextView currentSelection = ViewBindings.findChildViewById(rootView, id);
      if (currentSelection == null) {
        break missingId;
      }

      id = R.id.drawerButton;
      ImageView drawerButton = ViewBindings.findChildViewById(rootView, id);
      if (drawerButton == null) {
        break missingId;
      }

      id = R.id.launchDirectionsBtn;
      ImageView launchDirectionsBtn = ViewBindings.findChildViewById(rootView, id);
      if (launchDirectionsBtn == null) {
        break missingId;
      }

      id = R.id.metaDataContainer;
      RelativeLayout metaDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (metaDataContainer == null) {
        break missingId;
      }

      // The root is used directly rather than looked up. The cast throws ClassCastException if
      // bind is given a view that is not a RelativeLayout, but only after the twelve lookups above
      // succeed, since a missing view among them exits first.
      RelativeLayout motherContainer = (RelativeLayout) rootView;

      id = R.id.searchContainer;
      RelativeLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.searchDisplayContainer;
      ConstraintLayout searchDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchDisplayContainer == null) {
        break missingId;
      }

      id = R.id.selectedUnit;
      TextView selectedUnit = ViewBindings.findChildViewById(rootView, id);
      if (selectedUnit == null) {
        break missingId;
      }

      id = R.id.trackingNumLabel;
      TextView trackingNumLabel = ViewBindings.findChildViewById(rootView, id);
      if (trackingNumLabel == null) {
        break missingId;
      }

      id = R.id.trackingNumber;
      EditText trackingNumber = ViewBindings.findChildViewById(rootView, id);
      if (trackingNumber == null) {
        break missingId;
      }

      id = R.id.unitAutocompleteWidget;
      BeansAutocompleteWidget unitAutocompleteWidget = ViewBindings.findChildViewById(rootView, id);
      if (unitAutocompleteWidget == null) {
        break missingId;
      }

      id = R.id.unitSelectionPanel;
      RelativeLayout unitSelectionPanel = ViewBindings.findChildViewById(rootView, id);
      if (unitSelectionPanel == null) {
        break missingId;
      }

      id = R.id.unitSelectionSubPanel;
      RelativeLayout unitSelectionSubPanel = ViewBindings.findChildViewById(rootView, id);
      if (unitSelectionSubPanel == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. The root is cast again here for
      // the private rootView field.
      return new FragmentSearchBinding((RelativeLayout) rootView, addressDisplayContainer,
          addressString1, addressString2, autoCompleteWidget, backButton, backToSearchButton,
          clearSearchBtn, currentSelectedAddressContainer, currentSelection, drawerButton,
          launchDirectionsBtn, metaDataContainer, motherContainer, searchContainer,
          searchDisplayContainer, selectedUnit, trackingNumLabel, trackingNumber,
          unitAutocompleteWidget, unitSelectionPanel, unitSelectionSubPanel);
    }
    // Only reached through a break. For example, if address_string_2 is absent, id still holds
    // R.id.address_string_2, getResourceName yields a name of the form
    // package:id/address_string_2, and the message names that view; the lookups after it are never
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never receive a binding with an
    // unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
