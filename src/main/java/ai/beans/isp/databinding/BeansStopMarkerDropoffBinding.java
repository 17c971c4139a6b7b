/*
 * Binds one inflated drop-off marker layout to seventeen typed child-view fields, so callers reach
 * each view without searching the tree again. Both inflate overloads load the layout and pass its
 * root to bind. bind finds every child by resource id, throws if any is absent, and otherwise
 * builds the object through the private constructor. All fields are final, so a binding stays tied
 * to the one view tree it was made from.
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

import com.google.android.material.card.MaterialCardView;

public final class BeansStopMarkerDropoffBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Several children come in large and small pairs (checkLarge/checkSmall, crossLarge/crossSmall,
   * pinColorLayerLarge/pinColorLayerSmall, textNumberLarge/textNumberSmall and the two
   * containers); each member of a pair has its own id and is looked up on its own.
   */
  @NonNull
  public final View checkLarge;

  @NonNull
  public final View checkSmall;

  @NonNull
  public final ImageView clockIcon;

  @NonNull
  public final View crossLarge;

  @NonNull
  public final View crossSmall;

  @NonNull
  public final ImageView dropOffBadgeIcon;

  @NonNull
  public final ImageView dropOffBadgeIcon2;

  @NonNull
  public final ConstraintLayout dropoffContainerLarge;

  @NonNull
  public final ConstraintLayout dropoffContainerSmall;

  @NonNull
  public final TextView iconLabelText;

  @NonNull
  public final ConstraintLayout markerContainer;

  @NonNull
  public final View pinColorLayerLarge;

  @NonNull
  public final View pinColorLayerSmall;

  @NonNull
  public final TextView textNumberLarge;

  @NonNull
  public final TextView textNumberSmall;

  @NonNull
  public final MaterialCardView timeContainer;

  @NonNull
  public final TextView timeInfo;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private BeansStopMarkerDropoffBinding(@NonNull ConstraintLayout rootView, @NonNull View checkLarge,
      @NonNull View checkSmall, @NonNull ImageView clockIcon, @NonNull View crossLarge,
      @NonNull View crossSmall, @NonNull ImageView dropOffBadgeIcon,
      @NonNull ImageView dropOffBadgeIcon2, @NonNull ConstraintLayout dropoffContainerLarge,
      @NonNull ConstraintLayout dropoffContainerSmall, @NonNull TextView iconLabelText,
      @NonNull ConstraintLayout markerContainer, @NonNull View pinColorLayerLarge,
      @NonNull View pinColorLayerSmall, @NonNull TextView textNumberLarge,
      @NonNull TextView textNumberSmall, @NonNull MaterialCardView timeContainer,
      @NonNull TextView timeInfo) {
    this.rootView = rootView;
    this.checkLarge = checkLarge;
    this.checkSmall = checkSmall;
    this.clockIcon = clockIcon;
    this.crossLarge = crossLarge;
    this.crossSmall = crossSmall;
    this.dropOffBadgeIcon = dropOffBadgeIcon;
    this.dropOffBadgeIcon2 = dropOffBadgeIcon2;
    this.dropoffContainerLarge = dropoffContainerLarge;
    this.dropoffContainerSmall = dropoffContainerSmall;
    this.iconLabelText = iconLabelText;
    this.markerContainer = markerContainer;
    this.pinColorLayerLarge = pinColorLayerLarge;
    this.pinColorLayerSmall = pinColorLayerSmall;
    this.textNumberLarge = textNumberLarge;
    this.textNumberSmall = textNumberSmall;
    this.timeContainer = timeContainer;
    this.timeInfo = timeInfo;
  }

  /**
   * Returns the root that bind cast to ConstraintLayout; when inflate did not attach, the caller
   * must add this view to a hierarchy itself.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeansStopMarkerDropoffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeansStopMarkerDropoffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because it would then return the parent instead of the
    // layout root that bind needs; the parent only supplies layout params for the root.
    View root = inflater.inflate(R.layout.beans_stop_marker_dropoff, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * The view passed in must be a ConstraintLayout, or the cast when constructing throws
   * ClassCastException; the search covers the views below it.
   */
  @NonNull
  public static BeansStopMarkerDropoffBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the exception.
    int id;
    // id always holds the id of the lookup in progress, so after a break it still names the child
    // that was not found.
    missingId: {
      id = R.id.check_large;
      // findChildViewById returns null when no view below rootView has this id; its result is cast
      // to the declared type on assignment, so a view of another class under this id throws
      // ClassCastException instead.
      View checkLarge = ViewBindings.findChildViewById(rootView, id);
      if (checkLarge == null) {
        break missingId;
      }

      id = R.id.check_small;
      View checkSmall = ViewBindings.findChildViewById(rootView, id);
      if (checkSmall == null) {
        break missingId;
      }

      id = R.id.clock_icon;
      ImageView clockIcon = ViewBindings.findChildViewById(rootView, id);
      if (clockIcon == null) {
        break missingId;
      }

      id = R.id.cross_large;
      View crossLarge = ViewBindings.findChildViewById(rootView, id);
      if (crossLarge == null) {
        break missingId;
      }

      id = R.id.cross_small;
      View crossSmall = ViewBindings.findChildViewById(rootView, id);
      if (crossSmall == null) {
        break missingId;
      }

      id = R.id.drop_off_badge_icon;
      ImageView dropOffBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (dropOffBadgeIcon == null) {
        break missingId;
      }

      id = R.id.drop_off_badge_icon_2;
      ImageView dropOffBadgeIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (dropOffBadgeIcon2 == null) {
        break missingId;
      }

      id = R.id.dropoff_container_large;
      ConstraintLayout dropoffContainerLarge = ViewBindings.findChildViewById(rootView, id);
      if (dropoffContainerLarge == null) {
        break missingId;
      }

      id = R.id.dropoff_container_small;
      ConstraintLayout dropoffContainerSmall = ViewBindings.findChildViewById(rootView, id);
      if (dropoffContainerSmall == null) {
        break missingId;
      }

      id = R.id.icon_label_text;
      TextView iconLabelText = ViewBindings.findChildViewById(rootView, id);
      if (iconLabelText == null) {
        break missingId;
      }

      id = R.id.marker_container;
      ConstraintLayout markerContainer = ViewBindings.findChildViewById(rootView, id);
      if (markerContainer == null) {
        break missingId;
      }

      id = R.id.pinColorLayerLarge;
      View pinColorLayerLarge = ViewBindings.findChildViewById(rootView, id);
      if (pinColorLayerLarge == null) {
        break missingId;
      }

      id = R.id.pinColorLayerSmall;
      View pinColorLayerSmall = ViewBindings.findChildViewById(rootView, id);
      if (pinColorLayerSmall == null) {
        break missingId;
      }

      id = R.id.text_number_large;
      TextView textNumberLarge = ViewBindings.findChildViewById(rootView, id);
      if (textNumberLarge == null) {
        break missingId;
      }

      id = R.id.text_number_small;
      TextView textNumberSmall = ViewBindings.findChildViewById(rootView, id);
      if (textNumberSmall == null) {
        break missingId;
      }

      id = R.id.time_container;
      MaterialCardView timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.time_info;
      TextView timeInfo = ViewBindings.findChildViewById(rootView, id);
      if (timeInfo == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view; many arguments share the type View,
      // so a swap would still compile and the order must match the constructor's parameters.
      return new BeansStopMarkerDropoffBinding((ConstraintLayout) rootView, checkLarge, checkSmall,
          clockIcon, crossLarge, crossSmall, dropOffBadgeIcon, dropOffBadgeIcon2,
          dropoffContainerLarge, dropoffContainerSmall, iconLabelText, markerContainer,
          pinColorLayerLarge, pinColorLayerSmall, textNumberLarge, textNumberSmall, timeContainer,
          timeInfo);
    }
    // Example: if check_large is found but check_small is not, id still equals R.id.check_small,
    // and getResourceName turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child ends in NullPointerException rather than a binding with a null field; when
    // several children are missing, only the first in lookup order is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
