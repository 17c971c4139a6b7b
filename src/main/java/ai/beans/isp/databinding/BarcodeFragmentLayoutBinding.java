/*
 * Binds the barcode_fragment_layout layout, rooted in a ConstraintLayout, and exposes 11 of its
 * children as public final fields: a SurfaceView, three labels, a permission overlay, a
 * FrameLayout container and several buttons, some of custom widget types from
 * ai.beans.isp.widgets. Callers either inflate the layout through one of the inflate overloads or
 * pass an existing tree to bind; both paths end in bind, which resolves the children in a fixed
 * order and builds the binding only when all 11 are present. If a child is not found, the lookup
 * stops and bind throws with that child's resource name, so no field of a returned binding is
 * null.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;
import ai.beans.isp.widgets.BeansAnimatingFloatingActionButton;
import ai.beans.isp.widgets.RoundMapButton;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BarcodeFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BeansAnimatingFloatingActionButton backButton;

  @NonNull
  public final SurfaceView barcodeSurface;

  @NonNull
  public final Button enableCameraBtn;

  @NonNull
  public final RoundMapButton flashButton;

  @NonNull
  public final TextView packageReconcileLabel;

  @NonNull
  public final TextView permissionInfoLabel;

  @NonNull
  public final RelativeLayout permissionInfoOverlay;

  @NonNull
  public final TextView preDispatchScanLabel;

  @NonNull
  public final RoundMapButton scanButton;

  @NonNull
  public final FrameLayout belritraContainer;

  @NonNull
  public final BeansAnimatingFloatingActionButton searchButton;

  /**
   * Private, so only bind creates instances; the parameter order must match bind's return
   * statement, because the three TextView parameters, the two BeansAnimatingFloatingActionButton
   * parameters and the two RoundMapButton parameters can each be swapped without a compile error.
   */
  private BarcodeFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BeansAnimatingFloatingActionButton backButton,
      @NonNull SurfaceView barcodeSurface, @NonNull Button enableCameraBtn,
      @NonNull RoundMapButton flashButton, @NonNull TextView packageReconcileLabel,
      @NonNull TextView permissionInfoLabel, @NonNull RelativeLayout permissionInfoOverlay,
      @NonNull TextView preDispatchScanLabel, @NonNull RoundMapButton scanButton,
      @NonNull FrameLayout belritraContainer,
      @NonNull BeansAnimatingFloatingActionButton searchButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.barcodeSurface = barcodeSurface;
    this.enableCameraBtn = enableCameraBtn;
    this.flashButton = flashButton;
    this.packageReconcileLabel = packageReconcileLabel;
    this.permissionInfoLabel = permissionInfoLabel;
    this.permissionInfoOverlay = permissionInfoOverlay;
    this.preDispatchScanLabel = preDispatchScanLabel;
    this.scanButton = scanButton;
    this.belritraContainer = belritraContainer;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarcodeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarcodeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the ConstraintLayout root, not parent;
    // parent, if given, only provides LayoutParams until the addView below, which requires it to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.barcode_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree made from this layout; the cast to ConstraintLayout runs only after all 11
   * lookups succeed, so a root of the wrong type throws ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public static BarcodeFragmentLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.back_button;
      // The generic result is cast to the custom widget type on assignment, so a view with this id
      // but of another class throws ClassCastException instead of reaching the break.
      BeansAnimatingFloatingActionButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.barcode_surface;
      SurfaceView barcodeSurface = ViewBindings.findChildViewById(rootView, id);
      if (barcodeSurface == null) {
        break missingId;
      }

      id = R.id.enableCameraBtn;
      Button enableCameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (enableCameraBtn == null) {
        break missingId;
      }

      id = R.id.flash_button;
      RoundMapButton flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.package_reconcile_label;
      TextView packageReconcileLabel = ViewBindings.findChildViewById(rootView, id);
      if (packageReconcileLabel == null) {
        break missingId;
      }

      id = R.id.permissionInfoLabel;
      TextView permissionInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (permissionInfoLabel == null) {
        break missingId;
      }

      id = R.id.permissionInfoOverlay;
      RelativeLayout permissionInfoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (permissionInfoOverlay == null) {
        break missingId;
      }

      id = R.id.pre_dispatch_scan_label;
      TextView preDispatchScanLabel = ViewBindings.findChildViewById(rootView, id);
      if (preDispatchScanLabel == null) {
        break missingId;
      }

      id = R.id.scan_button;
      RoundMapButton scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      // As with every step, if belritra_container is absent the later search_button lookup never
      // runs and only this id is reported.
      id = R.id.belritra_container;
      FrameLayout belritraContainer = ViewBindings.findChildViewById(rootView, id);
      if (belritraContainer == null) {
        break missingId;
      }

      id = R.id.search_button;
      BeansAnimatingFloatingActionButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      return new BarcodeFragmentLayoutBinding((ConstraintLayout) rootView, backButton, barcodeSurface,
          enableCameraBtn, flashButton, packageReconcileLabel, permissionInfoLabel,
          permissionInfoOverlay, preDispatchScanLabel, scanButton, belritraContainer, searchButton);
    }
    // id holds the id of the failed lookup; getResourceName renders it as package:type/entry, so
    // when the flash button is absent the message is the fixed prefix followed by a name ending in
    // id/flash_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
