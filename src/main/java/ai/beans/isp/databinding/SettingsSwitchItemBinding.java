/*
 * Binds the settings_switch_item layout, a ConstraintLayout root with a single required switch.
 * inflate builds the tree and forwards it to bind, which returns the binding or throws a
 * NullPointerException carrying the switch's resource name when it cannot be found.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsSwitchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat switchItem;

  private SettingsSwitchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat switchItem) {
    this.rootView = rootView;
    this.switchItem = switchItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses the parent for layout params; the attach happens below, so the
    // returned binding's root is always the item itself.
    View root = inflater.inflate(R.layout.settings_switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsSwitchItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.switch_item;
      // The variable is androidx.appcompat's SwitchCompat, so a view with this id of an unrelated
      // class throws ClassCastException here instead of reaching the null check.
      SwitchCompat switchItem = ViewBindings.findChildViewById(rootView, id);
      if (switchItem == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; anything else throws ClassCastException after the
      // switch has been found.
      return new SettingsSwitchItemBinding((ConstraintLayout) rootView, switchItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
