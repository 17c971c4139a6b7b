/*
 * Gives typed access to the hud_layout views: a check mark image, a message text, a container and
 * a circular progress bar under a RelativeLayout root. The inflate overloads inflate the layout
 * detached, optionally add it to a parent, then hand the root to bind. bind resolves the four
 * children in a fixed order and returns a binding only when all were found.
 */
package ai.beans.common.databinding;

import ai.beans.common.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HudLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final TextView hudMessage;

  @NonNull
  public final RelativeLayout leftContainer;

  @NonNull
  public final ProgressBar progressCircular;

  private HudLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkMark,
      @NonNull TextView hudMessage, @NonNull RelativeLayout leftContainer,
      @NonNull ProgressBar progressCircular) {
    this.rootView = rootView;
    this.checkMark = checkMark;
    this.hudMessage = hudMessage;
    this.leftContainer = leftContainer;
    this.progressCircular = progressCircular;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HudLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HudLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hud_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HudLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block serves as the failure path: each lookup sets id first, so when a break
    // leaves the block, id holds the ID of the first view not found. For example, if checkMark and
    // hud_message resolve but leftContainer does not, the message names the leftContainer resource
    // and progress_circular is never looked up.
    missingId: {
      id = R.id.checkMark;
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.hud_message;
      TextView hudMessage = ViewBindings.findChildViewById(rootView, id);
      if (hudMessage == null) {
        break missingId;
      }

      id = R.id.leftContainer;
      RelativeLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      return new HudLayoutBinding((RelativeLayout) rootView, checkMark, hudMessage, leftContainer,
          progressCircular);
    }
    // getResourceName turns the integer ID into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
