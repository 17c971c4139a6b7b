/*
 * Binds the settings_radio_item layout, a ConstraintLayout root holding a RadioButton and a
 * separate button, as typed final fields. inflate builds the tree and hands it to bind. bind looks
 * up both children and throws if either is absent, reporting whichever fails first. An instance
 * therefore always holds non-null views from the tree it was built on.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsRadioItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bottomButton;

  @NonNull
  public final RadioButton radioItem;

  private SettingsRadioItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bottomButton, @NonNull RadioButton radioItem) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.radioItem = radioItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsRadioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsRadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so bind sees this layout's root rather than
    // the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_radio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsRadioItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // bottom_button is tried first, so if both it and radio_item are absent the message names
      // bottom_button.
      id = R.id.bottom_button;
      Button bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.radio_item;
      // The cast at this assignment requires a RadioButton; another view class with this id throws
      // ClassCastException rather than the missing-view exception.
      RadioButton radioItem = ViewBindings.findChildViewById(rootView, id);
      if (radioItem == null) {
        break missingId;
      }

      return new SettingsRadioItemBinding((ConstraintLayout) rootView, bottomButton, radioItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
