/*
 * Binds the osm_cache_fragment layout, which exposes only its ConstraintLayout root, so bind does
 * no id lookups.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class OsmCacheFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private OsmCacheFragmentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OsmCacheFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OsmCacheFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here. Attaching happens through addView when requested,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.osm_cache_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OsmCacheFragmentBinding bind(@NonNull View rootView) {
    // No child lookup would fail on a null root here, so it is rejected explicitly. A root of
    // another type makes the cast below throw ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new OsmCacheFragmentBinding((ConstraintLayout) rootView);
  }
}
