/*
 * Binds the route list item layout: a CardView root holding a RouteStopCard and a LinearLayout for
 * child stops. inflate creates the root and delegates to bind. bind needs both children beneath
 * the root and otherwise throws NullPointerException with the first missing ID's name.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;
import ai.beans.isp.widgets.RouteStopCard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RouteListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout childStopsContainer;

  @NonNull
  public final RouteStopCard stopCard;

  private RouteListItemBinding(@NonNull CardView rootView,
      @NonNull LinearLayout childStopsContainer, @NonNull RouteStopCard stopCard) {
    this.rootView = rootView;
    this.childStopsContainer = childStopsContainer;
    this.stopCard = stopCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, supplies layout parameters only; addView below attaches the root and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.route_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is checked first, so if both views are absent the error names
      // childStopsContainer, not stop_card.
      id = R.id.childStopsContainer;
      LinearLayout childStopsContainer = ViewBindings.findChildViewById(rootView, id);
      if (childStopsContainer == null) {
        break missingId;
      }

      id = R.id.stop_card;
      RouteStopCard stopCard = ViewBindings.findChildViewById(rootView, id);
      if (stopCard == null) {
        break missingId;
      }

      // The root must be a CardView; any other top view fails this cast with ClassCastException.
      return new RouteListItemBinding((CardView) rootView, childStopsContainer, stopCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
