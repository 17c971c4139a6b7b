/*
 * Binds the unit_suggestion layout, whose root is a LinearLayout holding a RelativeLayout and
 * three TextViews that must all be present. inflate produces the tree and bind resolves each child
 * by id in a fixed order, returning a binding with every field set or throwing for the first child
 * it cannot find.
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

public final class UnitSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addressSection;

  @NonNull
  public final TextView addressString;

  @NonNull
  public final TextView dummyUnitString;

  @NonNull
  public final TextView unitString;

  private UnitSuggestionBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addressSection, @NonNull TextView addressString,
      @NonNull TextView dummyUnitString, @NonNull TextView unitString) {
    this.rootView = rootView;
    this.addressSection = addressSection;
    this.addressString = addressString;
    this.dummyUnitString = dummyUnitString;
    this.unitString = unitString;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind; the layout root is not one of the
    // four public fields.
    return rootView;
  }

  @NonNull
  public static UnitSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but the inflater never attaches; attachment happens below,
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.unit_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitSuggestionBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup; after a break, for example when unit_string is absent, it equals
    // R.id.unit_string and the three earlier views were already found.
    int id;
    missingId: {
      id = R.id.address_section;
      RelativeLayout addressSection = ViewBindings.findChildViewById(rootView, id);
      if (addressSection == null) {
        break missingId;
      }

      id = R.id.address_string;
      TextView addressString = ViewBindings.findChildViewById(rootView, id);
      if (addressString == null) {
        break missingId;
      }

      id = R.id.dummy_unit_string;
      TextView dummyUnitString = ViewBindings.findChildViewById(rootView, id);
      if (dummyUnitString == null) {
        break missingId;
      }

      id = R.id.unit_string;
      TextView unitString = ViewBindings.findChildViewById(rootView, id);
      if (unitString == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind is handed a root of another
      // type.
      return new UnitSuggestionBinding((LinearLayout) rootView, addressSection, addressString,
          dummyUnitString, unitString);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
