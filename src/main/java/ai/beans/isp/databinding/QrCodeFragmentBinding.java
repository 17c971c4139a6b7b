/*
 * Binds the QR code fragment layout, giving typed access to its done button, QR code image and
 * short code text under a ConstraintLayout root. Either inflate overload produces the root and
 * passes it to bind. bind looks up the three children in order and throws on the first one that is
 * absent.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QrCodeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final TextView shortCode;

  private QrCodeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button doneButton,
      @NonNull ImageView qrCodeImage, @NonNull TextView shortCode) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.qrCodeImage = qrCodeImage;
    this.shortCode = shortCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually after inflation, so the view returned here is the layout's own
    // top view, which bind then casts. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.qr_code_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrCodeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Reaching the return needs all three lookups to succeed. If qr_code_image is absent, id still
    // equals R.id.qr_code_image at the break, and that name goes into the exception.
    missingId: {
      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.qr_code_image;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.shortCode;
      TextView shortCode = ViewBindings.findChildViewById(rootView, id);
      if (shortCode == null) {
        break missingId;
      }

      return new QrCodeFragmentBinding((ConstraintLayout) rootView, doneButton, qrCodeImage,
          shortCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
