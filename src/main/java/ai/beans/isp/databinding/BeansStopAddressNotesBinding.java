/*
 * Binds an address notes card whose root is a MaterialCardView holding one required TextView. The
 * inflate overloads inflate detached, optionally attach to a parent, and then bind. bind checks
 * for the text view and throws a NullPointerException naming its id if it is absent.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class BeansStopAddressNotesBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView addressNotesText;

  private BeansStopAddressNotesBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView addressNotesText) {
    this.rootView = rootView;
    this.addressNotesText = addressNotesText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BeansStopAddressNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeansStopAddressNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated root instead of parent depends on attachToRoot being false. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.beans_stop_address_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeansStopAddressNotesBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.address_notes_text;
      TextView addressNotesText = ViewBindings.findChildViewById(rootView, id);
      if (addressNotesText == null) {
        break missingId;
      }

      // The root is cast only after the text lookup, so a root that is not a MaterialCardView
      // still passes the id check and then fails with ClassCastException.
      return new BeansStopAddressNotesBinding((MaterialCardView) rootView, addressNotesText);
    }
    // The only way to reach this point is a missing address_notes_text, so the message always
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
