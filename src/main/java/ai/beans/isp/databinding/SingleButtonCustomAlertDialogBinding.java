/*
 * Binds the single_button_custom_alert_dialog layout, giving typed access to its text views and
 * divider under a ConstraintLayout root. The no-parent inflate delegates to the three-argument
 * form, which inflates detached, optionally adds the result to the parent, and then calls bind to
 * resolve the four children.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SingleButtonCustomAlertDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertButtonView;

  @NonNull
  public final TextView alertDescriptionTextView;

  @NonNull
  public final TextView alertTitleTextView;

  @NonNull
  public final View divider;

  private SingleButtonCustomAlertDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertButtonView, @NonNull TextView alertDescriptionTextView,
      @NonNull TextView alertTitleTextView, @NonNull View divider) {
    this.rootView = rootView;
    this.alertButtonView = alertButtonView;
    this.alertDescriptionTextView = alertDescriptionTextView;
    this.alertTitleTextView = alertTitleTextView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleButtonCustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build the root's layout params against, so
    // the root's layout_* attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleButtonCustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself; with attachToParent
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.single_button_custom_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleButtonCustomAlertDialogBinding bind(@NonNull View rootView) {
    // A missing view records its id and breaks out to the shared error below.
    int id;
    missingId: {
      // The four lookups run in this order and stop at the first missing view; for example, if
      // alertButtonView exists but the description does not, the error names
      // alertDescriptionTextView and the title and divider are never looked up.
      TextView alertButtonView = ViewBindings.findChildViewById(rootView, R.id.alertButtonView);
      if (alertButtonView == null) {
        id = R.id.alertButtonView;
        break missingId;
      }

      TextView alertDescriptionTextView = ViewBindings.findChildViewById(rootView, R.id.alertDescriptionTextView);
      if (alertDescriptionTextView == null) {
        id = R.id.alertDescriptionTextView;
        break missingId;
      }

      TextView alertTitleTextView = ViewBindings.findChildViewById(rootView, R.id.alertTitleTextView);
      if (alertTitleTextView == null) {
        id = R.id.alertTitleTextView;
        break missingId;
      }

      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a ConstraintLayout.
      return new SingleButtonCustomAlertDialogBinding((ConstraintLayout) rootView, alertButtonView,
          alertDescriptionTextView, alertTitleTextView, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
