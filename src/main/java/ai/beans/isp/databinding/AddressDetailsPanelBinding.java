/*
 * Wraps the inflated address_details_panel layout, whose root is a RelativeLayout, and exposes 34
 * of its child views as public final fields so callers reach them without their own id lookups.
 * Instances come only from bind, either directly for an already inflated tree or through the
 * inflate overloads, which inflate the layout resource first and then hand its root to bind. bind
 * resolves every child by id in a fixed order and either builds the object with all of them or
 * throws on the first one it cannot find, so a constructed binding never holds a null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddressDetailsPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is assigned once in the constructor and refers to a view inside the tree
   * under rootView; inflating again gives a separate binding whose fields point at the new tree's
   * views, not these.
   */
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

  /**
   * bubble1 to bubble3 are three separate RelativeLayouts with matching bubbleIcon and bubbleLabel
   * fields below; in this class the digit suffix is the only thing pairing a container with its
   * icon and label.
   */
  @NonNull
  public final RelativeLayout bubble1;

  @NonNull
  public final RelativeLayout bubble2;

  @NonNull
  public final RelativeLayout bubble3;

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
   * Private, so bind is the only way to create a binding; the parameter order must match the
   * arguments bind passes, because 13 parameters are TextView, 10 RelativeLayout and 8 ImageView,
   * and swapping two of the same type still compiles but wires a field to the wrong view.
   */
  private AddressDetailsPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addressAptName, @NonNull TextView addressDistanceEffort,
      @NonNull TextView addressLine1, @NonNull TextView addressLine2,
      @NonNull LinearLayout addressPanel, @NonNull TextView addressUnit,
      @NonNull RelativeLayout beansDataPanel, @NonNull RelativeLayout bubble1,
      @NonNull RelativeLayout bubble2, @NonNull RelativeLayout bubble3,
      @NonNull ImageView bubbleIcon1, @NonNull ImageView bubbleIcon2, @NonNull ImageView bubbleIcon3,
      @NonNull TextView bubbleLabel1, @NonNull TextView bubbleLabel2, @NonNull TextView bubbleLabel3,
      @NonNull RelativeLayout crimeAndTipsPanel, @NonNull ImageView crimeIcon,
      @NonNull TextView crimeLevelText, @NonNull TextView crimeLevelTitle,
      @NonNull ContentLoadingProgressBar crimeProgressBar, @NonNull RelativeLayout crimeSliderPanel,
      @NonNull ImageView navigateBtn, @NonNull TextView note, @NonNull ImageView notesIcon,
      @NonNull RelativeLayout notesInnerPanel, @NonNull RelativeLayout notesPanel,
      @NonNull RelativeLayout resizeBar, @NonNull ImageView tipsIcon,
      @NonNull TextView tipsLevelText, @NonNull TextView tipsLevelTitle,
      @NonNull ContentLoadingProgressBar tipsProgressBar, @NonNull RelativeLayout tipsSliderPanel,
      @NonNull ImageView updownArrow) {
    this.rootView = rootView;
    this.addressAptName = addressAptName;
    this.addressDistanceEffort = addressDistanceEffort;
    this.addressLine1 = addressLine1;
    this.addressLine2 = addressLine2;
    this.addressPanel = addressPanel;
    this.addressUnit = addressUnit;
    this.beansDataPanel = beansDataPanel;
    this.bubble1 = bubble1;
    this.bubble2 = bubble2;
    this.bubble3 = bubble3;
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
   * Narrows ViewBinding's View return type to RelativeLayout so callers can use layout-specific
   * calls without a cast; it returns the root given to bind, not any parent it was attached to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no ViewGroup to build LayoutParams from and the
   * root's XML width and height are not applied until the caller adds it with params of its own or
   * the container's defaults.
   */
  @NonNull
  public static AddressDetailsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is then called on it
   * directly and a null parent throws NullPointerException.
   */
  @NonNull
  public static AddressDetailsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching: the parent still supplies the root's LayoutParams, and the
    // call returns the layout's own root rather than the parent, which is the view bind must
    // receive.
    View root = inflater.inflate(R.layout.address_details_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree built from this layout, inflated here or elsewhere; rootView must itself be
   * a RelativeLayout, but that is checked only by the cast after all 34 lookups succeed, so a
   * wrong root type throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static AddressDetailsPanelBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, leaves the block with its id.
    int id;
    // id lives outside the labeled block so that after a break it still holds the id whose lookup
    // failed; the label shares its name with the String local below, which Java allows because
    // labels have their own namespace.
    missingId: {
      // Lookups run in this fixed order and stop at the first absence, so when several views are
      // missing only the earliest is reported; with both bubble_2 and note absent, the message
      // names bubble_2.
      id = R.id.address_apt_name;
      // findChildViewById is generic and its result is cast to the local's declared type on
      // assignment, so a view that has this id but is another class throws ClassCastException here
      // instead of reaching the break.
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

      id = R.id.bubble_1;
      RelativeLayout bubble1 = ViewBindings.findChildViewById(rootView, id);
      if (bubble1 == null) {
        break missingId;
      }

      id = R.id.bubble_2;
      RelativeLayout bubble2 = ViewBindings.findChildViewById(rootView, id);
      if (bubble2 == null) {
        break missingId;
      }

      id = R.id.bubble_3;
      RelativeLayout bubble3 = ViewBindings.findChildViewById(rootView, id);
      if (bubble3 == null) {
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

      // Last lookup; getting past it means all 34 children were found and none of the locals is
      // null.
      id = R.id.updownArrow;
      ImageView updownArrow = ViewBindings.findChildViewById(rootView, id);
      if (updownArrow == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; this is the only path that
      // builds the binding, and it runs only when no lookup broke out of the block.
      return new AddressDetailsPanelBinding((RelativeLayout) rootView, addressAptName,
          addressDistanceEffort, addressLine1, addressLine2, addressPanel, addressUnit,
          beansDataPanel, bubble1, bubble2, bubble3, bubbleIcon1, bubbleIcon2, bubbleIcon3,
          bubbleLabel1, bubbleLabel2, bubbleLabel3, crimeAndTipsPanel, crimeIcon, crimeLevelText,
          crimeLevelTitle, crimeProgressBar, crimeSliderPanel, navigateBtn, note, notesIcon,
          notesInnerPanel, notesPanel, resizeBar, tipsIcon, tipsLevelText, tipsLevelTitle,
          tipsProgressBar, tipsSliderPanel, updownArrow);
    }
    // Runs only after a break; getResourceName turns the numeric id back into its
    // package:type/entry form, so a missing note view is reported with a name ending in id/note.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding, and
    // the message carries the resource name rather than the raw number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
