/*
 * Binds the tutorial_page layout, a major text, a minor text and an image, inflated into a
 * required parent that then serves as the binding's root. bind looks up the three children in
 * order and throws a NullPointerException naming the first missing resource, so a returned binding
 * always holds all three views.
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

public final class TutorialPageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView majorText;

  @NonNull
  public final TextView minorText;

  @NonNull
  public final ImageView tutorialImage;

  private TutorialPageBinding(@NonNull View rootView, @NonNull TextView majorText,
      @NonNull TextView minorText, @NonNull ImageView tutorialImage) {
    this.rootView = rootView;
    this.majorText = majorText;
    this.minorText = minorText;
    this.tutorialImage = tutorialImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialPageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tutorial_page, parent);
    return bind(parent);
  }

  @NonNull
  public static TutorialPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before its lookup so that a break leaves id naming the failed view; for
      // example, a missing minorText skips the tutorialImage lookup and the message names
      // minorText.
      id = R.id.majorText;
      TextView majorText = ViewBindings.findChildViewById(rootView, id);
      if (majorText == null) {
        break missingId;
      }

      id = R.id.minorText;
      TextView minorText = ViewBindings.findChildViewById(rootView, id);
      if (minorText == null) {
        break missingId;
      }

      id = R.id.tutorialImage;
      ImageView tutorialImage = ViewBindings.findChildViewById(rootView, id);
      if (tutorialImage == null) {
        break missingId;
      }

      return new TutorialPageBinding(rootView, majorText, minorText, tutorialImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
