/*
 * Binds the location_permission_overlay layout, whose RelativeLayout root doubles as the overlay
 * field. inflate builds the tree and passes its root to bind. bind casts the root, looks up five
 * required children by id, and only then builds the holder. The first absent child stops binding
 * with a NullPointerException that names its id.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LocationPermissionOverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout overlay;

  @NonNull
  public final ImageView permissionImage;

  @NonNull
  public final TextView permissionInfo;

  @NonNull
  public final TextView permissionInfoMinorText;

  @NonNull
  public final TextView permissionInfoSettingsText;

  @NonNull
  public final Button retryButton;

  private LocationPermissionOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout overlay, @NonNull ImageView permissionImage,
      @NonNull TextView permissionInfo, @NonNull TextView permissionInfoMinorText,
      @NonNull TextView permissionInfoSettingsText, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.permissionImage = permissionImage;
    this.permissionInfo = permissionInfo;
    this.permissionInfoMinorText = permissionInfoMinorText;
    this.permissionInfoSettingsText = permissionInfoSettingsText;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationPermissionOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationPermissionOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. Attaching is done by addView only when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.location_permission_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationPermissionOverlayBinding bind(@NonNull View rootView) {
    // The root itself fills overlay with no id lookup, so rootView and overlay always refer to the
    // same view. This cast runs before any search, so a root that is not a RelativeLayout fails
    // with ClassCastException even when all children exist.
    RelativeLayout overlay = (RelativeLayout) rootView;
    int id;
    // id is set before each lookup so that after a break it names the missing view. A layout
    // without retryButton, for example, yields a message with that entry's resource name.
    missingId: {
      id = R.id.permissionImage;
      ImageView permissionImage = ViewBindings.findChildViewById(rootView, id);
      if (permissionImage == null) {
        break missingId;
      }

      id = R.id.permissionInfo;
      TextView permissionInfo = ViewBindings.findChildViewById(rootView, id);
      if (permissionInfo == null) {
        break missingId;
      }

      id = R.id.permissionInfo_minor_text;
      TextView permissionInfoMinorText = ViewBindings.findChildViewById(rootView, id);
      if (permissionInfoMinorText == null) {
        break missingId;
      }

      id = R.id.permissionInfo_settings_text;
      TextView permissionInfoSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (permissionInfoSettingsText == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null; the same root is passed twice, once
      // as rootView and once as overlay.
      return new LocationPermissionOverlayBinding((RelativeLayout) rootView, overlay, permissionImage, permissionInfo, permissionInfoMinorText, permissionInfoSettingsText, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
