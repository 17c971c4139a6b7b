/*
 * Binds the camera_view layout into typed fields: a back button, a flash button, a texture surface
 * for the preview and a take-picture image. Both inflate overloads inflate without attaching and
 * pass the layout root to bind. bind resolves each child by id in a fixed order and throws on the
 * first one it cannot find. The one-argument inflate is the detached case with no parent.
 */
package ai.beans.common.databinding;

import ai.beans.common.R;
import ai.beans.common.maps.RoundMapButton;
import ai.beans.common.widgets.AutofitTextureView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CameraViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundMapButton backButton;

  @NonNull
  public final AutofitTextureView cameraSurface;

  @NonNull
  public final RoundMapButton flashButton;

  @NonNull
  public final ImageView takePicture;

  private CameraViewBinding(@NonNull ConstraintLayout rootView, @NonNull RoundMapButton backButton,
      @NonNull AutofitTextureView cameraSurface, @NonNull RoundMapButton flashButton,
      @NonNull ImageView takePicture) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cameraSurface = cameraSurface;
    this.flashButton = flashButton;
    this.takePicture = takePicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false yields a standalone view with no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root rather than the parent, so
    // bind receives the ConstraintLayout. A non-null parent still supplies layout params, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.camera_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraViewBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups run in declaration order, so when several views are absent the exception names the
    // first one. For example, with both the flash button and takePicture missing, the message
    // names flash_button.
    missingId: {
      id = R.id.back_button;
      RoundMapButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.camera_surface;
      AutofitTextureView cameraSurface = ViewBindings.findChildViewById(rootView, id);
      if (cameraSurface == null) {
        break missingId;
      }

      id = R.id.flash_button;
      RoundMapButton flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.takePicture;
      ImageView takePicture = ViewBindings.findChildViewById(rootView, id);
      if (takePicture == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout. A root of another type fails
      // here with ClassCastException, even after every child was found.
      return new CameraViewBinding((ConstraintLayout) rootView, backButton, cameraSurface,
          flashButton, takePicture);
    }
    // The numeric id of the failed lookup is resolved to its resource name so the exception
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
