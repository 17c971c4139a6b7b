/*
 * Binds the general stop status panel, a RelativeLayout root with ten required children: the
 * data1, data2 and label1 texts, a delivery container, a pickup container with its label and
 * window texts, a placement text with a LinearLayout placement container, and a reconciled label.
 * inflate turns the layout resource into a view tree and always hands it to bind. bind walks the
 * ten ids in a fixed order, stops at the first absent one and throws with its resource name. Only
 * a complete set reaches the private constructor, and getRoot then returns the same
 * RelativeLayout.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BeansStopPnlStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView data1;

  @NonNull
  public final TextView data2;

  @NonNull
  public final RelativeLayout deliveryContainer;

  @NonNull
  public final TextView label1;

  /**
   * The apartment status binding has a field with this same name, but there it is a
   * ConstraintLayout found under pickup_container. Here it is a RelativeLayout found under
   * pickupContainer, so code shared between the two bindings cannot treat this field as one type.
   */
  @NonNull
  public final RelativeLayout pickupContainer;

  @NonNull
  public final TextView pickupLabel;

  @NonNull
  public final TextView pickupWindow;

  @NonNull
  public final TextView placement;

  @NonNull
  public final LinearLayout placementContainer;

  @NonNull
  public final TextView reconciledLabel;

  private BeansStopPnlStatusBinding(@NonNull RelativeLayout rootView, @NonNull TextView data1,
      @NonNull TextView data2, @NonNull RelativeLayout deliveryContainer, @NonNull TextView label1,
      @NonNull RelativeLayout pickupContainer, @NonNull TextView pickupLabel,
      @NonNull TextView pickupWindow, @NonNull TextView placement,
      @NonNull LinearLayout placementContainer, @NonNull TextView reconciledLabel) {
    this.rootView = rootView;
    this.data1 = data1;
    this.data2 = data2;
    this.deliveryContainer = deliveryContainer;
    this.label1 = label1;
    this.pickupContainer = pickupContainer;
    this.pickupLabel = pickupLabel;
    this.pickupWindow = pickupWindow;
    this.placement = placement;
    this.placementContainer = placementContainer;
    this.reconciledLabel = reconciledLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeansStopPnlStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is detached and has no parent-derived layout parameters;
    // the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeansStopPnlStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.beans_stop_pnl_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeansStopPnlStatusBinding bind(@NonNull View rootView) {
    int id;
    // The id variable also serves as the error record, because each step assigns the next id
    // before searching. With data1 and data2 found but deliveryContainer missing, the third step
    // breaks and the exception names deliveryContainer.
    missingId: {
      id = R.id.data1;
      TextView data1 = ViewBindings.findChildViewById(rootView, id);
      if (data1 == null) {
        break missingId;
      }

      id = R.id.data2;
      TextView data2 = ViewBindings.findChildViewById(rootView, id);
      if (data2 == null) {
        break missingId;
      }

      id = R.id.deliveryContainer;
      RelativeLayout deliveryContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveryContainer == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.pickupContainer;
      RelativeLayout pickupContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickupContainer == null) {
        break missingId;
      }

      // pickupLabel and pickupWindow use the same id constants as the apartment status layout.
      // Each lookup is still confined to this root's subtree, so views with the same id elsewhere
      // in the window are not picked up.
      id = R.id.pickupLabel;
      TextView pickupLabel = ViewBindings.findChildViewById(rootView, id);
      if (pickupLabel == null) {
        break missingId;
      }

      id = R.id.pickupWindow;
      TextView pickupWindow = ViewBindings.findChildViewById(rootView, id);
      if (pickupWindow == null) {
        break missingId;
      }

      id = R.id.placement;
      TextView placement = ViewBindings.findChildViewById(rootView, id);
      if (placement == null) {
        break missingId;
      }

      id = R.id.placementContainer;
      LinearLayout placementContainer = ViewBindings.findChildViewById(rootView, id);
      if (placementContainer == null) {
        break missingId;
      }

      id = R.id.reconciled_label;
      TextView reconciledLabel = ViewBindings.findChildViewById(rootView, id);
      if (reconciledLabel == null) {
        break missingId;
      }

      // Eight of the ten arguments are TextViews, so the compiler cannot catch a swap between
      // them. This call depends on its positional order matching the constructor's parameters; a
      // swap would compile and bind the wrong views.
      return new BeansStopPnlStatusBinding((RelativeLayout) rootView, data1, data2,
          deliveryContainer, label1, pickupContainer, pickupLabel, pickupWindow, placement,
          placementContainer, reconciledLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
