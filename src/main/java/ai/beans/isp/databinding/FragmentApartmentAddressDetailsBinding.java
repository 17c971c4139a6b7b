/*
 * Binds R.layout.fragment_apartment_address_details to a CoordinatorLayout root, a
 * BeansRouteStopPanel, a BeansMarkerPanel, top and bottom Guidelines, a CommonToolbar, and
 * routeMapRootView, which aliases the root. Its Java shape matches the address-details map binding
 * and differs only in the layout inflated, so this layout must supply the same IDs and view
 * classes. inflate passes the new root to bind, which either returns a fully populated binding or
 * throws a NullPointerException naming the first ID it could not find.
 */
package ai.beans.isp.databinding;

import ai.beans.common.custom_markers.BeansMarkerPanel;
import ai.beans.common.widgets.CommonToolbar;
import ai.beans.isp.R;
import ai.beans.isp.widgets.RouteStopsPanel.BeansRouteStopPanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentApartmentAddressDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BeansRouteStopPanel containerPanel;

  @NonNull
  public final BeansMarkerPanel markerPanel;

  @NonNull
  public final Guideline panelGuideBottom;

  @NonNull
  public final Guideline panelGuideTop;

  /**
   * An alias of the root rather than a searched child; bind passes the cast rootView for both this
   * and rootView, so the two references are always identical.
   */
  @NonNull
  public final CoordinatorLayout routeMapRootView;

  @NonNull
  public final CommonToolbar toolbar;

  private FragmentApartmentAddressDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BeansRouteStopPanel containerPanel, @NonNull BeansMarkerPanel markerPanel,
      @NonNull Guideline panelGuideBottom, @NonNull Guideline panelGuideTop,
      @NonNull CoordinatorLayout routeMapRootView, @NonNull CommonToolbar toolbar) {
    this.rootView = rootView;
    this.containerPanel = containerPanel;
    this.markerPanel = markerPanel;
    this.panelGuideBottom = panelGuideBottom;
    this.panelGuideTop = panelGuideTop;
    this.routeMapRootView = routeMapRootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApartmentAddressDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams, so whoever later adds
    // the root to a container must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApartmentAddressDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false yields layout params suited to parent but keeps the
    // returned view as the new root; with attachToParent true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_apartment_address_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout. If all four earlier lookups succeed but rootView
   * is not a CoordinatorLayout, the cast for routeMapRootView throws ClassCastException before
   * toolbar is searched.
   */
  @NonNull
  public static FragmentApartmentAddressDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.containerPanel;
      // A view found with this ID but of another class fails the implicit cast on assignment
      // instead of being reported as missing.
      BeansRouteStopPanel containerPanel = ViewBindings.findChildViewById(rootView, id);
      if (containerPanel == null) {
        break missingId;
      }

      id = R.id.markerPanel;
      BeansMarkerPanel markerPanel = ViewBindings.findChildViewById(rootView, id);
      if (markerPanel == null) {
        break missingId;
      }

      id = R.id.panelGuideBottom;
      Guideline panelGuideBottom = ViewBindings.findChildViewById(rootView, id);
      if (panelGuideBottom == null) {
        break missingId;
      }

      id = R.id.panelGuideTop;
      Guideline panelGuideTop = ViewBindings.findChildViewById(rootView, id);
      if (panelGuideTop == null) {
        break missingId;
      }

      CoordinatorLayout routeMapRootView = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      CommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentApartmentAddressDetailsBinding((CoordinatorLayout) rootView, containerPanel,
          markerPanel, panelGuideBottom, panelGuideTop, routeMapRootView, toolbar);
    }
    // Builds the message from the resource name; for example, an absent toolbar produces a message
    // ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
