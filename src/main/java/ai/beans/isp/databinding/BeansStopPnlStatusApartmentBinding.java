/*
 * Binds the apartment status panel: a ConstraintLayout root with a pickup container and its label
 * and window texts, a reconciled label, and a second container holding the sid text and its label.
 * inflate builds the tree from the layout resource and passes it to bind, which resolves seven
 * children in declaration order. bind calls the private constructor only when all seven are
 * present. Otherwise it throws a NullPointerException naming the first missing id, so a partly
 * filled binding is never returned.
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

public final class BeansStopPnlStatusApartmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is declared as a ConstraintLayout and looked up under pickup_container, so the
   * layout must keep both that id spelling and that view type.
   */
  @NonNull
  public final ConstraintLayout pickupContainer;

  @NonNull
  public final TextView pickupLabel;

  @NonNull
  public final TextView pickupWindow;

  @NonNull
  public final TextView reconciledLabel;

  @NonNull
  public final TextView sid;

  @NonNull
  public final ConstraintLayout sidContainer;

  @NonNull
  public final TextView sidLabel;

  private BeansStopPnlStatusApartmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout pickupContainer, @NonNull TextView pickupLabel,
      @NonNull TextView pickupWindow, @NonNull TextView reconciledLabel, @NonNull TextView sid,
      @NonNull ConstraintLayout sidContainer, @NonNull TextView sidLabel) {
    this.rootView = rootView;
    this.pickupContainer = pickupContainer;
    this.pickupLabel = pickupLabel;
    this.pickupWindow = pickupWindow;
    this.reconciledLabel = reconciledLabel;
    this.sid = sid;
    this.sidContainer = sidContainer;
    this.sidLabel = sidLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeansStopPnlStatusApartmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeansStopPnlStatusApartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.beans_stop_pnl_status_apartment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeansStopPnlStatusApartmentBinding bind(@NonNull View rootView) {
    int id;
    // The ids mix snake case (pickup_container, reconciled_label, sid_container) and camel case
    // (pickupLabel, pickupWindow). Each must match the id used in this layout exactly, or that
    // step returns null and binding ends.
    missingId: {
      id = R.id.pickup_container;
      ConstraintLayout pickupContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickupContainer == null) {
        break missingId;
      }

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

      // This step is reached after pickup_container, pickupLabel and pickupWindow were all found.
      // A missing reconciled_label is reported by that name even if later views such as sid are
      // also missing.
      id = R.id.reconciled_label;
      TextView reconciledLabel = ViewBindings.findChildViewById(rootView, id);
      if (reconciledLabel == null) {
        break missingId;
      }

      id = R.id.sid;
      TextView sid = ViewBindings.findChildViewById(rootView, id);
      if (sid == null) {
        break missingId;
      }

      id = R.id.sid_container;
      ConstraintLayout sidContainer = ViewBindings.findChildViewById(rootView, id);
      if (sidContainer == null) {
        break missingId;
      }

      id = R.id.sid_label;
      TextView sidLabel = ViewBindings.findChildViewById(rootView, id);
      if (sidLabel == null) {
        break missingId;
      }

      // Five of the arguments share the TextView type, so the compiler cannot catch a swap between
      // them. This call relies on its positional order matching the constructor's parameters
      // exactly.
      return new BeansStopPnlStatusApartmentBinding((ConstraintLayout) rootView, pickupContainer,
          pickupLabel, pickupWindow, reconciledLabel, sid, sidContainer, sidLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
