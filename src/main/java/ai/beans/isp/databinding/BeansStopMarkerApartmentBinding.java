/*
 * Binds a stop-marker layout that has its own ConstraintLayout root and exposes fifteen views
 * inside it, ten of which come in large and small pairs. Each inflate overload creates the layout
 * detached, adds it to the parent only if asked, then hands the new root to bind. bind finds every
 * required id in a fixed order and throws, naming the first one missing. Only after all ids are
 * found does it cast the root to ConstraintLayout, which lets getRoot return that type.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class BeansStopMarkerApartmentBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, unlike the stop-card bindings; this holds because bind casts the
   * root before constructing.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout aptContainerLarge;

  public final ConstraintLayout aptContainerSmall;

  public final View checkLarge;

  public final View checkSmall;

  public final ImageView clockIcon;

  public final View crossLarge;

  public final View crossSmall;

  public final TextView iconLabelText;

  public final ConstraintLayout markerContainer;

  public final View pinColorLayerLarge;

  public final View pinColorLayerSmall;

  public final TextView textNumberLarge;

  public final TextView textNumberSmall;

  public final MaterialCardView timeContainer;

  public final TextView timeInfo;

  private BeansStopMarkerApartmentBinding(ConstraintLayout rootView,
      ConstraintLayout aptContainerLarge, ConstraintLayout aptContainerSmall, View checkLarge,
      View checkSmall, ImageView clockIcon, View crossLarge, View crossSmall,
      TextView iconLabelText, ConstraintLayout markerContainer, View pinColorLayerLarge,
      View pinColorLayerSmall, TextView textNumberLarge, TextView textNumberSmall,
      MaterialCardView timeContainer, TextView timeInfo) {
    this.rootView = rootView;
    this.aptContainerLarge = aptContainerLarge;
    this.aptContainerSmall = aptContainerSmall;
    this.checkLarge = checkLarge;
    this.checkSmall = checkSmall;
    this.clockIcon = clockIcon;
    this.crossLarge = crossLarge;
    this.crossSmall = crossSmall;
    this.iconLabelText = iconLabelText;
    this.markerContainer = markerContainer;
    this.pinColorLayerLarge = pinColorLayerLarge;
    this.pinColorLayerSmall = pinColorLayerSmall;
    this.textNumberLarge = textNumberLarge;
    this.textNumberSmall = textNumberSmall;
    this.timeContainer = timeContainer;
    this.timeInfo = timeInfo;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the view is created detached, and the layout params declared on its root are
   * not applied; the caller must add the returned root somewhere.
   */
  public static BeansStopMarkerApartmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false so that inflate returns the new root rather
   * than the parent; addView then attaches it when requested. A non-null parent still supplies
   * layout params for the root even when not attaching, but attachToParent true needs a non-null
   * parent because addView is called on it.
   */
  public static BeansStopMarkerApartmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.beans_stop_marker_apartment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that contains all fifteen ids. The cast happens only after
   * every lookup succeeds, so a missing id is reported before any cast failure. For example, if
   * check_small and time_info are both absent, the message names check_small, because it is
   * checked fourth.
   */
  public static BeansStopMarkerApartmentBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A failed lookup breaks out of this labelled block to the error path; id is declared before
    // the block so the failing id is still available after the break.
    missingId: {
      id = R.id.apt_container_large;
      ConstraintLayout aptContainerLarge = ViewBindings.findChildViewById(rootView, id);
      if (aptContainerLarge == null) {
        break missingId;
      }

      id = R.id.apt_container_small;
      ConstraintLayout aptContainerSmall = ViewBindings.findChildViewById(rootView, id);
      if (aptContainerSmall == null) {
        break missingId;
      }

      id = R.id.check_large;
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

      // These two ids are spelled in camel case, unlike the others, and the layout must declare
      // them with exactly that spelling.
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

      // A root of any other class fails here with a ClassCastException, even though every child
      // lookup succeeded.
      return new BeansStopMarkerApartmentBinding((ConstraintLayout) rootView, aptContainerLarge,
          aptContainerSmall, checkLarge, checkSmall, clockIcon, crossLarge, crossSmall,
          iconLabelText, markerContainer, pinColorLayerLarge, pinColorLayerSmall, textNumberLarge,
          textNumberSmall, timeContainer, timeInfo);
    }
    // Only reached through a break, so id is the first lookup that returned null; its resource
    // name is added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
