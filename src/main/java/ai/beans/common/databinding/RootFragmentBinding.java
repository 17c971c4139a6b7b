/*
 * Binds the root_fragment layout, whose only exposed view is its ConstraintLayout root. bind
 * performs no ID lookup, so it succeeds for any non-null ConstraintLayout, and the rootFragment
 * field is the same object that getRoot returns.
 */
package ai.beans.common.databinding;

import ai.beans.common.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RootFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootFragment;

  private RootFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootFragment) {
    this.rootView = rootView;
    this.rootFragment = rootFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RootFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the ConstraintLayout root, which bind then casts.
    View root = inflater.inflate(R.layout.root_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RootFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting rather than searching means a root of another type fails with ClassCastException
    // instead of the missing-view NullPointerException the other bindings throw.
    ConstraintLayout rootFragment = (ConstraintLayout) rootView;

    return new RootFragmentBinding((ConstraintLayout) rootView, rootFragment);
  }
}
