/*
 * Binds the route list panel layout, exposing the RelativeLayout root twice (through getRoot and
 * as routeListRootView) along with its route RecyclerView, stop count info view and toolbar.
 * inflate produces the root and hands it to bind. bind casts the root first, then looks up the
 * three children in order, throwing NullPointerException with the first missing ID's name.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;
import ai.beans.isp.widgets.ISPToolbar;
import ai.beans.isp.widgets.StopCountInfoView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RouteListPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout routeListRootView;

  @NonNull
  public final RecyclerView routeListView;

  @NonNull
  public final StopCountInfoView stopCountInfoView;

  @NonNull
  public final ISPToolbar toolbar;

  private RouteListPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout routeListRootView, @NonNull RecyclerView routeListView,
      @NonNull StopCountInfoView stopCountInfoView, @NonNull ISPToolbar toolbar) {
    this.rootView = rootView;
    this.routeListRootView = routeListRootView;
    this.routeListView = routeListView;
    this.stopCountInfoView = stopCountInfoView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteListPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteListPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView, so a true attachToParent with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.route_list_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteListPanelBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of the wrong type fails with
    // ClassCastException ahead of any missing-view check. routeListRootView and rootView end up as
    // the same object.
    RelativeLayout routeListRootView = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.routeListView;
      RecyclerView routeListView = ViewBindings.findChildViewById(rootView, id);
      if (routeListView == null) {
        break missingId;
      }

      id = R.id.stop_count_info_view;
      StopCountInfoView stopCountInfoView = ViewBindings.findChildViewById(rootView, id);
      if (stopCountInfoView == null) {
        break missingId;
      }

      // The toolbar is the last required child; only once it is found does the constructor run
      // with all five references.
      id = R.id.toolbar;
      ISPToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new RouteListPanelBinding((RelativeLayout) rootView, routeListRootView, routeListView,
          stopCountInfoView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
