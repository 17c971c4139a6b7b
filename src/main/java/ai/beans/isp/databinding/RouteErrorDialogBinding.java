/*
 * Binds the route error dialog layout, exposing its button, error text, icon and title, plus the
 * ConstraintLayout root under a second name, motherContainer. inflate produces the root and passes
 * it to bind. bind looks up four children in order and builds the binding only if every one is
 * found; otherwise it throws NullPointerException with the first missing ID's resource name.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RouteErrorDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout motherContainer;

  @NonNull
  public final TextView title;

  private RouteErrorDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btn,
      @NonNull TextView errorText, @NonNull ImageView icon,
      @NonNull ConstraintLayout motherContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.errorText = errorText;
    this.icon = icon;
    this.motherContainer = motherContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does so when asked, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.route_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteErrorDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // motherContainer is the root itself, cast rather than searched for, so it aliases rootView.
      // A root that is not a ConstraintLayout fails here with ClassCastException, before the title
      // lookup runs.
      ConstraintLayout motherContainer = (ConstraintLayout) rootView;

      // The title lookup follows the cast, and id still holds R.id.icon until this assignment, so
      // a missing title is reported under its own name.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RouteErrorDialogBinding((ConstraintLayout) rootView, btn, errorText, icon,
          motherContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
