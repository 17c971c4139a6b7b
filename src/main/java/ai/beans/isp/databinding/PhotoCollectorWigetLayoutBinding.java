/*
 * Wraps the photo collector widget layout so callers get typed references to its camera image,
 * capture-button container, photo RecyclerView and picker button. Both inflate overloads funnel
 * into bind. bind looks up each required child and builds the binding only when all four are
 * found; otherwise it throws with the missing view's resource name.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are immutable: every field is final and set once by the private constructor, so a
 * binding keeps referring to the same view tree.
 */
public final class PhotoCollectorWigetLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final RelativeLayout captureImageBtnContainer;

  @NonNull
  public final RecyclerView photoCollectorRecyclerView;

  @NonNull
  public final Button photoPickerButton;

  private PhotoCollectorWigetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView camera, @NonNull RelativeLayout captureImageBtnContainer,
      @NonNull RecyclerView photoCollectorRecyclerView, @NonNull Button photoPickerButton) {
    this.rootView = rootView;
    this.camera = camera;
    this.captureImageBtnContainer = captureImageBtnContainer;
    this.photoCollectorRecyclerView = photoCollectorRecyclerView;
    this.photoPickerButton = photoPickerButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoCollectorWigetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is inflated without any parent's layout parameters and
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoCollectorWigetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment is done by hand below, so bind
    // sees the layout's own top view either way. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.photo_collector_wiget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoCollectorWigetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID here, so after a break this holds the ID of the first view
    // not found, in the order camera, container, RecyclerView, button.
    int id;
    missingId: {
      id = R.id.camera;
      ImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.captureImageBtnContainer;
      RelativeLayout captureImageBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (captureImageBtnContainer == null) {
        break missingId;
      }

      id = R.id.photoCollectorRecyclerView;
      RecyclerView photoCollectorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photoCollectorRecyclerView == null) {
        break missingId;
      }

      id = R.id.photo_picker_button;
      Button photoPickerButton = ViewBindings.findChildViewById(rootView, id);
      if (photoPickerButton == null) {
        break missingId;
      }

      // The root is cast rather than checked, so a layout whose top view is not a ConstraintLayout
      // fails here with ClassCastException.
      return new PhotoCollectorWigetLayoutBinding((ConstraintLayout) rootView, camera,
          captureImageBtnContainer, photoCollectorRecyclerView, photoPickerButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
