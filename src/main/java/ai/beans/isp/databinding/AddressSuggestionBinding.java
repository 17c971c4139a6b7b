/*
 * Binds the address_suggestion layout, a RelativeLayout holding two text views and an icon, so
 * callers reach all three through fields instead of id lookups. The inflate overloads build the
 * tree and delegate to bind, which checks address_string, address_string_2 and searchResultIcon in
 * that order and throws for the first one not found, so a returned binding has all three set.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddressSuggestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressString;

  @NonNull
  public final TextView addressString2;

  @NonNull
  public final ImageView searchResultIcon;

  /**
   * addressString and addressString2 are both TextView, so swapping them here or in bind's return
   * still compiles but points each field at the other's view.
   */
  private AddressSuggestionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addressString, @NonNull TextView addressString2,
      @NonNull ImageView searchResultIcon) {
    this.rootView = rootView;
    this.addressString = addressString;
    this.addressString2 = addressString2;
    this.searchResultIcon = searchResultIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; with attachToParent true it must be non-null,
    // because the view is then added to it by addView.
    View root = inflater.inflate(R.layout.address_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressSuggestionBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.address_string;
      TextView addressString = ViewBindings.findChildViewById(rootView, id);
      if (addressString == null) {
        break missingId;
      }

      id = R.id.address_string_2;
      TextView addressString2 = ViewBindings.findChildViewById(rootView, id);
      if (addressString2 == null) {
        break missingId;
      }

      id = R.id.searchResultIcon;
      ImageView searchResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchResultIcon == null) {
        break missingId;
      }

      return new AddressSuggestionBinding((RelativeLayout) rootView, addressString, addressString2,
          searchResultIcon);
    }
    // Reached only through a break; id still holds the last id tried, so when only the second text
    // view is absent the message names a resource ending in id/address_string_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
