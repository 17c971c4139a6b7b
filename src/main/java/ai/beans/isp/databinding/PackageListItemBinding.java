/*
 * Binds the package_list_item layout, a ConstraintLayout row holding a scan-result icon and a
 * tracking-id label and text. inflate builds the tree and passes the root to bind. bind finds the
 * three children by id and builds the holder, or throws a NullPointerException naming the first id
 * it could not find.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PackageListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView scanResultIcon;

  @NonNull
  public final TextView trackingIdLabel;

  @NonNull
  public final TextView trackingIdText;

  private PackageListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView scanResultIcon, @NonNull TextView trackingIdLabel,
      @NonNull TextView trackingIdText) {
    this.rootView = rootView;
    this.scanResultIcon = scanResultIcon;
    this.trackingIdLabel = trackingIdLabel;
    this.trackingIdText = trackingIdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach even when given a parent; parent only supplies layout params,
    // and addView below attaches when asked. With attachToParent false, the caller can add
    // getRoot() later.
    View root = inflater.inflate(R.layout.package_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackageListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves the failing id. A row without
    // tracking_id_text, for example, fails after the icon and label were found, and the message
    // names tracking_id_text.
    missingId: {
      id = R.id.scan_result_icon;
      ImageView scanResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (scanResultIcon == null) {
        break missingId;
      }

      id = R.id.tracking_id_label;
      TextView trackingIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (trackingIdLabel == null) {
        break missingId;
      }

      id = R.id.tracking_id_text;
      TextView trackingIdText = ViewBindings.findChildViewById(rootView, id);
      if (trackingIdText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a ConstraintLayout.
      return new PackageListItemBinding((ConstraintLayout) rootView, scanResultIcon,
          trackingIdLabel, trackingIdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
