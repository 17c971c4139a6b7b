/*
 * Collects the stop confirmation form's views under a root ConstraintLayout into final fields:
 * count fields and labels, size toggles, notes, reason code, package location, signature, photo
 * and ID-scan parts. Each inflate overload builds R.layout.fragment_stop_confirmation and passes
 * it to bind, which looks up every required id in a fixed order and throws on the first one that
 * is absent. The private constructor only stores what bind found, so any holder that exists has
 * all of its views, and callers read and wire the public fields directly.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;
import ai.beans.isp.widgets.photoCollectorWidget.PhotoCollectorWidget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

/**
 * A holder is tied to one view tree, and its fields are final. Calling bind on another tree yields
 * a new holder rather than updating this one.
 */
public final class FragmentStopConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to id adult_id_scan_btn. Ids in this layout mix snake_case and camelCase, so the field
   * name alone does not give the id that is searched for.
   */
  @NonNull
  public final Button adultIdScanBtn;

  /**
   * The bin count's container, label and field come from three separate ids, and bind requires all
   * three, so removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final ConstraintLayout binCountContainer;

  /**
   * An EditText, so its text can be read and set. This class does not parse or check the bin
   * count.
   */
  @NonNull
  public final EditText binCountField;

  @NonNull
  public final TextView binCountLabel;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView clear;

  /**
   * EditText bound to consignee_field. Its label is the separate TextView consigneeLabel, found
   * from its own id.
   */
  @NonNull
  public final EditText consigneeField;

  @NonNull
  public final TextView consigneeLabel;

  @NonNull
  public final ConstraintLayout customFieldsContainer;

  /**
   * Bound to drop_off_count_field, while the container below uses dropoff_count_container. Both
   * spellings must match the layout exactly as written.
   */
  @NonNull
  public final EditText dropOffCountField;

  @NonNull
  public final TextView dropOffCountLabel;

  @NonNull
  public final ConstraintLayout dropoffCountContainer;

  @NonNull
  public final ScrollView formScrollView;

  /**
   * Only the FragmentContainerView itself is held here; this class places no fragment in it.
   */
  @NonNull
  public final FragmentContainerView idcscanFragmentContainer;

  /**
   * Typed as TextView although bound to idscan_exit_btn, so callers get only TextView methods on
   * it.
   */
  @NonNull
  public final TextView idscanExitBtn;

  /**
   * Nothing here links largeSize and regularSize. Each is a separate ToggleButton, so any rule
   * that only one may be checked has to be kept by the caller.
   */
  @NonNull
  public final ToggleButton largeSize;

  /**
   * A TextView, unlike the count and consignee fields, which are EditText, so this class gives no
   * editable access to notes.
   */
  @NonNull
  public final TextView notes;

  @NonNull
  public final ConstraintLayout notesContainer;

  @NonNull
  public final TextView notesLabel;

  @NonNull
  public final TextView packageLabel;

  @NonNull
  public final TextView packageLocation;

  @NonNull
  public final ConstraintLayout packageLocationContainer;

  @NonNull
  public final TextView packageLocationLabel;

  /**
   * Found and cast to PhotoCollectorWidget; bind only locates it and does not configure it.
   */
  @NonNull
  public final PhotoCollectorWidget photoCollectorWidget;

  @NonNull
  public final ConstraintLayout pickupCountContainer;

  /**
   * Follows the same pattern as the bin and drop-off counts: container, label and EditText are
   * each bound from their own id.
   */
  @NonNull
  public final EditText pickupCountField;

  @NonNull
  public final TextView pickupCountLabel;

  @NonNull
  public final TextView podTitle;

  @NonNull
  public final TextView proofLabel;

  @NonNull
  public final TextView reasonCode;

  @NonNull
  public final ConstraintLayout reasonCodeContainer;

  @NonNull
  public final TextView reasonCodeLabel;

  @NonNull
  public final ToggleButton regularSize;

  /**
   * Bound to the camelCase id saveButton, whereas the other Button, adultIdScanBtn, uses
   * snake_case adult_id_scan_btn.
   */
  @NonNull
  public final Button saveButton;

  @NonNull
  public final ImageView sigImage;

  /**
   * A MaterialCardView. sigImage and signatureLabel are held as separate fields rather than
   * reached through this card.
   */
  @NonNull
  public final MaterialCardView signatureContainer;

  @NonNull
  public final TextView signatureLabel;

  @NonNull
  public final ConstraintLayout signeeInfoContainer;

  @NonNull
  public final ConstraintLayout sizeBtnContainer;

  /**
   * topContainer is the last id bind checks, so a layout missing only this view passes every
   * earlier lookup before the throw.
   */
  @NonNull
  public final ConstraintLayout topContainer;

  /**
   * Private, so the only way to get a holder is through bind, which passes in views it has already
   * checked for null. The arguments follow field order.
   */
  private FragmentStopConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button adultIdScanBtn, @NonNull ConstraintLayout binCountContainer,
      @NonNull EditText binCountField, @NonNull TextView binCountLabel, @NonNull TextView cancel,
      @NonNull TextView clear, @NonNull EditText consigneeField, @NonNull TextView consigneeLabel,
      @NonNull ConstraintLayout customFieldsContainer, @NonNull EditText dropOffCountField,
      @NonNull TextView dropOffCountLabel, @NonNull ConstraintLayout dropoffCountContainer,
      @NonNull ScrollView formScrollView, @NonNull FragmentContainerView idcscanFragmentContainer,
      @NonNull TextView idscanExitBtn, @NonNull ToggleButton largeSize, @NonNull TextView notes,
      @NonNull ConstraintLayout notesContainer, @NonNull TextView notesLabel,
      @NonNull TextView packageLabel, @NonNull TextView packageLocation,
      @NonNull ConstraintLayout packageLocationContainer, @NonNull TextView packageLocationLabel,
      @NonNull PhotoCollectorWidget photoCollectorWidget,
      @NonNull ConstraintLayout pickupCountContainer, @NonNull EditText pickupCountField,
      @NonNull TextView pickupCountLabel, @NonNull TextView podTitle, @NonNull TextView proofLabel,
      @NonNull TextView reasonCode, @NonNull ConstraintLayout reasonCodeContainer,
      @NonNull TextView reasonCodeLabel, @NonNull ToggleButton regularSize,
      @NonNull Button saveButton, @NonNull ImageView sigImage,
      @NonNull MaterialCardView signatureContainer, @NonNull TextView signatureLabel,
      @NonNull ConstraintLayout signeeInfoContainer, @NonNull ConstraintLayout sizeBtnContainer,
      @NonNull ConstraintLayout topContainer) {
    this.rootView = rootView;
    this.adultIdScanBtn = adultIdScanBtn;
    this.binCountContainer = binCountContainer;
    this.binCountField = binCountField;
    this.binCountLabel = binCountLabel;
    this.cancel = cancel;
    this.clear = clear;
    this.consigneeField = consigneeField;
    this.consigneeLabel = consigneeLabel;
    this.customFieldsContainer = customFieldsContainer;
    this.dropOffCountField = dropOffCountField;
    this.dropOffCountLabel = dropOffCountLabel;
    this.dropoffCountContainer = dropoffCountContainer;
    this.formScrollView = formScrollView;
    this.idcscanFragmentContainer = idcscanFragmentContainer;
    this.idscanExitBtn = idscanExitBtn;
    this.largeSize = largeSize;
    this.notes = notes;
    this.notesContainer = notesContainer;
    this.notesLabel = notesLabel;
    this.packageLabel = packageLabel;
    this.packageLocation = packageLocation;
    this.packageLocationContainer = packageLocationContainer;
    this.packageLocationLabel = packageLocationLabel;
    this.photoCollectorWidget = photoCollectorWidget;
    this.pickupCountContainer = pickupCountContainer;
    this.pickupCountField = pickupCountField;
    this.pickupCountLabel = pickupCountLabel;
    this.podTitle = podTitle;
    this.proofLabel = proofLabel;
    this.reasonCode = reasonCode;
    this.reasonCodeContainer = reasonCodeContainer;
    this.reasonCodeLabel = reasonCodeLabel;
    this.regularSize = regularSize;
    this.saveButton = saveButton;
    this.sigImage = sigImage;
    this.signatureContainer = signatureContainer;
    this.signatureLabel = signatureLabel;
    this.signeeInfoContainer = signeeInfoContainer;
    this.sizeBtnContainer = sizeBtnContainer;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received. The return type is narrower than View,
    // so callers can use ConstraintLayout methods without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentStopConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach: the root stays detached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStopConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view itself below. Passing parent
    // still lets the inflater build layout params suited to that parent.
    View root = inflater.inflate(R.layout.fragment_stop_confirmation, parent, false);
    // attachToParent true with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree, not only one produced by inflate. It fails if a required id is not
   * found under rootView, or if rootView is not a ConstraintLayout.
   */
  @NonNull
  public static FragmentStopConfirmationBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Each step stores the id before its lookup, so breaking out leaves id naming the failed view.
    // For example, if adult_id_scan_btn and bin_count_container are found but bin_count_field is
    // not, id holds R.id.bin_count_field and no later id is searched.
    missingId: {
      id = R.id.adult_id_scan_btn;
      Button adultIdScanBtn = ViewBindings.findChildViewById(rootView, id);
      if (adultIdScanBtn == null) {
        break missingId;
      }

      id = R.id.bin_count_container;
      ConstraintLayout binCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (binCountContainer == null) {
        break missingId;
      }

      id = R.id.bin_count_field;
      EditText binCountField = ViewBindings.findChildViewById(rootView, id);
      if (binCountField == null) {
        break missingId;
      }

      id = R.id.bin_count_label;
      TextView binCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (binCountLabel == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clear;
      TextView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.consignee_field;
      EditText consigneeField = ViewBindings.findChildViewById(rootView, id);
      if (consigneeField == null) {
        break missingId;
      }

      id = R.id.consignee_label;
      TextView consigneeLabel = ViewBindings.findChildViewById(rootView, id);
      if (consigneeLabel == null) {
        break missingId;
      }

      id = R.id.custom_fields_container;
      ConstraintLayout customFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsContainer == null) {
        break missingId;
      }

      id = R.id.drop_off_count_field;
      EditText dropOffCountField = ViewBindings.findChildViewById(rootView, id);
      if (dropOffCountField == null) {
        break missingId;
      }

      id = R.id.drop_off_count_label;
      TextView dropOffCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (dropOffCountLabel == null) {
        break missingId;
      }

      id = R.id.dropoff_count_container;
      ConstraintLayout dropoffCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (dropoffCountContainer == null) {
        break missingId;
      }

      id = R.id.form_scroll_view;
      ScrollView formScrollView = ViewBindings.findChildViewById(rootView, id);
      if (formScrollView == null) {
        break missingId;
      }

      id = R.id.idcscan_fragment_container;
      FragmentContainerView idcscanFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (idcscanFragmentContainer == null) {
        break missingId;
      }

      id = R.id.idscan_exit_btn;
      TextView idscanExitBtn = ViewBindings.findChildViewById(rootView, id);
      if (idscanExitBtn == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are missing, only the first one in that
      // order is reported.
      id = R.id.largeSize;
      ToggleButton largeSize = ViewBindings.findChildViewById(rootView, id);
      if (largeSize == null) {
        break missingId;
      }

      id = R.id.notes;
      TextView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.notesContainer;
      ConstraintLayout notesContainer = ViewBindings.findChildViewById(rootView, id);
      if (notesContainer == null) {
        break missingId;
      }

      id = R.id.notesLabel;
      TextView notesLabel = ViewBindings.findChildViewById(rootView, id);
      if (notesLabel == null) {
        break missingId;
      }

      id = R.id.packageLabel;
      TextView packageLabel = ViewBindings.findChildViewById(rootView, id);
      if (packageLabel == null) {
        break missingId;
      }

      id = R.id.package_location;
      TextView packageLocation = ViewBindings.findChildViewById(rootView, id);
      if (packageLocation == null) {
        break missingId;
      }

      id = R.id.package_location_container;
      ConstraintLayout packageLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (packageLocationContainer == null) {
        break missingId;
      }

      id = R.id.package_location_label;
      TextView packageLocationLabel = ViewBindings.findChildViewById(rootView, id);
      if (packageLocationLabel == null) {
        break missingId;
      }

      id = R.id.photoCollectorWidget;
      PhotoCollectorWidget photoCollectorWidget = ViewBindings.findChildViewById(rootView, id);
      if (photoCollectorWidget == null) {
        break missingId;
      }

      id = R.id.pickup_count_container;
      ConstraintLayout pickupCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickupCountContainer == null) {
        break missingId;
      }

      id = R.id.pickup_count_field;
      EditText pickupCountField = ViewBindings.findChildViewById(rootView, id);
      if (pickupCountField == null) {
        break missingId;
      }

      id = R.id.pickup_count_label;
      TextView pickupCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (pickupCountLabel == null) {
        break missingId;
      }

      id = R.id.pod_title;
      TextView podTitle = ViewBindings.findChildViewById(rootView, id);
      if (podTitle == null) {
        break missingId;
      }

      id = R.id.proofLabel;
      TextView proofLabel = ViewBindings.findChildViewById(rootView, id);
      if (proofLabel == null) {
        break missingId;
      }

      id = R.id.reasonCode;
      TextView reasonCode = ViewBindings.findChildViewById(rootView, id);
      if (reasonCode == null) {
        break missingId;
      }

      id = R.id.reasonCodeContainer;
      ConstraintLayout reasonCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (reasonCodeContainer == null) {
        break missingId;
      }

      id = R.id.reasonCodeLabel;
      TextView reasonCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (reasonCodeLabel == null) {
        break missingId;
      }

      id = R.id.regularSize;
      ToggleButton regularSize = ViewBindings.findChildViewById(rootView, id);
      if (regularSize == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.sigImage;
      ImageView sigImage = ViewBindings.findChildViewById(rootView, id);
      if (sigImage == null) {
        break missingId;
      }

      id = R.id.signatureContainer;
      MaterialCardView signatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (signatureContainer == null) {
        break missingId;
      }

      id = R.id.signatureLabel;
      TextView signatureLabel = ViewBindings.findChildViewById(rootView, id);
      if (signatureLabel == null) {
        break missingId;
      }

      id = R.id.signee_info_container;
      ConstraintLayout signeeInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (signeeInfoContainer == null) {
        break missingId;
      }

      id = R.id.sizeBtnContainer;
      ConstraintLayout sizeBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (sizeBtnContainer == null) {
        break missingId;
      }

      id = R.id.topContainer;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. The cast throws ClassCastException if the
      // root is another type, and that check comes after all the child lookups.
      return new FragmentStopConfirmationBinding((ConstraintLayout) rootView, adultIdScanBtn,
          binCountContainer, binCountField, binCountLabel, cancel, clear, consigneeField,
          consigneeLabel, customFieldsContainer, dropOffCountField, dropOffCountLabel,
          dropoffCountContainer, formScrollView, idcscanFragmentContainer, idscanExitBtn, largeSize,
          notes, notesContainer, notesLabel, packageLabel, packageLocation, packageLocationContainer,
          packageLocationLabel, photoCollectorWidget, pickupCountContainer, pickupCountField,
          pickupCountLabel, podTitle, proofLabel, reasonCode, reasonCodeContainer, reasonCodeLabel,
          regularSize, saveButton, sigImage, signatureContainer, signatureLabel,
          signeeInfoContainer, sizeBtnContainer, topContainer);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to catch it. A layout that
    // lacks a required view fails on its first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
