/*
 * Holds typed references to the main address layout: a LinearLayout container and two TextViews,
 * one for the main address line and one for the unit. Both inflate overloads pass the new view
 * tree to bind. bind searches the root's descendants for each id and constructs the binding
 * through the private constructor only after every lookup succeeds. All fields are final and set
 * once, so a binding always reflects the tree it was bound to.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BeansStopPnlAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final TextView addressMain;

  @NonNull
  public final TextView addressUnit;

  private BeansStopPnlAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addressContainer, @NonNull TextView addressMain,
      @NonNull TextView addressUnit) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.addressMain = addressMain;
    this.addressUnit = addressUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeansStopPnlAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeansStopPnlAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.beans_stop_pnl_address, parent, false);
    // attachToParent is handled here rather than by the inflater, so the root is added to parent
    // only after inflation has finished. If parent is null while attachToParent is true, the
    // addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeansStopPnlAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address_container;
      LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      // This step is reached only after address_container was found. id now names address_main, so
      // a missing main text is reported under that id rather than the container's.
      id = R.id.address_main;
      TextView addressMain = ViewBindings.findChildViewById(rootView, id);
      if (addressMain == null) {
        break missingId;
      }

      id = R.id.address_unit;
      TextView addressUnit = ViewBindings.findChildViewById(rootView, id);
      if (addressUnit == null) {
        break missingId;
      }

      return new BeansStopPnlAddressBinding((ConstraintLayout) rootView, addressContainer,
          addressMain, addressUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
