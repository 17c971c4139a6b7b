/*
 * Wraps the inflated address-access-code layout and exposes its icon and text views as typed final
 * fields. Callers either inflate the layout through one of the two inflate overloads or pass an
 * existing view tree to bind. Both paths end in bind, which looks up each required child before
 * calling the private constructor, so an instance never holds a null view. getRoot returns the
 * root as a ConstraintLayout.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BeansStopPnlAddressAccessCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView addressAccessCodeIcon;

  @NonNull
  public final TextView addressAccessCodeText;

  private BeansStopPnlAddressAccessCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addressAccessCodeIcon,
      @NonNull TextView addressAccessCodeText) {
    this.rootView = rootView;
    this.addressAccessCodeIcon = addressAccessCodeIcon;
    this.addressAccessCodeText = addressAccessCodeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeansStopPnlAddressAccessCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeansStopPnlAddressAccessCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters.
    // Attachment happens through the explicit addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.beans_stop_pnl_address_access_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeansStopPnlAddressAccessCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first missing view. For example, if the icon is found but the text is not, the message
    // carries the resource name of address_access_code_text.
    missingId: {
      id = R.id.address_access_code_icon;
      AppCompatImageView addressAccessCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (addressAccessCodeIcon == null) {
        break missingId;
      }

      id = R.id.address_access_code_text;
      TextView addressAccessCodeText = ViewBindings.findChildViewById(rootView, id);
      if (addressAccessCodeText == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so the layout's top-level view must itself be a
      // ConstraintLayout; any other root type fails here with a ClassCastException.
      return new BeansStopPnlAddressAccessCodeBinding((ConstraintLayout) rootView,
          addressAccessCodeIcon, addressAccessCodeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
