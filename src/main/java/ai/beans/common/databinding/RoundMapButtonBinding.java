/*
 * Binds the round_map_button layout, whose inner image view is inflated directly into a required
 * parent; the parent becomes the binding's root and innerImageView is found inside it.
 */
package ai.beans.common.databinding;

import ai.beans.common.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RoundMapButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView innerImageView;

  private RoundMapButtonBinding(@NonNull View rootView, @NonNull ImageView innerImageView) {
    this.rootView = rootView;
    this.innerImageView = innerImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundMapButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate attaches the views to it and returns parent, so the
    // result is not kept and bind searches parent directly.
    inflater.inflate(R.layout.round_map_button, parent);
    return bind(parent);
  }

  @NonNull
  public static RoundMapButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.innerImageView;
      // A missing innerImageView is the only failure case; id then names it in the exception.
      ImageView innerImageView = ViewBindings.findChildViewById(rootView, id);
      if (innerImageView == null) {
        break missingId;
      }

      return new RoundMapButtonBinding(rootView, innerImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
