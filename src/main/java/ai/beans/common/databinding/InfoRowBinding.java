/*
 * Binds the info_row layout, whose text view and image button are inflated straight into a
 * caller-supplied parent. Because inflate attaches the layout to parent and then binds parent
 * itself, getRoot returns that parent, and the info and leftImageButton fields are found among its
 * descendants.
 */
package ai.beans.common.databinding;

import ai.beans.common.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView info;

  @NonNull
  public final ImageButton leftImageButton;

  private InfoRowBinding(@NonNull View rootView, @NonNull TextView info,
      @NonNull ImageButton leftImageButton) {
    this.rootView = rootView;
    this.info = info;
    this.leftImageButton = leftImageButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent because parent is non-null, so
    // binding is done against parent rather than a separately returned root.
    inflater.inflate(R.layout.info_row, parent);
    return bind(parent);
  }

  @NonNull
  public static InfoRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.leftImageButton;
      ImageButton leftImageButton = ViewBindings.findChildViewById(rootView, id);
      if (leftImageButton == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any view type can serve as root.
      return new InfoRowBinding(rootView, info, leftImageButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
