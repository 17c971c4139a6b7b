/*
 * Holds typed references to the views of the fragment_map_view_v3 layout, so callers can reach
 * them without calling findViewById themselves. Either inflate method builds the view tree from
 * that layout, adds it to a parent if asked, and passes the root to bind. bind looks up 31
 * required children by resource id in a fixed order and passes them, along with the root, to the
 * private constructor. If any lookup fails, bind throws a NullPointerException naming the first
 * missing id, so an instance exists only when every one of those views was found. All fields are
 * final, are set once, and no other state is kept.
 */
package ai.beans.isp.databinding;

import ai.beans.common.maps.mapproviders.BeansMapGoogleImpl;
import ai.beans.common.maps.mapproviders.BeansMapOSMImpl;
import ai.beans.isp.R;
import ai.beans.isp.widgets.NotificationCountBadge;
import ai.beans.isp.widgets.RoundMapButton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentMapViewV3Binding implements ViewBinding {
  /**
   * The inflated layout root returned by getRoot. It is the same object stored in relativeLayout,
   * because bind casts the root for that field instead of looking a view up by id.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton addStopsButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout distanceLayout;

  @NonNull
  public final TextView distanceText;

  /**
   * bind requires both this view and embeddedMapViewOsm to be present in the layout, and fails on
   * whichever of the two is absent.
   */
  @NonNull
  public final BeansMapGoogleImpl embeddedMapViewGoogle;

  @NonNull
  public final BeansMapOSMImpl embeddedMapViewOsm;

  @NonNull
  public final RoundMapButton exitRoutingBtn;

  /**
   * The Google, here and OSM widget containers are separate required lookups, so removing any one
   * of them from the layout makes bind throw.
   */
  @NonNull
  public final FrameLayout googleMapWidgetContainer;

  @NonNull
  public final FrameLayout hereMapWidgetContainer;

  @NonNull
  public final LinearLayout laneInfoLayout;

  @NonNull
  public final RoundMapButton locationButton;

  @NonNull
  public final RoundMapButton markerLinkButton;

  @NonNull
  public final FloatingActionButton moreActionsButton;

  @NonNull
  public final FrameLayout osmMapWidgetContainer;

  /**
   * The two Guideline fields are looked up and null-checked like every other child, so renaming or
   * removing a guideline in the layout breaks binding too.
   */
  @NonNull
  public final Guideline panelGuideBottom;

  @NonNull
  public final Guideline panelGuideTop;

  @NonNull
  public final LinearLayout realisticViewLayout;

  @NonNull
  public final RelativeLayout realisticViewLayoutContainer;

  /**
   * Holds the same CoordinatorLayout instance as rootView rather than a separate child view, so
   * any change made through this field also affects the root.
   */
  @NonNull
  public final CoordinatorLayout relativeLayout;

  @NonNull
  public final RoundMapButton satelliteButton;

  @NonNull
  public final RoundMapButton shareButton;

  @NonNull
  public final NotificationCountBadge sidFilterBadge;

  @NonNull
  public final FloatingActionButton sidFilterButton;

  @NonNull
  public final ConstraintLayout sidFilterContainer;

  @NonNull
  public final TextView speedLimitLabel;

  @NonNull
  public final LinearLayout speedLimitLayout;

  @NonNull
  public final TextView speedLimitText;

  @NonNull
  public final FloatingActionButton startLassoButton;

  @NonNull
  public final LinearLayout tdLayout;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final RoundMapButton trafficButton;

  /**
   * Private, so instances come only from bind, whether called directly or through inflate. It
   * stores the references without checking them and relies on bind having already rejected nulls.
   */
  private FragmentMapViewV3Binding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addStopsButton, @NonNull ConstraintLayout constraintLayout,
      @NonNull LinearLayout distanceLayout, @NonNull TextView distanceText,
      @NonNull BeansMapGoogleImpl embeddedMapViewGoogle,
      @NonNull BeansMapOSMImpl embeddedMapViewOsm, @NonNull RoundMapButton exitRoutingBtn,
      @NonNull FrameLayout googleMapWidgetContainer, @NonNull FrameLayout hereMapWidgetContainer,
      @NonNull LinearLayout laneInfoLayout, @NonNull RoundMapButton locationButton,
      @NonNull RoundMapButton markerLinkButton, @NonNull FloatingActionButton moreActionsButton,
      @NonNull FrameLayout osmMapWidgetContainer, @NonNull Guideline panelGuideBottom,
      @NonNull Guideline panelGuideTop, @NonNull LinearLayout realisticViewLayout,
      @NonNull RelativeLayout realisticViewLayoutContainer,
      @NonNull CoordinatorLayout relativeLayout, @NonNull RoundMapButton satelliteButton,
      @NonNull RoundMapButton shareButton, @NonNull NotificationCountBadge sidFilterBadge,
      @NonNull FloatingActionButton sidFilterButton,
      @NonNull ConstraintLayout sidFilterContainer, @NonNull TextView speedLimitLabel,
      @NonNull LinearLayout speedLimitLayout, @NonNull TextView speedLimitText,
      @NonNull FloatingActionButton startLassoButton, @NonNull LinearLayout tdLayout,
      @NonNull LinearLayout timeLayout, @NonNull TextView timeText,
      @NonNull RoundMapButton trafficButton) {
    this.rootView = rootView;
    this.addStopsButton = addStopsButton;
    this.constraintLayout = constraintLayout;
    this.distanceLayout = distanceLayout;
    this.distanceText = distanceText;
    this.embeddedMapViewGoogle = embeddedMapViewGoogle;
    this.embeddedMapViewOsm = embeddedMapViewOsm;
    this.exitRoutingBtn = exitRoutingBtn;
    this.googleMapWidgetContainer = googleMapWidgetContainer;
    this.hereMapWidgetContainer = hereMapWidgetContainer;
    this.laneInfoLayout = laneInfoLayout;
    this.locationButton = locationButton;
    this.markerLinkButton = markerLinkButton;
    this.moreActionsButton = moreActionsButton;
    this.osmMapWidgetContainer = osmMapWidgetContainer;
    this.panelGuideBottom = panelGuideBottom;
    this.panelGuideTop = panelGuideTop;
    this.realisticViewLayout = realisticViewLayout;
    this.realisticViewLayoutContainer = realisticViewLayoutContainer;
    this.relativeLayout = relativeLayout;
    this.satelliteButton = satelliteButton;
    this.shareButton = shareButton;
    this.sidFilterBadge = sidFilterBadge;
    this.sidFilterButton = sidFilterButton;
    this.sidFilterContainer = sidFilterContainer;
    this.speedLimitLabel = speedLimitLabel;
    this.speedLimitLayout = speedLimitLayout;
    this.speedLimitText = speedLimitText;
    this.startLassoButton = startLassoButton;
    this.tdLayout = tdLayout;
    this.timeLayout = timeLayout;
    this.timeText = timeText;
    this.trafficButton = trafficButton;
  }

  /**
   * Returns the same CoordinatorLayout on every call, and that root is the object the caller
   * places into the view hierarchy.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container-specific LayoutParams and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentMapViewV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to LayoutInflater.inflate while attach is false lets the inflater build
   * LayoutParams suited to that parent. Attaching is left to the explicit addView below.
   * Precondition: parent must be non-null whenever attachToParent is true, because it is
   * dereferenced.
   */
  @NonNull
  public static FragmentMapViewV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_map_view_v3, parent, false);
    // Attaching here instead of inside LayoutInflater.inflate keeps root equal to the layout's own
    // root view. With attach set to true, inflate would return the parent instead, and bind would
    // then search and cast the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if an id is missing the exception is thrown while the
    // inflated view is already a child of parent.
    return bind(root);
  }

  /**
   * Accepts any view tree inflated from this layout, not only one produced by inflate. The passed
   * view must be a CoordinatorLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static FragmentMapViewV3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside this labeled block and reassigned before each lookup, so after a
    // break it still holds the id that failed. Control reaches the code after the block only
    // through a break, because full success returns from inside. Example: if add_stops_button is
    // found but constraintLayout is not, id equals R.id.constraintLayout at the break and the
    // message names that entry.
    missingId: {
      id = R.id.add_stops_button;
      FloatingActionButton addStopsButton = ViewBindings.findChildViewById(rootView, id);
      if (addStopsButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.distance_layout;
      LinearLayout distanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.embedded_map_view_google;
      BeansMapGoogleImpl embeddedMapViewGoogle = ViewBindings.findChildViewById(rootView, id);
      if (embeddedMapViewGoogle == null) {
        break missingId;
      }

      id = R.id.embedded_map_view_osm;
      BeansMapOSMImpl embeddedMapViewOsm = ViewBindings.findChildViewById(rootView, id);
      if (embeddedMapViewOsm == null) {
        break missingId;
      }

      id = R.id.exit_routing_btn;
      RoundMapButton exitRoutingBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitRoutingBtn == null) {
        break missingId;
      }

      id = R.id.googleMapWidgetContainer;
      FrameLayout googleMapWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (googleMapWidgetContainer == null) {
        break missingId;
      }

      id = R.id.hereMapWidgetContainer;
      FrameLayout hereMapWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (hereMapWidgetContainer == null) {
        break missingId;
      }

      id = R.id.lane_info_layout;
      LinearLayout laneInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (laneInfoLayout == null) {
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

      id = R.id.more_actions_button;
      FloatingActionButton moreActionsButton = ViewBindings.findChildViewById(rootView, id);
      if (moreActionsButton == null) {
        break missingId;
      }

      id = R.id.osmMapWidgetContainer;
      FrameLayout osmMapWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (osmMapWidgetContainer == null) {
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

      id = R.id.realistic_view_layout;
      LinearLayout realisticViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (realisticViewLayout == null) {
        break missingId;
      }

      id = R.id.realistic_view_layout_container;
      RelativeLayout realisticViewLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (realisticViewLayoutContainer == null) {
        break missingId;
      }

      // No lookup or null check happens here, because the root itself serves as relativeLayout. If
      // the root is not a CoordinatorLayout, this cast throws ClassCastException, and that can
      // only happen after the first eighteen lookups have succeeded.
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

      id = R.id.sid_filter_badge;
      NotificationCountBadge sidFilterBadge = ViewBindings.findChildViewById(rootView, id);
      if (sidFilterBadge == null) {
        break missingId;
      }

      id = R.id.sid_filter_button;
      FloatingActionButton sidFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (sidFilterButton == null) {
        break missingId;
      }

      id = R.id.sid_filter_container;
      ConstraintLayout sidFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (sidFilterContainer == null) {
        break missingId;
      }

      id = R.id.speed_limit_label;
      TextView speedLimitLabel = ViewBindings.findChildViewById(rootView, id);
      if (speedLimitLabel == null) {
        break missingId;
      }

      id = R.id.speed_limit_layout;
      LinearLayout speedLimitLayout = ViewBindings.findChildViewById(rootView, id);
      if (speedLimitLayout == null) {
        break missingId;
      }

      id = R.id.speed_limit_text;
      TextView speedLimitText = ViewBindings.findChildViewById(rootView, id);
      if (speedLimitText == null) {
        break missingId;
      }

      id = R.id.start_lasso_button;
      FloatingActionButton startLassoButton = ViewBindings.findChildViewById(rootView, id);
      if (startLassoButton == null) {
        break missingId;
      }

      id = R.id.td_layout;
      LinearLayout tdLayout = ViewBindings.findChildViewById(rootView, id);
      if (tdLayout == null) {
        break missingId;
      }

      id = R.id.time_layout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.traffic_button;
      RoundMapButton trafficButton = ViewBindings.findChildViewById(rootView, id);
      if (trafficButton == null) {
        break missingId;
      }

      // Reached only when all 31 lookups returned non-null. Arguments must follow the
      // constructor's parameter order exactly: there are six RoundMapButton and six LinearLayout
      // parameters, among others sharing types, and swapping two of them would still compile but
      // bind the wrong views.
      return new FragmentMapViewV3Binding((CoordinatorLayout) rootView, addStopsButton,
          constraintLayout, distanceLayout, distanceText, embeddedMapViewGoogle, embeddedMapViewOsm,
          exitRoutingBtn, googleMapWidgetContainer, hereMapWidgetContainer, laneInfoLayout,
          locationButton, markerLinkButton, moreActionsButton, osmMapWidgetContainer,
          panelGuideBottom, panelGuideTop, realisticViewLayout, realisticViewLayoutContainer,
          relativeLayout, satelliteButton, shareButton, sidFilterBadge, sidFilterButton,
          sidFilterContainer, speedLimitLabel, speedLimitLayout, speedLimitText, startLassoButton,
          tdLayout, timeLayout, timeText, trafficButton);
    }
    // The local variable shares the name missingId with the block label, which Java allows because
    // labels and variables use separate namespaces. getResourceName turns the numeric id left by
    // the break into its resource name, so the message identifies the view by name rather than by
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object and
    // need no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
