/*
 * Binds a button layout whose single required child is an ImageView. Unlike the other bindings it
 * has no detached inflate: the layout is always inflated straight into a caller's parent, and that
 * parent becomes the binding's root.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BeansMapBtnRoundBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView innerImageView;

  private BeansMapBtnRoundBinding(@NonNull View rootView, @NonNull ImageView innerImageView) {
    this.rootView = rootView;
    this.innerImageView = innerImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BeansMapBtnRoundBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull android.view.ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the inflated views to parent because parent
    // is non-null, so the returned view is not needed for binding.
    inflater.inflate(R.layout.beans_map_btn_round, parent);
    // Binding starts from parent, so getRoot() returns the caller's own container rather than a
    // view created from the layout.
    return bind(parent);
  }

  @NonNull
  public static BeansMapBtnRoundBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.innerImageView;
      ImageView innerImageView = ViewBindings.findChildViewById(rootView, id);
      if (innerImageView == null) {
        break missingId;
      }

      return new BeansMapBtnRoundBinding(rootView, innerImageView);
    }
    // This point is reached only when innerImageView is absent under the root, so the message
    // always names that one id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
