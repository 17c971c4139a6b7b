/*
 * Binds the root panel fragment layout, whose top view is itself the panel container, so no child
 * lookup happens. bind checks for a null root and then exposes that same LinearLayout through both
 * getRoot and panelcontainer.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class RootPanelFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout panelcontainer;

  private RootPanelFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout panelcontainer) {
    this.rootView = rootView;
    this.panelcontainer = panelcontainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootPanelFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RootPanelFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.root_panel_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RootPanelFragmentBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this explicit check is the only guard; a null root
    // throws NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // panelcontainer is the root itself, so both fields refer to the same object, and a root that
    // is not a LinearLayout fails this cast.
    LinearLayout panelcontainer = (LinearLayout) rootView;

    return new RootPanelFragmentBinding((LinearLayout) rootView, panelcontainer);
  }
}
