/*
 * Binds one inflated pickup marker layout to seventeen typed child-view fields. inflate loads the
 * layout and passes its root to bind. bind searches for each child by resource id in the order the
 * constructor takes them, throws on the first one absent, and otherwise builds the object.
 * Thirteen of its ids are the same R.id constants the drop-off marker binding looks up; only the
 * two badge icons and the two containers use different ids.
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

/**
 * Instances hold final references only, so one binding serves one view tree and is never
 * re-pointed at another.
 */
public final class BeansStopMarkerPickupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
  public final TextView iconLabelText;

  @NonNull
  public final ConstraintLayout markerContainer;

  @NonNull
  public final ImageView pickupBedgeIcon;

  @NonNull
  public final ImageView pickupBedgeIcon2;

  @NonNull
  public final ConstraintLayout pickupContainerLarge;

  @NonNull
  public final ConstraintLayout pickupContainerSmall;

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
   * Reachable only from bind, after every argument has been found non-null.
   */
  private BeansStopMarkerPickupBinding(@NonNull ConstraintLayout rootView,
      @NonNull View checkLarge, @NonNull View checkSmall, @NonNull ImageView clockIcon,
      @NonNull View crossLarge, @NonNull View crossSmall, @NonNull TextView iconLabelText,
      @NonNull ConstraintLayout markerContainer, @NonNull ImageView pickupBedgeIcon,
      @NonNull ImageView pickupBedgeIcon2, @NonNull ConstraintLayout pickupContainerLarge,
      @NonNull ConstraintLayout pickupContainerSmall, @NonNull View pinColorLayerLarge,
      @NonNull View pinColorLayerSmall, @NonNull TextView textNumberLarge,
      @NonNull TextView textNumberSmall, @NonNull MaterialCardView timeContainer,
      @NonNull TextView timeInfo) {
    this.rootView = rootView;
    this.checkLarge = checkLarge;
    this.checkSmall = checkSmall;
    this.clockIcon = clockIcon;
    this.crossLarge = crossLarge;
    this.crossSmall = crossSmall;
    this.iconLabelText = iconLabelText;
    this.markerContainer = markerContainer;
    this.pickupBedgeIcon = pickupBedgeIcon;
    this.pickupBedgeIcon2 = pickupBedgeIcon2;
    this.pickupContainerLarge = pickupContainerLarge;
    this.pickupContainerSmall = pickupContainerSmall;
    this.pinColorLayerLarge = pinColorLayerLarge;
    this.pinColorLayerSmall = pinColorLayerSmall;
    this.textNumberLarge = textNumberLarge;
    this.textNumberSmall = textNumberSmall;
    this.timeContainer = timeContainer;
    this.timeInfo = timeInfo;
  }

  /**
   * Returns the ConstraintLayout root that bind received; callers that inflated without attaching
   * must add this view themselves.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeansStopMarkerPickupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeansStopMarkerPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, the inflater would return the parent instead
    // of the layout root, and bind must receive the root.
    View root = inflater.inflate(R.layout.beans_stop_marker_pickup, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the attach, so a missing child throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * rootView must be the layout's ConstraintLayout root; any other view type fails at the cast
   * when constructing.
   */
  @NonNull
  public static BeansStopMarkerPickupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the exception.
    int id;
    // The block is left either by the return at its end or by a break; only the break path falls
    // through to the exception, with id naming the failed lookup.
    missingId: {
      id = R.id.check_large;
      // A null result means no view below rootView carries this id; a view of the wrong class
      // under the id fails with ClassCastException at this assignment.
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

      id = R.id.pickup_bedge_icon;
      ImageView pickupBedgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (pickupBedgeIcon == null) {
        break missingId;
      }

      id = R.id.pickup_bedge_icon2;
      ImageView pickupBedgeIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (pickupBedgeIcon2 == null) {
        break missingId;
      }

      id = R.id.pickup_container_large;
      ConstraintLayout pickupContainerLarge = ViewBindings.findChildViewById(rootView, id);
      if (pickupContainerLarge == null) {
        break missingId;
      }

      id = R.id.pickup_container_small;
      ConstraintLayout pickupContainerSmall = ViewBindings.findChildViewById(rootView, id);
      if (pickupContainerSmall == null) {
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

      // Several arguments share a type such as View or ImageView, so swapping two here would still
      // compile; the order must match the constructor's.
      return new BeansStopMarkerPickupBinding((ConstraintLayout) rootView, checkLarge, checkSmall,
          clockIcon, crossLarge, crossSmall, iconLabelText, markerContainer, pickupBedgeIcon,
          pickupBedgeIcon2, pickupContainerLarge, pickupContainerSmall, pinColorLayerLarge,
          pinColorLayerSmall, textNumberLarge, textNumberSmall, timeContainer, timeInfo);
    }
    // Example: if every id through marker_container resolves but pickup_bedge_icon does not, id
    // holds R.id.pickup_bedge_icon and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a caller never holds a pickup binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
