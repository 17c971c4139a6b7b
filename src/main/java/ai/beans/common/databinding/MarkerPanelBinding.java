/*
 * Binds the marker_panel layout: a LinearLayout root holding a close image, a RelativeLayout data
 * container and a RecyclerView. Inflation goes through inflate, which inflates detached,
 * optionally attaches to parent, and calls bind. bind looks up the three children in order and
 * throws a NullPointerException with the missing resource name if any is absent.
 */
package ai.beans.common.databinding;

import ai.beans.common.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MarkerPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RelativeLayout markerDataContainer;

  @NonNull
  public final RecyclerView markerRV;

  private MarkerPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBtn,
      @NonNull RelativeLayout markerDataContainer, @NonNull RecyclerView markerRV) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.markerDataContainer = markerDataContainer;
    this.markerRV = markerRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView means the returned root is always the layout
    // root. A true attachToParent requires a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.marker_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeBtn;
      // Lookups are ordered closeBtn, markerDataContainer, markerRV; a null from any of them
      // breaks out with id still set to that view's ID, so later lookups are skipped.
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.markerDataContainer;
      RelativeLayout markerDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (markerDataContainer == null) {
        break missingId;
      }

      id = R.id.markerRV;
      RecyclerView markerRV = ViewBindings.findChildViewById(rootView, id);
      if (markerRV == null) {
        break missingId;
      }

      return new MarkerPanelBinding((LinearLayout) rootView, closeBtn, markerDataContainer,
          markerRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
