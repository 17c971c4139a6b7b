/*
 * Binds one inflated stop-panel layout, rooted in a RelativeLayout, to six typed children: two
 * widget classes from the app's widgets package, two image buttons, a RecyclerView and a
 * ConstraintLayout. inflate loads the layout and passes its root to bind. bind looks up each child
 * by id, throws on the first one not found, and otherwise builds the object through the private
 * constructor.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;
import ai.beans.isp.widgets.RouteStopBeansDetails;
import ai.beans.isp.widgets.RouteStopCard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BeansStopPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RouteStopBeansDetails beansStopDetails;

  @NonNull
  public final ConstraintLayout childStopsContainer;

  @NonNull
  public final ImageButton nextStop;

  @NonNull
  public final ImageButton previousStop;

  @NonNull
  public final RecyclerView routeListView;

  @NonNull
  public final RouteStopCard stopCard;

  /**
   * Private; bind is the only place that constructs, after checking all six children.
   */
  private BeansStopPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull RouteStopBeansDetails beansStopDetails,
      @NonNull ConstraintLayout childStopsContainer, @NonNull ImageButton nextStop,
      @NonNull ImageButton previousStop, @NonNull RecyclerView routeListView,
      @NonNull RouteStopCard stopCard) {
    this.rootView = rootView;
    this.beansStopDetails = beansStopDetails;
    this.childStopsContainer = childStopsContainer;
    this.nextStop = nextStop;
    this.previousStop = previousStop;
    this.routeListView = routeListView;
    this.stopCard = stopCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeansStopPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeansStopPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the layout root itself, which bind needs; the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.beans_stop_panel, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // A failed lookup in bind throws with the root already inside parent.
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout; a different root class throws ClassCastException at
   * construction.
   */
  @NonNull
  public static BeansStopPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the exception.
    int id;
    missingId: {
      id = R.id.beans_stop_details;
      // The declared type sets the cast: a view with this id that is not a RouteStopBeansDetails
      // throws ClassCastException here, while no view at all yields null and the break.
      RouteStopBeansDetails beansStopDetails = ViewBindings.findChildViewById(rootView, id);
      if (beansStopDetails == null) {
        break missingId;
      }

      id = R.id.childStopsContainer;
      ConstraintLayout childStopsContainer = ViewBindings.findChildViewById(rootView, id);
      if (childStopsContainer == null) {
        break missingId;
      }

      id = R.id.nextStop;
      ImageButton nextStop = ViewBindings.findChildViewById(rootView, id);
      if (nextStop == null) {
        break missingId;
      }

      id = R.id.previousStop;
      ImageButton previousStop = ViewBindings.findChildViewById(rootView, id);
      if (previousStop == null) {
        break missingId;
      }

      id = R.id.routeListView;
      RecyclerView routeListView = ViewBindings.findChildViewById(rootView, id);
      if (routeListView == null) {
        break missingId;
      }

      id = R.id.stop_card;
      RouteStopCard stopCard = ViewBindings.findChildViewById(rootView, id);
      if (stopCard == null) {
        break missingId;
      }

      return new BeansStopPanelBinding((RelativeLayout) rootView, beansStopDetails,
          childStopsContainer, nextStop, previousStop, routeListView, stopCard);
    }
    // Example: if routeListView is not found, id holds R.id.routeListView and getResourceName
    // supplies its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
