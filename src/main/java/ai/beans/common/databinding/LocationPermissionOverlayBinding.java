/*
 * Binds the location_permission_overlay layout to an image, three text views and a retry button;
 * its RelativeLayout root doubles as the overlay field. The inflate overloads create the layout
 * detached, optionally add it to parent, and pass the root to bind. bind resolves the five
 * children in order and throws a NullPointerException naming the first missing ID, so a binding
 * exists only when the full set was found.
 */
package ai.beans.common.databinding;

import ai.beans.common.R;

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
    // Passes a null parent, so the inflated root gets no layout parameters from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationPermissionOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.location_permission_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationPermissionOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // overlay is the root itself, not a child lookup, so it needs no ID check; the cast throws
      // ClassCastException if the root is not a RelativeLayout, before any child is searched.
      RelativeLayout overlay = (RelativeLayout) rootView;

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

      // rootView and overlay are the same object, passed twice so that getRoot and the overlay
      // field both reach it.
      return new LocationPermissionOverlayBinding((RelativeLayout) rootView, overlay,
          permissionImage, permissionInfo, permissionInfoMinorText, permissionInfoSettingsText,
          retryButton);
    }
    // Reached only through a break, with id set to the ID whose lookup returned null;
    // getResourceName supplies its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
