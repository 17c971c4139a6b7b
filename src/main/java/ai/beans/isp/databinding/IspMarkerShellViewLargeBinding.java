/*
 * Wraps the root of the large marker shell layout and references no child views. Binding therefore
 * only checks the root for null and casts it to RelativeLayout.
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

public final class IspMarkerShellViewLargeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private IspMarkerShellViewLargeBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IspMarkerShellViewLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IspMarkerShellViewLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the layout parameters; addView below attaches the view and needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.isp_marker_shell_view_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IspMarkerShellViewLargeBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so this check turns a null root into an immediate
    // NullPointerException that names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new IspMarkerShellViewLargeBinding((RelativeLayout) rootView);
  }
}
