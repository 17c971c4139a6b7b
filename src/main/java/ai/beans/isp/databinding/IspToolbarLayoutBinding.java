/*
 * Holds typed references to eleven child views of the toolbar layout, among them a
 * BeansRouteSearchWidget and two nested ConstraintLayout containers, so callers can reach them
 * without their own lookups. Both inflate methods create the layout and pass its root to bind, and
 * bind also accepts a root inflated elsewhere. bind resolves the children one by one in a fixed
 * order and stops at the first absent one, throwing with that view's resource name. A binding is
 * constructed only after all eleven lookups succeed and the root has been cast to
 * ConstraintLayout.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;
import ai.beans.isp.widgets.BeansRouteSearchWidget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IspToolbarLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout hamburger;

  @NonNull
  public final ConstraintLayout leftButtonContainer;

  @NonNull
  public final TextView leftToolbarButton;

  @NonNull
  public final TextView minorTextActionBar;

  @NonNull
  public final ImageView preDispatchScan;

  /**
   * Typed as the BeansRouteSearchWidget class rather than a platform view, so whatever view bind
   * finds at this id must be of that class.
   */
  @NonNull
  public final BeansRouteSearchWidget searchView;

  @NonNull
  public final ImageView stopsCountInfoToggle;

  @NonNull
  public final TextView textActionBar;

  @NonNull
  public final TextView textSwitchView;

  @NonNull
  public final ConstraintLayout titleContainer;

  /**
   * Called only from bind once every child is known to be non-null.
   */
  private IspToolbarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull RelativeLayout hamburger,
      @NonNull ConstraintLayout leftButtonContainer, @NonNull TextView leftToolbarButton,
      @NonNull TextView minorTextActionBar, @NonNull ImageView preDispatchScan,
      @NonNull BeansRouteSearchWidget searchView, @NonNull ImageView stopsCountInfoToggle,
      @NonNull TextView textActionBar, @NonNull TextView textSwitchView,
      @NonNull ConstraintLayout titleContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.hamburger = hamburger;
    this.leftButtonContainer = leftButtonContainer;
    this.leftToolbarButton = leftToolbarButton;
    this.minorTextActionBar = minorTextActionBar;
    this.preDispatchScan = preDispatchScan;
    this.searchView = searchView;
    this.stopsCountInfoToggle = stopsCountInfoToggle;
    this.textActionBar = textActionBar;
    this.textSwitchView = textSwitchView;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IspToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the toolbar is inflated detached and its root's layout attributes are
    // not applied as layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IspToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true, the addView below does it, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.isp_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IspToolbarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, on failure, it still holds the failed id;
      // with both backButton and hamburger missing, the error names backButton.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.hamburger;
      RelativeLayout hamburger = ViewBindings.findChildViewById(rootView, id);
      if (hamburger == null) {
        break missingId;
      }

      id = R.id.leftButtonContainer;
      ConstraintLayout leftButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonContainer == null) {
        break missingId;
      }

      id = R.id.leftToolbarButton;
      TextView leftToolbarButton = ViewBindings.findChildViewById(rootView, id);
      if (leftToolbarButton == null) {
        break missingId;
      }

      id = R.id.minor_text_action_bar;
      TextView minorTextActionBar = ViewBindings.findChildViewById(rootView, id);
      if (minorTextActionBar == null) {
        break missingId;
      }

      id = R.id.pre_dispatch_scan;
      ImageView preDispatchScan = ViewBindings.findChildViewById(rootView, id);
      if (preDispatchScan == null) {
        break missingId;
      }

      id = R.id.searchView;
      // The generic result is checked against the local's type at assignment, so a view of another
      // class at this id throws ClassCastException here instead of the missing-view error.
      BeansRouteSearchWidget searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.stops_count_info_toggle;
      ImageView stopsCountInfoToggle = ViewBindings.findChildViewById(rootView, id);
      if (stopsCountInfoToggle == null) {
        break missingId;
      }

      id = R.id.text_action_bar;
      TextView textActionBar = ViewBindings.findChildViewById(rootView, id);
      if (textActionBar == null) {
        break missingId;
      }

      id = R.id.text_switch_view;
      TextView textSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (textSwitchView == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      // titleContainer is searched for beneath the root, so a match is a nested ConstraintLayout,
      // never the root itself.
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The root cast runs last, after all eleven lookups; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new IspToolbarLayoutBinding((ConstraintLayout) rootView, backButton, hamburger,
          leftButtonContainer, leftToolbarButton, minorTextActionBar, preDispatchScan, searchView,
          stopsCountInfoToggle, textActionBar, textSwitchView, titleContainer);
    }
    // getResourceName converts the failed numeric id into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
