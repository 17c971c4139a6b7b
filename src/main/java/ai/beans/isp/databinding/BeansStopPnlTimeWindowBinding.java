/*
 * Binds the time-window panel: a ConstraintLayout root containing a clock icon, a RelativeLayout
 * image container and the time-window text. Both inflate overloads create the tree from the layout
 * resource and end in bind. bind finds the three children in order and constructs the binding only
 * when each is present, so its public fields are never null.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BeansStopPnlTimeWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView clockBlue;

  /**
   * Here this field is a RelativeLayout found under image_container, while the customer-info
   * binding reads the same id as a ConstraintLayout. Each layout decides the type, so the two
   * fields cannot be used interchangeably.
   */
  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final TextView timeWindowText;

  private BeansStopPnlTimeWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView clockBlue, @NonNull RelativeLayout imageContainer,
      @NonNull TextView timeWindowText) {
    this.rootView = rootView;
    this.clockBlue = clockBlue;
    this.imageContainer = imageContainer;
    this.timeWindowText = timeWindowText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeansStopPnlTimeWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeansStopPnlTimeWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.beans_stop_pnl_time_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeansStopPnlTimeWindowBinding bind(@NonNull View rootView) {
    int id;
    // The search order is clock_blue, image_container, time_window_text. With only the text
    // absent, both earlier steps pass and id is left at time_window_text when the block is exited.
    missingId: {
      id = R.id.clock_blue;
      AppCompatImageView clockBlue = ViewBindings.findChildViewById(rootView, id);
      if (clockBlue == null) {
        break missingId;
      }

      id = R.id.image_container;
      RelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.time_window_text;
      TextView timeWindowText = ViewBindings.findChildViewById(rootView, id);
      if (timeWindowText == null) {
        break missingId;
      }

      return new BeansStopPnlTimeWindowBinding((ConstraintLayout) rootView, clockBlue,
          imageContainer, timeWindowText);
    }
    // The name is resolved through the resources of rootView's context, giving the
    // package:type/entry form rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
