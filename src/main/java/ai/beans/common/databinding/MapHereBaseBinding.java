/*
 * Wraps the container into which the map_here_base layout is inflated, exposing no child views,
 * only the root.
 */
package ai.beans.common.databinding;

import ai.beans.common.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MapHereBaseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private MapHereBaseBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapHereBaseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent and binds parent itself, so getRoot returns the
    // caller's container.
    inflater.inflate(R.layout.map_here_base, parent);
    return bind(parent);
  }

  @NonNull
  public static MapHereBaseBinding bind(@NonNull View rootView) {
    // With no children to verify, a null rootView is the only failure this method checks.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MapHereBaseBinding(rootView);
  }
}
