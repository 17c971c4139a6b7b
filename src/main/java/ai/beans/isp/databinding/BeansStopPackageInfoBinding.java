/*
 * Binds one inflated package-info layout to five typed children: two TextViews and three
 * ImageViews. inflate loads the layout and hands its root to bind, which looks up each child by id
 * in constructor order and either builds the object or throws, naming the first id not found.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BeansStopPackageInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView packageAmt;

  @NonNull
  public final ImageView reconciledIcon;

  @NonNull
  public final ImageView signatureRequiredIcon;

  @NonNull
  public final TextView trackingId;

  @NonNull
  public final ImageView trackingIdIcon;

  /**
   * Only bind calls this, after all five lookups succeed.
   */
  private BeansStopPackageInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView packageAmt, @NonNull ImageView reconciledIcon,
      @NonNull ImageView signatureRequiredIcon, @NonNull TextView trackingId,
      @NonNull ImageView trackingIdIcon) {
    this.rootView = rootView;
    this.packageAmt = packageAmt;
    this.reconciledIcon = reconciledIcon;
    this.signatureRequiredIcon = signatureRequiredIcon;
    this.trackingId = trackingId;
    this.trackingIdIcon = trackingIdIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeansStopPackageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeansStopPackageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout root rather than the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.beans_stop_package_info, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since it is cast to one when constructing.
   */
  @NonNull
  public static BeansStopPackageInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the exception.
    int id;
    missingId: {
      id = R.id.package_amt;
      // Returns null if no view below rootView has this id; a view with the id that is not a
      // TextView throws ClassCastException on assignment.
      TextView packageAmt = ViewBindings.findChildViewById(rootView, id);
      if (packageAmt == null) {
        break missingId;
      }

      id = R.id.reconciled_icon;
      ImageView reconciledIcon = ViewBindings.findChildViewById(rootView, id);
      if (reconciledIcon == null) {
        break missingId;
      }

      id = R.id.signature_required_icon;
      ImageView signatureRequiredIcon = ViewBindings.findChildViewById(rootView, id);
      if (signatureRequiredIcon == null) {
        break missingId;
      }

      id = R.id.tracking_id;
      TextView trackingId = ViewBindings.findChildViewById(rootView, id);
      if (trackingId == null) {
        break missingId;
      }

      id = R.id.tracking_id_icon;
      ImageView trackingIdIcon = ViewBindings.findChildViewById(rootView, id);
      if (trackingIdIcon == null) {
        break missingId;
      }

      return new BeansStopPackageInfoBinding((ConstraintLayout) rootView, packageAmt,
          reconciledIcon, signatureRequiredIcon, trackingId, trackingIdIcon);
    }
    // Example: with package_amt and reconciled_icon found but signature_required_icon absent, id
    // holds R.id.signature_required_icon, so that resource's full name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
