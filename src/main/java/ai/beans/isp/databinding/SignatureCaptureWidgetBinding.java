/*
 * Binds the signature_capture_widget layout, which is inflated straight into an existing parent
 * rather than as a standalone tree, so that parent serves as the root. inflate adds the layout's
 * views to the parent and hands the parent to bind, which looks up six child views in a fixed
 * order and fails on the first one missing.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;
import ai.beans.isp.widgets.signatureCaptureWidget.SignatureCaptureOverlay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignatureCaptureWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView clear;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final SignatureCaptureOverlay signatureDrawOverlay;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topContainer;

  private SignatureCaptureWidgetBinding(@NonNull View rootView, @NonNull TextView cancel,
      @NonNull TextView clear, @NonNull Button saveButton,
      @NonNull SignatureCaptureOverlay signatureDrawOverlay, @NonNull TextView title,
      @NonNull ConstraintLayout topContainer) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.clear = clear;
    this.saveButton = saveButton;
    this.signatureDrawOverlay = signatureDrawOverlay;
    this.title = title;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureCaptureWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check makes a null parent fail here with the message "parent", before any
    // inflation, despite the @NonNull annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent and returns parent, so the result
    // is not needed; the views are then found as descendants of parent.
    inflater.inflate(R.layout.signature_capture_widget, parent);
    // Binding the parent means getRoot returns the caller's own ViewGroup, not a view created by
    // this layout.
    return bind(parent);
  }

  @NonNull
  public static SignatureCaptureWidgetBinding bind(@NonNull View rootView) {
    // A missing view records its id and breaks out to the shared error below.
    int id;
    missingId: {
      // Lookups run in field order and the first null skips the rest, so one call reports at most
      // one missing id. For example, with cancel present but clear absent, id becomes R.id.clear
      // and the error names that resource.
      TextView cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancel == null) {
        id = R.id.cancel;
        break missingId;
      }

      TextView clear = ViewBindings.findChildViewById(rootView, R.id.clear);
      if (clear == null) {
        id = R.id.clear;
        break missingId;
      }

      Button saveButton = ViewBindings.findChildViewById(rootView, R.id.saveButton);
      if (saveButton == null) {
        id = R.id.saveButton;
        break missingId;
      }

      SignatureCaptureOverlay signatureDrawOverlay = ViewBindings.findChildViewById(rootView, R.id.signature_draw_overlay);
      if (signatureDrawOverlay == null) {
        id = R.id.signature_draw_overlay;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, R.id.topContainer);
      if (topContainer == null) {
        id = R.id.topContainer;
        break missingId;
      }

      // rootView is stored without a cast, so any View type can act as the root here.
      return new SignatureCaptureWidgetBinding(rootView, cancel, clear, saveButton,
          signatureDrawOverlay, title, topContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
