/*
 * Wraps the view tree inflated from R.layout.fragment_address_details_bottom_sheet, whose root is
 * a NestedScrollView, and exposes thirty-one of its descendant views as final fields. Callers
 * either use one of the two inflate overloads, both of which end in bind, or pass an already
 * inflated root straight to bind. bind resolves every view by ID in a fixed order and builds the
 * object only when all of them are found, so code holding an instance can use each field without
 * null checks. The first absent ID stops binding with a NullPointerException that names that
 * resource.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAddressDetailsBottomSheetBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; it is the same object bind received, cast to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView addressAptName;

  @NonNull
  public final TextView addressDistanceEffort;

  @NonNull
  public final TextView addressLine1;

  @NonNull
  public final TextView addressLine2;

  @NonNull
  public final LinearLayout addressPanel;

  @NonNull
  public final TextView addressUnit;

  @NonNull
  public final RelativeLayout beansDataPanel;

  @NonNull
  public final ImageView bubbleIcon1;

  @NonNull
  public final ImageView bubbleIcon2;

  @NonNull
  public final ImageView bubbleIcon3;

  @NonNull
  public final TextView bubbleLabel1;

  @NonNull
  public final TextView bubbleLabel2;

  @NonNull
  public final TextView bubbleLabel3;

  @NonNull
  public final RelativeLayout crimeAndTipsPanel;

  @NonNull
  public final ImageView crimeIcon;

  @NonNull
  public final TextView crimeLevelText;

  @NonNull
  public final TextView crimeLevelTitle;

  /**
   * A ContentLoadingProgressBar rather than a plain ProgressBar: its show and hide calls apply a
   * minimum delay before appearing and a minimum time on screen, so very short loads do not make
   * it flicker.
   */
  @NonNull
  public final ContentLoadingProgressBar crimeProgressBar;

  @NonNull
  public final RelativeLayout crimeSliderPanel;

  @NonNull
  public final ImageView navigateBtn;

  @NonNull
  public final TextView note;

  @NonNull
  public final ImageView notesIcon;

  @NonNull
  public final RelativeLayout notesInnerPanel;

  @NonNull
  public final RelativeLayout notesPanel;

  @NonNull
  public final RelativeLayout resizeBar;

  @NonNull
  public final ImageView tipsIcon;

  @NonNull
  public final TextView tipsLevelText;

  @NonNull
  public final TextView tipsLevelTitle;

  @NonNull
  public final ContentLoadingProgressBar tipsProgressBar;

  @NonNull
  public final RelativeLayout tipsSliderPanel;

  @NonNull
  public final ImageView updownArrow;

  /**
   * Private, so bind is the only way to obtain an instance; bind passes the views only after every
   * lookup has returned non-null, so no field of a constructed binding is null.
   */
  private FragmentAddressDetailsBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView addressAptName, @NonNull TextView addressDistanceEffort,
      @NonNull TextView addressLine1, @NonNull TextView addressLine2,
      @NonNull LinearLayout addressPanel, @NonNull TextView addressUnit,
      @NonNull RelativeLayout beansDataPanel, @NonNull ImageView bubbleIcon1,
      @NonNull ImageView bubbleIcon2, @NonNull ImageView bubbleIcon3,
      @NonNull TextView bubbleLabel1, @NonNull TextView bubbleLabel2, @NonNull TextView bubbleLabel3,
      @NonNull RelativeLayout crimeAndTipsPanel, @NonNull ImageView crimeIcon,
      @NonNull TextView crimeLevelText, @NonNull TextView crimeLevelTitle,
      @NonNull ContentLoadingProgressBar crimeProgressBar,
      @NonNull RelativeLayout crimeSliderPanel, @NonNull ImageView navigateBtn,
      @NonNull TextView note, @NonNull ImageView notesIcon, @NonNull RelativeLayout notesInnerPanel,
      @NonNull RelativeLayout notesPanel, @NonNull RelativeLayout resizeBar,
      @NonNull ImageView tipsIcon, @NonNull TextView tipsLevelText,
      @NonNull TextView tipsLevelTitle, @NonNull ContentLoadingProgressBar tipsProgressBar,
      @NonNull RelativeLayout tipsSliderPanel, @NonNull ImageView updownArrow) {
    this.rootView = rootView;
    this.addressAptName = addressAptName;
    this.addressDistanceEffort = addressDistanceEffort;
    this.addressLine1 = addressLine1;
    this.addressLine2 = addressLine2;
    this.addressPanel = addressPanel;
    this.addressUnit = addressUnit;
    this.beansDataPanel = beansDataPanel;
    this.bubbleIcon1 = bubbleIcon1;
    this.bubbleIcon2 = bubbleIcon2;
    this.bubbleIcon3 = bubbleIcon3;
    this.bubbleLabel1 = bubbleLabel1;
    this.bubbleLabel2 = bubbleLabel2;
    this.bubbleLabel3 = bubbleLabel3;
    this.crimeAndTipsPanel = crimeAndTipsPanel;
    this.crimeIcon = crimeIcon;
    this.crimeLevelText = crimeLevelText;
    this.crimeLevelTitle = crimeLevelTitle;
    this.crimeProgressBar = crimeProgressBar;
    this.crimeSliderPanel = crimeSliderPanel;
    this.navigateBtn = navigateBtn;
    this.note = note;
    this.notesIcon = notesIcon;
    this.notesInnerPanel = notesInnerPanel;
    this.notesPanel = notesPanel;
    this.resizeBar = resizeBar;
    this.tipsIcon = tipsIcon;
    this.tipsLevelText = tipsLevelText;
    this.tipsLevelTitle = tipsLevelTitle;
    this.tipsProgressBar = tipsProgressBar;
    this.tipsSliderPanel = tipsSliderPanel;
    this.updownArrow = updownArrow;
  }

  /**
   * Returns the root that was passed to bind, typed as NestedScrollView rather than View through a
   * covariant override of the ViewBinding method.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; with a null parent LayoutInflater builds no
   * LayoutParams from the root's layout_ attributes, so whoever adds the root to a container later
   * must supply them.
   */
  @NonNull
  public static FragmentAddressDetailsBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; if it is true and parent is null,
   * parent.addView throws a NullPointerException after inflation has already happened.
   */
  @NonNull
  public static FragmentAddressDetailsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent from the
    // root's XML attributes without attaching it; attaching here would make inflate return parent
    // instead of the new root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.fragment_address_details_bottom_sheet, parent, false);
    if (attachToParent) {
      // Attached only after inflation, so the params built above are used; the binding still wraps
      // root, not parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree came from this layout, not only ones inflated here. Lookups run
   * in field order, and id is overwritten before each search, so on failure id still holds the ID
   * that was not found. Example: if neither R.id.address_line1 nor R.id.note exists, the search
   * stops at address_line1 and that name is reported; note is never looked up.
   */
  @NonNull
  public static FragmentAddressDetailsBottomSheetBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // The block ends in a return, so control can reach the code after it only through one of the
    // breaks.
    missingId: {
      id = R.id.address_apt_name;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // ID; the result is assigned through an implicit cast, so a view of another class carrying
      // this ID throws ClassCastException here instead of being reported as missing.
      TextView addressAptName = ViewBindings.findChildViewById(rootView, id);
      if (addressAptName == null) {
        break missingId;
      }

      id = R.id.address_distance_effort;
      TextView addressDistanceEffort = ViewBindings.findChildViewById(rootView, id);
      if (addressDistanceEffort == null) {
        break missingId;
      }

      id = R.id.address_line1;
      TextView addressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (addressLine1 == null) {
        break missingId;
      }

      id = R.id.address_line2;
      TextView addressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (addressLine2 == null) {
        break missingId;
      }

      id = R.id.address_panel;
      // The only LinearLayout field; if the layout switches this view to another container class,
      // this field's type has to change with it or the implicit cast fails.
      LinearLayout addressPanel = ViewBindings.findChildViewById(rootView, id);
      if (addressPanel == null) {
        break missingId;
      }

      id = R.id.address_unit;
      TextView addressUnit = ViewBindings.findChildViewById(rootView, id);
      if (addressUnit == null) {
        break missingId;
      }

      id = R.id.beans_data_panel;
      RelativeLayout beansDataPanel = ViewBindings.findChildViewById(rootView, id);
      if (beansDataPanel == null) {
        break missingId;
      }

      id = R.id.bubble_icon_1;
      ImageView bubbleIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (bubbleIcon1 == null) {
        break missingId;
      }

      id = R.id.bubble_icon_2;
      ImageView bubbleIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (bubbleIcon2 == null) {
        break missingId;
      }

      id = R.id.bubble_icon_3;
      ImageView bubbleIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (bubbleIcon3 == null) {
        break missingId;
      }

      id = R.id.bubble_label_1;
      TextView bubbleLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLabel1 == null) {
        break missingId;
      }

      id = R.id.bubble_label_2;
      TextView bubbleLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLabel2 == null) {
        break missingId;
      }

      id = R.id.bubble_label_3;
      TextView bubbleLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLabel3 == null) {
        break missingId;
      }

      id = R.id.crimeAndTipsPanel;
      RelativeLayout crimeAndTipsPanel = ViewBindings.findChildViewById(rootView, id);
      if (crimeAndTipsPanel == null) {
        break missingId;
      }

      id = R.id.crimeIcon;
      ImageView crimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (crimeIcon == null) {
        break missingId;
      }

      id = R.id.crimeLevelText;
      TextView crimeLevelText = ViewBindings.findChildViewById(rootView, id);
      if (crimeLevelText == null) {
        break missingId;
      }

      id = R.id.crimeLevelTitle;
      TextView crimeLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (crimeLevelTitle == null) {
        break missingId;
      }

      id = R.id.crimeProgressBar;
      ContentLoadingProgressBar crimeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (crimeProgressBar == null) {
        break missingId;
      }

      id = R.id.crimeSliderPanel;
      RelativeLayout crimeSliderPanel = ViewBindings.findChildViewById(rootView, id);
      if (crimeSliderPanel == null) {
        break missingId;
      }

      id = R.id.navigateBtn;
      ImageView navigateBtn = ViewBindings.findChildViewById(rootView, id);
      if (navigateBtn == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.notesIcon;
      ImageView notesIcon = ViewBindings.findChildViewById(rootView, id);
      if (notesIcon == null) {
        break missingId;
      }

      id = R.id.notesInnerPanel;
      RelativeLayout notesInnerPanel = ViewBindings.findChildViewById(rootView, id);
      if (notesInnerPanel == null) {
        break missingId;
      }

      id = R.id.notesPanel;
      RelativeLayout notesPanel = ViewBindings.findChildViewById(rootView, id);
      if (notesPanel == null) {
        break missingId;
      }

      id = R.id.resizeBar;
      RelativeLayout resizeBar = ViewBindings.findChildViewById(rootView, id);
      if (resizeBar == null) {
        break missingId;
      }

      id = R.id.tipsIcon;
      ImageView tipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipsIcon == null) {
        break missingId;
      }

      id = R.id.tipsLevelText;
      TextView tipsLevelText = ViewBindings.findChildViewById(rootView, id);
      if (tipsLevelText == null) {
        break missingId;
      }

      id = R.id.tipsLevelTitle;
      TextView tipsLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipsLevelTitle == null) {
        break missingId;
      }

      id = R.id.tipsProgressBar;
      ContentLoadingProgressBar tipsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (tipsProgressBar == null) {
        break missingId;
      }

      id = R.id.tipsSliderPanel;
      RelativeLayout tipsSliderPanel = ViewBindings.findChildViewById(rootView, id);
      if (tipsSliderPanel == null) {
        break missingId;
      }

      id = R.id.updownArrow;
      ImageView updownArrow = ViewBindings.findChildViewById(rootView, id);
      if (updownArrow == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups succeeded. Many arguments share a type, so
      // swapping two TextViews or ImageViews would still compile; the order must match the
      // constructor's parameter list. The cast requires a NestedScrollView root and throws
      // ClassCastException here, after all the searches, if the root is anything else.
      return new FragmentAddressDetailsBottomSheetBinding((NestedScrollView) rootView,
          addressAptName, addressDistanceEffort, addressLine1, addressLine2, addressPanel,
          addressUnit, beansDataPanel, bubbleIcon1, bubbleIcon2, bubbleIcon3, bubbleLabel1,
          bubbleLabel2, bubbleLabel3, crimeAndTipsPanel, crimeIcon, crimeLevelText, crimeLevelTitle,
          crimeProgressBar, crimeSliderPanel, navigateBtn, note, notesIcon, notesInnerPanel,
          notesPanel, resizeBar, tipsIcon, tipsLevelText, tipsLevelTitle, tipsProgressBar,
          tipsSliderPanel, updownArrow);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if rootView's resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required view, not a null argument, even though the exception
    // type is NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
