/*
 * Holds typed references to the four image views of one image list row, along with its
 * RelativeLayout root. The inflate methods create the row and pass its root to bind, and bind can
 * also be given a root inflated elsewhere. bind resolves acceptedImage, image, rejectedImage and
 * removeImage in that order and throws on the first one that is absent, so a returned binding
 * never holds a null field.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageListRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView acceptedImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView rejectedImage;

  @NonNull
  public final ImageView removeImage;

  private ImageListRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView acceptedImage,
      @NonNull ImageView image, @NonNull ImageView rejectedImage, @NonNull ImageView removeImage) {
    this.rootView = rootView;
    this.acceptedImage = acceptedImage;
    this.image = image;
    this.rejectedImage = rejectedImage;
    this.removeImage = removeImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row is inflated standalone, and the layout attributes on its root are
    // not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call; when it is requested, addView below does the attaching,
    // and that needs parent to be non-null.
    View root = inflater.inflate(R.layout.image_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageListRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if both image and removeImage are missing,
      // the error names image.
      id = R.id.acceptedImage;
      ImageView acceptedImage = ViewBindings.findChildViewById(rootView, id);
      if (acceptedImage == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rejectedImage;
      ImageView rejectedImage = ViewBindings.findChildViewById(rootView, id);
      if (rejectedImage == null) {
        break missingId;
      }

      id = R.id.removeImage;
      ImageView removeImage = ViewBindings.findChildViewById(rootView, id);
      if (removeImage == null) {
        break missingId;
      }

      // The root cast comes after all four lookups, so a root that is not a RelativeLayout but has
      // all its children fails with ClassCastException rather than the missing-view message.
      return new ImageListRowBinding((RelativeLayout) rootView, acceptedImage, image, rejectedImage,
          removeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
