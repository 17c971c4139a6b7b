/*
 * Binds the settings_list_header layout, a ConstraintLayout root holding a header image and a
 * title text. inflate creates the tree and routes it through bind. bind requires both children and
 * throws, naming the first id that is absent. The resulting fields are final and point into the
 * given tree, so a binding stays tied to that one tree.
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

public final class SettingsListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView headerMenuImg;

  @NonNull
  public final TextView headerTitle;

  private SettingsListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView headerMenuImg, @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.headerMenuImg = headerMenuImg;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater. Because of this, bind always
    // receives the header's own root and never the parent, and the cast to ConstraintLayout would
    // fail on a parent of another class.
    View root = inflater.inflate(R.layout.settings_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsListHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // header_menu_img is checked before header_title, so when both are absent the message names
      // header_menu_img.
      id = R.id.header_menu_img;
      ImageView headerMenuImg = ViewBindings.findChildViewById(rootView, id);
      if (headerMenuImg == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the tree was built from a layout whose root is
      // not a ConstraintLayout.
      return new SettingsListHeaderBinding((ConstraintLayout) rootView, headerMenuImg, headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
