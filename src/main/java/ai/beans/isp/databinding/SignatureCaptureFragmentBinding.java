/*
 * Wraps the signature_capture_fragment layout so callers reach its RelativeLayout root and its
 * signature widget through typed fields. Both inflate overloads end in bind, which looks the
 * widget up beneath the root and builds the holder, or throws naming the widget's resource if it
 * is absent.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;
import ai.beans.isp.widgets.signatureCaptureWidget.SignatureCaptureWidget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignatureCaptureFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SignatureCaptureWidget signatureWidget;

  private SignatureCaptureFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull SignatureCaptureWidget signatureWidget) {
    this.rootView = rootView;
    this.signatureWidget = signatureWidget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureCaptureFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureCaptureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only shapes the layout params; attaching happens below, and
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.signature_capture_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureCaptureFragmentBinding bind(@NonNull View rootView) {
    // A missing view records its id and breaks out to the shared error below.
    int id;
    missingId: {
      SignatureCaptureWidget signatureWidget = ViewBindings.findChildViewById(rootView, R.id.signatureWidget);
      if (signatureWidget == null) {
        id = R.id.signatureWidget;
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new SignatureCaptureFragmentBinding((RelativeLayout) rootView, signatureWidget);
    }
    // Here id can only be R.id.signatureWidget, turned into its full package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
