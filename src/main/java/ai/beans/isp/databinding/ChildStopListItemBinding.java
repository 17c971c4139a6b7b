/*
 * Binds the child_stop_list_item layout, whose ConstraintLayout root holds one ApartmentStopCard
 * with id stop_card. inflate loads the layout and hands its root to bind, which returns the
 * binding holding that card or throws if the card is absent.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;
import ai.beans.isp.widgets.ApartmentStopCard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChildStopListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ApartmentStopCard stopCard;

  private ChildStopListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ApartmentStopCard stopCard) {
    this.rootView = rootView;
    this.stopCard = stopCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildStopListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildStopListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root, which bind expects.
    View root = inflater.inflate(R.layout.child_stop_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildStopListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned only on the failure path; Java's definite-assignment rules allow this
      // because the break is the only way to reach the code that reads id.
      ApartmentStopCard stopCard = ViewBindings.findChildViewById(rootView, R.id.stop_card);
      if (stopCard == null) {
        id = R.id.stop_card;
        break missingId;
      }
      // The cast to ConstraintLayout throws ClassCastException if bind is given a root of another
      // type.
      return new ChildStopListItemBinding((ConstraintLayout) rootView, stopCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
