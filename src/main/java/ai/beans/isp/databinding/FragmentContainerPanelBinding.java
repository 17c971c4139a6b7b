/*
 * Wraps R.layout.fragment_container_panel, whose root NestedScrollView is also exposed as
 * fragmentContainer, so the binding holds one view under two names and bind performs no child
 * lookups.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class FragmentContainerPanelBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The same object as rootView; bind casts the root rather than searching for it.
   */
  @NonNull
  public final NestedScrollView fragmentContainer;

  private FragmentContainerPanelBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_container_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerPanelBinding bind(@NonNull View rootView) {
    // An explicit check despite @NonNull, because the annotation is not enforced at runtime and a
    // null would otherwise pass the casts below and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The only other way bind can fail: a root that is not a NestedScrollView throws
    // ClassCastException here.
    NestedScrollView fragmentContainer = (NestedScrollView) rootView;

    return new FragmentContainerPanelBinding((NestedScrollView) rootView, fragmentContainer);
  }
}
