/*
 * Binds the views of the fragment_map_view_container layout to typed fields, so callers reach each
 * button, panel and guideline without their own lookups. Both inflate overloads create the layout
 * unattached, optionally add the root to a parent, and hand the root to bind. bind finds every
 * required child by id and passes them all to the private constructor. A binding is built only
 * when every child is present; the first absent one stops the lookups and ends in a
 * NullPointerException naming its resource. The root must be a CoordinatorLayout, and it is
 * exposed both through getRoot and through routeMapRootView.
 */
package ai.beans.isp.databinding;

import ai.beans.common.custom_markers.BeansMarkerPanel;
import ai.beans.isp.R;
import ai.beans.isp.widgets.BeansAnimatingFloatingActionButton;
import ai.beans.isp.widgets.ISPToolbar;
import ai.beans.isp.widgets.MapDrawOverlay;
import ai.beans.isp.widgets.NotificationCountBadge;
import ai.beans.isp.widgets.RoundMapButton;
import ai.beans.isp.widgets.RouteStopsPanel.BeansRouteStopPanel;
import ai.beans.isp.widgets.StopCountInfoView;
import ai.beans.isp.widgets.addStopSourcePicker.AddStopSourcePickerPanel;
import ai.beans.isp.widgets.sidFilterWidget.SidFilterPanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Instances are created only by bind, so every public field holds a non-null view found under the
 * same root, and the fields stay fixed for the binding's lifetime.
 */
public final class FragmentMapViewContainerBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; it is the same object as routeMapRootView.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton addStopButton;

  @NonNull
  public final AddStopSourcePickerPanel addStopPanel;

  @NonNull
  public final Button clearCurrentOptBtn;

  @NonNull
  public final Button clearRouteBtn;

  @NonNull
  public final BeansAnimatingFloatingActionButton closeXBtn;

  @NonNull
  public final BeansRouteStopPanel containerPanel;

  @NonNull
  public final FloatingActionButton lassoIconButton;

  @NonNull
  public final BeansMarkerPanel markerPanel;

  @NonNull
  public final Button nextStop;

  @NonNull
  public final Button optimize;

  @NonNull
  public final Button optimizePlus;

  @NonNull
  public final Button optimizePlusStartBtn;

  @NonNull
  public final Guideline panelGuideBottom;

  @NonNull
  public final Guideline panelGuideTop;

  @NonNull
  public final Button previousStop;

  @NonNull
  public final ConstraintLayout routeDrawContainer;

  @NonNull
  public final MapDrawOverlay routeDrawOverlay;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot refer to the
   * one CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout routeMapRootView;

  @NonNull
  public final NotificationCountBadge sidFilterBadge;

  @NonNull
  public final RoundMapButton sidFilterBtn;

  @NonNull
  public final FrameLayout sidFilterBtnContainer;

  @NonNull
  public final View sidFilterOverlay;

  @NonNull
  public final SidFilterPanel sidFilterPanel;

  @NonNull
  public final StopCountInfoView stopCountInfoView;

  @NonNull
  public final ISPToolbar toolbar;

  @NonNull
  public final Button transfer;

  @NonNull
  public final ExtendedFloatingActionButton transferIconButton;

  /**
   * Stores each view as given without checks of its own; it relies on bind having rejected any
   * null lookup before the call.
   */
  private FragmentMapViewContainerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addStopButton, @NonNull AddStopSourcePickerPanel addStopPanel,
      @NonNull Button clearCurrentOptBtn, @NonNull Button clearRouteBtn,
      @NonNull BeansAnimatingFloatingActionButton closeXBtn,
      @NonNull BeansRouteStopPanel containerPanel, @NonNull FloatingActionButton lassoIconButton,
      @NonNull BeansMarkerPanel markerPanel, @NonNull Button nextStop, @NonNull Button optimize,
      @NonNull Button optimizePlus, @NonNull Button optimizePlusStartBtn,
      @NonNull Guideline panelGuideBottom, @NonNull Guideline panelGuideTop,
      @NonNull Button previousStop, @NonNull ConstraintLayout routeDrawContainer,
      @NonNull MapDrawOverlay routeDrawOverlay, @NonNull CoordinatorLayout routeMapRootView,
      @NonNull NotificationCountBadge sidFilterBadge, @NonNull RoundMapButton sidFilterBtn,
      @NonNull FrameLayout sidFilterBtnContainer, @NonNull View sidFilterOverlay,
      @NonNull SidFilterPanel sidFilterPanel, @NonNull StopCountInfoView stopCountInfoView,
      @NonNull ISPToolbar toolbar, @NonNull Button transfer,
      @NonNull ExtendedFloatingActionButton transferIconButton) {
    this.rootView = rootView;
    this.addStopButton = addStopButton;
    this.addStopPanel = addStopPanel;
    this.clearCurrentOptBtn = clearCurrentOptBtn;
    this.clearRouteBtn = clearRouteBtn;
    this.closeXBtn = closeXBtn;
    this.containerPanel = containerPanel;
    this.lassoIconButton = lassoIconButton;
    this.markerPanel = markerPanel;
    this.nextStop = nextStop;
    this.optimize = optimize;
    this.optimizePlus = optimizePlus;
    this.optimizePlusStartBtn = optimizePlusStartBtn;
    this.panelGuideBottom = panelGuideBottom;
    this.panelGuideTop = panelGuideTop;
    this.previousStop = previousStop;
    this.routeDrawContainer = routeDrawContainer;
    this.routeDrawOverlay = routeDrawOverlay;
    this.routeMapRootView = routeMapRootView;
    this.sidFilterBadge = sidFilterBadge;
    this.sidFilterBtn = sidFilterBtn;
    this.sidFilterBtnContainer = sidFilterBtnContainer;
    this.sidFilterOverlay = sidFilterOverlay;
    this.sidFilterPanel = sidFilterPanel;
    this.stopCountInfoView = stopCountInfoView;
    this.toolbar = toolbar;
    this.transfer = transfer;
    this.transferIconButton = transferIconButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup from which to derive layout params for the root,
   * so the returned root carries none from a parent.
   */
  @NonNull
  public static FragmentMapViewContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapViewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params for the root, but
    // attachToRoot is always false here. With true, inflate would return the parent rather than
    // the layout's root, which is what bind needs. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_map_view_container, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView by id in a fixed order and stops at the first one
   * that cannot be found. rootView must be a CoordinatorLayout; the casts below throw
   * ClassCastException otherwise.
   */
  @NonNull
  public static FragmentMapViewContainerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block gives every failed lookup one shared exit. Breaking out skips the
    // constructor call and falls through to the error path after the block, with id still holding
    // the value that failed.
    missingId: {
      // id is assigned before each lookup, not after, so at a break it names the view just
      // searched for. Example: if add_stop_button and addStopPanel are found but
      // clearCurrentOptBtn is not, id equals R.id.clearCurrentOptBtn at the break, and views later
      // in the list are never searched.
      id = R.id.add_stop_button;
      // findChildViewById searches the children of rootView and their descendants and returns null
      // when no view has this id. The result type comes from the variable, so a view of another
      // class with this id fails with a cast exception rather than null.
      FloatingActionButton addStopButton = ViewBindings.findChildViewById(rootView, id);
      if (addStopButton == null) {
        break missingId;
      }

      id = R.id.addStopPanel;
      AddStopSourcePickerPanel addStopPanel = ViewBindings.findChildViewById(rootView, id);
      if (addStopPanel == null) {
        break missingId;
      }

      id = R.id.clearCurrentOptBtn;
      Button clearCurrentOptBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearCurrentOptBtn == null) {
        break missingId;
      }

      id = R.id.clearRouteBtn;
      Button clearRouteBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearRouteBtn == null) {
        break missingId;
      }

      id = R.id.close_x_btn;
      BeansAnimatingFloatingActionButton closeXBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeXBtn == null) {
        break missingId;
      }

      id = R.id.containerPanel;
      BeansRouteStopPanel containerPanel = ViewBindings.findChildViewById(rootView, id);
      if (containerPanel == null) {
        break missingId;
      }

      id = R.id.lasso_icon_button;
      FloatingActionButton lassoIconButton = ViewBindings.findChildViewById(rootView, id);
      if (lassoIconButton == null) {
        break missingId;
      }

      id = R.id.markerPanel;
      BeansMarkerPanel markerPanel = ViewBindings.findChildViewById(rootView, id);
      if (markerPanel == null) {
        break missingId;
      }

      id = R.id.nextStop;
      Button nextStop = ViewBindings.findChildViewById(rootView, id);
      if (nextStop == null) {
        break missingId;
      }

      id = R.id.optimize;
      Button optimize = ViewBindings.findChildViewById(rootView, id);
      if (optimize == null) {
        break missingId;
      }

      id = R.id.optimizePlus;
      Button optimizePlus = ViewBindings.findChildViewById(rootView, id);
      if (optimizePlus == null) {
        break missingId;
      }

      id = R.id.optimizePlusStartBtn;
      Button optimizePlusStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (optimizePlusStartBtn == null) {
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

      id = R.id.previousStop;
      Button previousStop = ViewBindings.findChildViewById(rootView, id);
      if (previousStop == null) {
        break missingId;
      }

      id = R.id.route_draw_container;
      ConstraintLayout routeDrawContainer = ViewBindings.findChildViewById(rootView, id);
      if (routeDrawContainer == null) {
        break missingId;
      }

      id = R.id.route_draw_overlay;
      MapDrawOverlay routeDrawOverlay = ViewBindings.findChildViewById(rootView, id);
      if (routeDrawOverlay == null) {
        break missingId;
      }

      // The root itself becomes routeMapRootView without an id lookup, so this step can never
      // break out. The cast throws ClassCastException if the root is some other type.
      CoordinatorLayout routeMapRootView = (CoordinatorLayout) rootView;

      id = R.id.sidFilterBadge;
      NotificationCountBadge sidFilterBadge = ViewBindings.findChildViewById(rootView, id);
      if (sidFilterBadge == null) {
        break missingId;
      }

      id = R.id.sid_filter_btn;
      RoundMapButton sidFilterBtn = ViewBindings.findChildViewById(rootView, id);
      if (sidFilterBtn == null) {
        break missingId;
      }

      id = R.id.sid_filter_btn_container;
      FrameLayout sidFilterBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (sidFilterBtnContainer == null) {
        break missingId;
      }

      id = R.id.sid_filter_overlay;
      View sidFilterOverlay = ViewBindings.findChildViewById(rootView, id);
      if (sidFilterOverlay == null) {
        break missingId;
      }

      id = R.id.sidFilterPanel;
      SidFilterPanel sidFilterPanel = ViewBindings.findChildViewById(rootView, id);
      if (sidFilterPanel == null) {
        break missingId;
      }

      id = R.id.stop_count_info_view;
      StopCountInfoView stopCountInfoView = ViewBindings.findChildViewById(rootView, id);
      if (stopCountInfoView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ISPToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transfer;
      Button transfer = ViewBindings.findChildViewById(rootView, id);
      if (transfer == null) {
        break missingId;
      }

      id = R.id.transfer_icon_button;
      ExtendedFloatingActionButton transferIconButton = ViewBindings.findChildViewById(rootView, id);
      if (transferIconButton == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument is non-null here.
      return new FragmentMapViewContainerBinding((CoordinatorLayout) rootView, addStopButton,
          addStopPanel, clearCurrentOptBtn, clearRouteBtn, closeXBtn, containerPanel,
          lassoIconButton, markerPanel, nextStop, optimize, optimizePlus, optimizePlusStartBtn,
          panelGuideBottom, panelGuideTop, previousStop, routeDrawContainer, routeDrawOverlay,
          routeMapRootView, sidFilterBadge, sidFilterBtn, sidFilterBtnContainer, sidFilterOverlay,
          sidFilterPanel, stopCountInfoView, toolbar, transfer, transferIconButton);
    }
    // Reached only by a break, so id holds the first missing view's id. getResourceName turns it
    // into a readable name of the form package:id/entry, for example one ending in
    // id/clearRouteBtn when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning a partial binding, so
    // callers never see a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
