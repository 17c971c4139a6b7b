/*
 * Binds the route transfer list item layout: a CardView root with a RouteStopTransferCard and a
 * LinearLayout for child stops. Both inflate overloads end in bind, which requires both children
 * and otherwise throws NullPointerException naming the first one missing.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;
import ai.beans.isp.widgets.RouteStopTransferCard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RouteTransferListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout childStopsContainer;

  @NonNull
  public final RouteStopTransferCard stopCard;

  private RouteTransferListItemBinding(@NonNull CardView rootView,
      @NonNull LinearLayout childStopsContainer, @NonNull RouteStopTransferCard stopCard) {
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
  public static RouteTransferListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteTransferListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; addView does so when attachToParent is true,
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.route_transfer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteTransferListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.childStopsContainer;
      LinearLayout childStopsContainer = ViewBindings.findChildViewById(rootView, id);
      if (childStopsContainer == null) {
        break missingId;
      }

      // This ID is looked up as a RouteStopTransferCard, so a view with the same ID but of another
      // class fails the assignment with ClassCastException instead of reaching the null check.
      id = R.id.stop_card;
      RouteStopTransferCard stopCard = ViewBindings.findChildViewById(rootView, id);
      if (stopCard == null) {
        break missingId;
      }

      return new RouteTransferListItemBinding((CardView) rootView, childStopsContainer, stopCard);
    }
    // The reported name comes from the id assigned last before the break, for example the
    // stop_card ID when only the card is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
