/*
 * Binds the tutorial_manager layout by inflating it straight into a required parent and locating
 * its ViewFlipper there; getRoot returns that parent rather than a separate layout root.
 */
package ai.beans.common.databinding;

import ai.beans.common.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TutorialManagerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewFlipper flipper;

  private TutorialManagerBinding(@NonNull View rootView, @NonNull ViewFlipper flipper) {
    this.rootView = rootView;
    this.flipper = flipper;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialManagerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent during inflation, so bind must search parent to find the
    // flipper.
    inflater.inflate(R.layout.tutorial_manager, parent);
    return bind(parent);
  }

  @NonNull
  public static TutorialManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // flipper is the only required child; if it is absent, id holds its ID when the block is
      // left and the exception names it.
      id = R.id.flipper;
      ViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      return new TutorialManagerBinding(rootView, flipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
