/*
 * Binds the route list child item layout, whose RelativeLayout root contains one
 * ApartmentStopCard. inflate builds the tree and defers to bind. bind returns a binding only when
 * the card is found and otherwise throws NullPointerException naming apt_stop_card.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;
import ai.beans.isp.widgets.ApartmentStopCard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RouteListChildItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ApartmentStopCard aptStopCard;

  private RouteListChildItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ApartmentStopCard aptStopCard) {
    this.rootView = rootView;
    this.aptStopCard = aptStopCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteListChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteListChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately keeps the returned view the layout's own
    // top view, which bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.route_list_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteListChildItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.apt_stop_card;
      // The found view is assigned straight to ApartmentStopCard, so a view with this ID but of
      // another class fails with ClassCastException rather than the missing-view error.
      ApartmentStopCard aptStopCard = ViewBindings.findChildViewById(rootView, id);
      if (aptStopCard == null) {
        break missingId;
      }

      return new RouteListChildItemBinding((RelativeLayout) rootView, aptStopCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
