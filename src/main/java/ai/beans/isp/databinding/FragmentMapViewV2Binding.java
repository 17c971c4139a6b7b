/*
 * Binds the views of the fragment_map_view_v2 layout, including the embedded map view of type
 * BeansMapGoogleImpl and its round buttons, to typed fields. inflate creates the layout
 * unattached, optionally adds the root to a parent, and passes the root to bind. bind looks up
 * each required child by id in a fixed order and builds the binding only if all of them are found.
 * The first missing child stops the lookups and is reported by resource name in a
 * NullPointerException. The root must be a CoordinatorLayout and is exposed both by getRoot and by
 * relativeLayout.
 */
package ai.beans.isp.databinding;

import ai.beans.common.maps.mapproviders.BeansMapGoogleImpl;
import ai.beans.isp.R;
import ai.beans.isp.fragment.maps.overlays.FragmentContainerPanel;
import ai.beans.isp.widgets.BeansAnimatingFloatingActionButton;
import ai.beans.isp.widgets.RoundMapButton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMapViewV2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerPanel containerPanel;

  @NonNull
  public final BeansMapGoogleImpl embeddedMapView;

  @NonNull
  public final RoundMapButton locationButton;

  @NonNull
  public final RoundMapButton markerLinkButton;

  @NonNull
  public final BeansAnimatingFloatingActionButton navBack;

  @NonNull
  public final BeansAnimatingFloatingActionButton navClose;

  @NonNull
  public final Guideline panelGuideBottom;

  @NonNull
  public final Guideline panelGuideTop;

  /**
   * Holds the root CoordinatorLayout itself, assigned in bind without any lookup; it is the same
   * object getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout relativeLayout;

  @NonNull
  public final RoundMapButton satelliteButton;

  @NonNull
  public final RoundMapButton shareButton;

  private FragmentMapViewV2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerPanel containerPanel,
      @NonNull BeansMapGoogleImpl embeddedMapView, @NonNull RoundMapButton locationButton,
      @NonNull RoundMapButton markerLinkButton, @NonNull BeansAnimatingFloatingActionButton navBack,
      @NonNull BeansAnimatingFloatingActionButton navClose, @NonNull Guideline panelGuideBottom,
      @NonNull Guideline panelGuideTop, @NonNull CoordinatorLayout relativeLayout,
      @NonNull RoundMapButton satelliteButton, @NonNull RoundMapButton shareButton) {
    this.rootView = rootView;
    this.containerPanel = containerPanel;
    this.embeddedMapView = embeddedMapView;
    this.locationButton = locationButton;
    this.markerLinkButton = markerLinkButton;
    this.navBack = navBack;
    this.navClose = navClose;
    this.panelGuideBottom = panelGuideBottom;
    this.panelGuideTop = panelGuideTop;
    this.relativeLayout = relativeLayout;
    this.satelliteButton = satelliteButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapViewV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call, so the inflater returns the layout's own root.
    // The parent only supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_map_view_v2, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapViewV2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Each failed lookup breaks out of this block with id still naming the view it searched for,
    // which skips the constructor. Example: if location_button is absent, containerPanel and
    // embedded_map_view were already found, id is R.id.location_button, and the marker link, nav,
    // guideline, satellite and share lookups never run.
    missingId: {
      id = R.id.containerPanel;
      FragmentContainerPanel containerPanel = ViewBindings.findChildViewById(rootView, id);
      if (containerPanel == null) {
        break missingId;
      }

      id = R.id.embedded_map_view;
      BeansMapGoogleImpl embeddedMapView = ViewBindings.findChildViewById(rootView, id);
      if (embeddedMapView == null) {
        break missingId;
      }

      id = R.id.location_button;
      RoundMapButton locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.marker_link_button;
      RoundMapButton markerLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (markerLinkButton == null) {
        break missingId;
      }

      id = R.id.nav_back;
      BeansAnimatingFloatingActionButton navBack = ViewBindings.findChildViewById(rootView, id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.nav_close;
      BeansAnimatingFloatingActionButton navClose = ViewBindings.findChildViewById(rootView, id);
      if (navClose == null) {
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

      // The root is taken as relativeLayout by a cast, not a lookup, so this step cannot break
      // out. A root of another type throws ClassCastException.
      CoordinatorLayout relativeLayout = (CoordinatorLayout) rootView;

      id = R.id.satellite_button;
      RoundMapButton satelliteButton = ViewBindings.findChildViewById(rootView, id);
      if (satelliteButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      RoundMapButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      return new FragmentMapViewV2Binding((CoordinatorLayout) rootView, containerPanel,
          embeddedMapView, locationButton, markerLinkButton, navBack, navClose, panelGuideBottom,
          panelGuideTop, relativeLayout, satelliteButton, shareButton);
    }
    // Reached only after a break. The resource name of the first missing id becomes the exception
    // message, so no partly filled binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
