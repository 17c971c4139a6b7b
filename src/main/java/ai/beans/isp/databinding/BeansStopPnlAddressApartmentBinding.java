/*
 * Binds the apartment address layout, whose root is a RelativeLayout, to three typed fields: an
 * address container, an inner ConstraintLayout and the unit text. inflate turns the layout
 * resource into a view tree and hands it to bind. bind resolves the children in a fixed order and
 * builds the instance only when all three exist; otherwise it throws with the name of the missing
 * id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BeansStopPnlAddressApartmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView unit;

  private BeansStopPnlAddressApartmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addressContainer, @NonNull ConstraintLayout container,
      @NonNull TextView unit) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.container = container;
    this.unit = unit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeansStopPnlAddressApartmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attachment, so the returned root
    // carries no parent-derived layout parameters and must be added to a hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeansStopPnlAddressApartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.beans_stop_pnl_address_apartment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeansStopPnlAddressApartmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order address_container, container, unit, and the first null ends the
    // block. A layout missing both container and unit therefore reports only container.
    missingId: {
      id = R.id.address_container;
      LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      return new BeansStopPnlAddressApartmentBinding((RelativeLayout) rootView, addressContainer,
          container, unit);
    }
    // getResourceName turns the integer id into its full package:type/entry name, which is
    // appended to the fixed message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
