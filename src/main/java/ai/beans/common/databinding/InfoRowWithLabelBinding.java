/*
 * Binds the info_row_with_label layout: an info text, a label text and an image view field named
 * rightImageButton. inflate adds the layout's views directly into the required parent and binds
 * parent, so getRoot returns the caller's container. bind alone can be used on any view that
 * already contains the three IDs.
 */
package ai.beans.common.databinding;

import ai.beans.common.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoRowWithLabelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView rightImageButton;

  private InfoRowWithLabelBinding(@NonNull View rootView, @NonNull TextView info,
      @NonNull TextView label, @NonNull ImageView rightImageButton) {
    this.rootView = rootView;
    this.info = info;
    this.label = label;
    this.rightImageButton = rightImageButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoRowWithLabelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a NullPointerException with message "parent"
    // before inflation starts, since the @NonNull annotation is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.info_row_with_label, parent);
    return bind(parent);
  }

  @NonNull
  public static InfoRowWithLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.rightImageButton;
      // rightImageButton is typed as ImageView, so the lookup succeeds whether the layout declares
      // an ImageView or a subclass such as ImageButton.
      ImageView rightImageButton = ViewBindings.findChildViewById(rootView, id);
      if (rightImageButton == null) {
        break missingId;
      }

      return new InfoRowWithLabelBinding(rootView, info, label, rightImageButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
