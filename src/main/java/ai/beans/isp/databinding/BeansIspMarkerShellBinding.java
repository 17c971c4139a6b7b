/*
 * Wraps a layout whose only bound view is its RelativeLayout root, using the same
 * inflate-then-bind path as the other bindings but with no child lookups.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class BeansIspMarkerShellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private BeansIspMarkerShellBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeansIspMarkerShellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeansIspMarkerShellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.beans_isp_marker_shell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeansIspMarkerShellBinding bind(@NonNull View rootView) {
    // With no child ids to check, a null root is the only failure caught here, and it is reported
    // with the parameter name rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new BeansIspMarkerShellBinding((RelativeLayout) rootView);
  }
}
