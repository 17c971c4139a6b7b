/*
 * Holds typed final references to the views of the fragment_pod_scanner layout. inflate builds the
 * tree from that layout, optionally adds it to a parent, and passes the root to bind. bind fetches
 * eleven required children by resource id in a fixed order and constructs the object only when
 * none is missing. Otherwise it throws a NullPointerException naming the first id it could not
 * find, and the root must be a ConstraintLayout for bind's cast to succeed.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPodScannerBinding implements ViewBinding {
  /**
   * Not looked up by id; bind obtains it by casting the view it was given, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BeansAnimatingFloatingActionButton backButton;

  @NonNull
  public final BeansAnimatingFloatingActionButton barcodeEntryBtn;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final RoundMapButton flashButton;

  @NonNull
  public final RecyclerView packageList;

  @NonNull
  public final ConstraintLayout rightButtonsContainer;

  @NonNull
  public final TextView scanAmtText;

  @NonNull
  public final FrameLayout belritraContainer;

  @NonNull
  public final TextView scannerHeaderText;

  @NonNull
  public final SurfaceView scannerSurface;

  @NonNull
  public final Button skipBtn;

  /**
   * Private, so bind is the only way to build an instance. References are stored unchecked,
   * because bind has already rejected any null.
   */
  private FragmentPodScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BeansAnimatingFloatingActionButton backButton,
      @NonNull BeansAnimatingFloatingActionButton barcodeEntryBtn, @NonNull Button continueBtn,
      @NonNull RoundMapButton flashButton, @NonNull RecyclerView packageList,
      @NonNull ConstraintLayout rightButtonsContainer, @NonNull TextView scanAmtText,
      @NonNull FrameLayout belritraContainer, @NonNull TextView scannerHeaderText,
      @NonNull SurfaceView scannerSurface, @NonNull Button skipBtn) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.barcodeEntryBtn = barcodeEntryBtn;
    this.continueBtn = continueBtn;
    this.flashButton = flashButton;
    this.packageList = packageList;
    this.rightButtonsContainer = rightButtonsContainer;
    this.scanAmtText = scanAmtText;
    this.belritraContainer = belritraContainer;
    this.scannerHeaderText = scannerHeaderText;
    this.scannerSurface = scannerSurface;
    this.skipBtn = skipBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching LayoutParams. Attaching is done by
    // addView below, so root stays the layout root that bind expects. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pod_scanner, parent, false);
    if (attachToParent) {
      // If a required id is then missing, bind throws after this view has already been added to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodScannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id before searching, so when several views are missing only the
    // first in this order is reported. For example, if both continue_btn and skip_btn are absent,
    // the message names continue_btn.
    missingId: {
      id = R.id.back_button;
      BeansAnimatingFloatingActionButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.barcode_entry_btn;
      BeansAnimatingFloatingActionButton barcodeEntryBtn = ViewBindings.findChildViewById(rootView, id);
      if (barcodeEntryBtn == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.flash_button;
      RoundMapButton flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.package_list;
      RecyclerView packageList = ViewBindings.findChildViewById(rootView, id);
      if (packageList == null) {
        break missingId;
      }

      id = R.id.right_buttons_container;
      ConstraintLayout rightButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonsContainer == null) {
        break missingId;
      }

      id = R.id.scan_amt_text;
      TextView scanAmtText = ViewBindings.findChildViewById(rootView, id);
      if (scanAmtText == null) {
        break missingId;
      }

      id = R.id.belritra_container;
      FrameLayout belritraContainer = ViewBindings.findChildViewById(rootView, id);
      if (belritraContainer == null) {
        break missingId;
      }

      id = R.id.scanner_header_text;
      TextView scannerHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (scannerHeaderText == null) {
        break missingId;
      }

      id = R.id.scanner_surface;
      SurfaceView scannerSurface = ViewBindings.findChildViewById(rootView, id);
      if (scannerSurface == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      Button skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The argument order must match the
      // constructor, since two BeansAnimatingFloatingActionButton, two Button and two TextView
      // parameters share types and a swap would still compile.
      return new FragmentPodScannerBinding((ConstraintLayout) rootView, backButton, barcodeEntryBtn,
          continueBtn, flashButton, packageList, rightButtonsContainer, scanAmtText, belritraContainer,
          scannerHeaderText, scannerSurface, skipBtn);
    }
    // The id left by the break is converted to its resource name, so the exception names the view
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
