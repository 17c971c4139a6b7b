/*
 * Binds the sticky_stop layout, exposing an address text view, an icon and an
 * ApartmentStopCardPackageInfoPanel under a RelativeLayout root. Inflation always goes through
 * bind, which resolves the three children and returns the holder or throws naming the first absent
 * id.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;
import ai.beans.isp.widgets.ApartmentStopCardPackageInfoPanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StickyStopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressPanel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ApartmentStopCardPackageInfoPanel packageInfoPanel;

  private StickyStopBinding(@NonNull RelativeLayout rootView, @NonNull TextView addressPanel,
      @NonNull ImageView icon, @NonNull ApartmentStopCardPackageInfoPanel packageInfoPanel) {
    this.rootView = rootView;
    this.addressPanel = addressPanel;
    this.icon = icon;
    this.packageInfoPanel = packageInfoPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickyStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickyStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent only supplying layout params; the conditional addView below
    // is the single point of attachment and needs a non-null parent.
    View root = inflater.inflate(R.layout.sticky_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickyStopBinding bind(@NonNull View rootView) {
    // A missing view records its id and breaks out to the shared error below.
    int id;
    missingId: {
      // Each lookup searches below rootView, not rootView itself; ids are snake_case while fields
      // are camelCase, so R.id.address_panel fills addressPanel.
      TextView addressPanel = ViewBindings.findChildViewById(rootView, R.id.address_panel);
      if (addressPanel == null) {
        id = R.id.address_panel;
        break missingId;
      }

      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }

      ApartmentStopCardPackageInfoPanel packageInfoPanel = ViewBindings.findChildViewById(rootView, R.id.package_info_panel);
      if (packageInfoPanel == null) {
        id = R.id.package_info_panel;
        break missingId;
      }

      return new StickyStopBinding((RelativeLayout) rootView, addressPanel, icon,
          packageInfoPanel);
    }
    // getResourceName turns the stored int id into its package:type/entry name, so the
    // NullPointerException message identifies the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
