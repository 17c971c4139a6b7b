/*
 * Turns the link_isp_wall_activity layout into a holder of typed view references. Both inflate
 * overloads build the view tree and pass its root to bind. bind finds six required children by id
 * and hands them, with the root, to the private constructor, so an instance exists only once every
 * view was found. A missing child ends binding with a NullPointerException naming that id, instead
 * of producing a holder with a null field.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;
import ai.beans.isp.widgets.BeansAnimatingFloatingActionButton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinkIspWallActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BeansAnimatingFloatingActionButton backButton;

  @NonNull
  public final EditText code;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button linkButton;

  @NonNull
  public final TextView majorText;

  @NonNull
  public final TextView minorText;

  private LinkIspWallActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull BeansAnimatingFloatingActionButton backButton, @NonNull EditText code,
      @NonNull ImageView image, @NonNull Button linkButton, @NonNull TextView majorText,
      @NonNull TextView minorText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.code = code;
    this.image = image;
    this.linkButton = linkButton;
    this.majorText = majorText;
    this.minorText = minorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkIspWallActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays unattached until the
    // caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkIspWallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here: parent only supplies layout params, and attaching is left
    // to addView below. If attachToParent is true while parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.link_isp_wall_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkIspWallActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id before searching, so a break leaves id on the first view not
    // found. A layout lacking the code view, for instance, exits with id = R.id.code, and the
    // message carries that resource name.
    missingId: {
      id = R.id.backButton;
      BeansAnimatingFloatingActionButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.linkButton;
      Button linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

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

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new LinkIspWallActivityBinding((ConstraintLayout) rootView, backButton, code, image,
          linkButton, majorText, minorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
