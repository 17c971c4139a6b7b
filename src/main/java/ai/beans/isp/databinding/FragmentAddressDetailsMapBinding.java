/*
 * Binds the CoordinatorLayout-rooted tree of R.layout.fragment_address_details_map and exposes a
 * BeansRouteStopPanel, a BeansMarkerPanel, two Guidelines, a CommonToolbar, and the root itself
 * under a second name. Both inflate overloads hand the new root to bind. bind finds five views by
 * ID and builds the object only when all of them are present; otherwise it throws a
 * NullPointerException that names the first absent ID.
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

public final class FragmentAddressDetailsMapBinding implements ViewBinding {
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
   * Not looked up: bind fills it with the root cast to CoordinatorLayout, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout routeMapRootView;

  @NonNull
  public final CommonToolbar toolbar;

  private FragmentAddressDetailsMapBinding(@NonNull CoordinatorLayout rootView,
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
  public static FragmentAddressDetailsMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressDetailsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent but not attached, so the layout params match parent while bind still
    // receives the new root; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_address_details_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Five IDs are searched in field order, and the first that returns null is the one reported. For
   * example, if both panelGuideTop and toolbar are absent, the message names panelGuideTop. Each
   * search covers only views below rootView.
   */
  @NonNull
  public static FragmentAddressDetailsMapBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.containerPanel;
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

      // The root is cast before the toolbar lookup, so a root that is not a CoordinatorLayout
      // throws ClassCastException here even when the toolbar is also absent.
      CoordinatorLayout routeMapRootView = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      CommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentAddressDetailsMapBinding((CoordinatorLayout) rootView, containerPanel,
          markerPanel, panelGuideBottom, panelGuideTop, routeMapRootView, toolbar);
    }
    // id holds the last ID assigned before the break, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
