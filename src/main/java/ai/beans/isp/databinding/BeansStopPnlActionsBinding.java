/*
 * Binds one inflated stop-actions layout to six typed controls: three Buttons, one ImageButton and
 * two button widgets from the app's widgets package. inflate loads the layout and hands its root
 * to bind. bind looks up each control by id in constructor order and builds the object only when
 * all six are found; otherwise it throws, naming the first missing id.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;
import ai.beans.isp.widgets.RouteStopAttemptedButton;
import ai.beans.isp.widgets.RouteStopDeliveredButton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BeansStopPnlActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button arrivedButton;

  @NonNull
  public final RouteStopAttemptedButton attemptedButton;

  @NonNull
  public final RouteStopDeliveredButton deliveredButton;

  @NonNull
  public final ImageButton navigateActionButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button prevButton;

  /**
   * Private, so every instance has passed bind's six null checks.
   */
  private BeansStopPnlActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button arrivedButton, @NonNull RouteStopAttemptedButton attemptedButton,
      @NonNull RouteStopDeliveredButton deliveredButton,
      @NonNull ImageButton navigateActionButton, @NonNull Button nextButton,
      @NonNull Button prevButton) {
    this.rootView = rootView;
    this.arrivedButton = arrivedButton;
    this.attemptedButton = attemptedButton;
    this.deliveredButton = deliveredButton;
    this.navigateActionButton = navigateActionButton;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeansStopPnlActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeansStopPnlActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root, not parent; the parent
    // only shapes the root's layout params.
    View root = inflater.inflate(R.layout.beans_stop_pnl_actions, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; otherwise the cast when constructing fails.
   */
  @NonNull
  public static BeansStopPnlActionsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the exception.
    int id;
    missingId: {
      id = R.id.arrived_button;
      Button arrivedButton = ViewBindings.findChildViewById(rootView, id);
      if (arrivedButton == null) {
        break missingId;
      }

      id = R.id.attemptedButton;
      // The result is cast to RouteStopAttemptedButton on assignment, so a view of another class
      // under this id throws ClassCastException rather than returning null.
      RouteStopAttemptedButton attemptedButton = ViewBindings.findChildViewById(rootView, id);
      if (attemptedButton == null) {
        break missingId;
      }

      id = R.id.deliveredButton;
      RouteStopDeliveredButton deliveredButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveredButton == null) {
        break missingId;
      }

      id = R.id.navigateActionButton;
      ImageButton navigateActionButton = ViewBindings.findChildViewById(rootView, id);
      if (navigateActionButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.prevButton;
      Button prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      // nextButton and prevButton share the Button type with arrivedButton, so a swapped argument
      // would compile; the order must match the constructor's.
      return new BeansStopPnlActionsBinding((ConstraintLayout) rootView, arrivedButton,
          attemptedButton, deliveredButton, navigateActionButton, nextButton, prevButton);
    }
    // Example: if every id up to navigateActionButton resolves but nextButton does not, id holds
    // R.id.nextButton and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
