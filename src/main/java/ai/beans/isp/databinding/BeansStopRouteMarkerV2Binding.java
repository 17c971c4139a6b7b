/*
 * Gives typed access to the views of the beans_stop_route_marker_v2 layout, whose root is a
 * RelativeLayout holding a large and a small icon group, each made of two ConstraintLayouts, a
 * number TextView and a text TextView. Callers either call inflate, which loads the layout and
 * hands its root to bind, or call bind on a view already inflated from that layout. bind looks up
 * all eight child views by id and then builds an instance, or throws naming the first id it could
 * not find. The fields are final and set once, so an instance is just a fixed set of view
 * references.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BeansStopRouteMarkerV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout largeIcon;

  @NonNull
  public final ConstraintLayout largeIconContainer;

  @NonNull
  public final TextView largeIconNumber;

  @NonNull
  public final TextView largeIconText;

  @NonNull
  public final ConstraintLayout smallIcon;

  @NonNull
  public final ConstraintLayout smallIconContainer;

  @NonNull
  public final TextView smallIconNumber;

  @NonNull
  public final TextView smallIconText;

  /**
   * Private, so instances come only from bind, which calls this only after every child lookup
   * returned a non-null view.
   */
  private BeansStopRouteMarkerV2Binding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout largeIcon, @NonNull ConstraintLayout largeIconContainer,
      @NonNull TextView largeIconNumber, @NonNull TextView largeIconText,
      @NonNull ConstraintLayout smallIcon, @NonNull ConstraintLayout smallIconContainer,
      @NonNull TextView smallIconNumber, @NonNull TextView smallIconText) {
    this.rootView = rootView;
    this.largeIcon = largeIcon;
    this.largeIconContainer = largeIconContainer;
    this.largeIconNumber = largeIconNumber;
    this.largeIconText = largeIconText;
    this.smallIcon = smallIcon;
    this.smallIconContainer = smallIconContainer;
    this.smallIconNumber = smallIconNumber;
    this.smallIconText = smallIconText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeansStopRouteMarkerV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root from a parent, and the
    // root is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeansStopRouteMarkerV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params for it, but attachToRoot is
    // always false, so the returned view is the layout's own root rather than the parent;
    // attaching, when asked, is done by addView below.
    View root = inflater.inflate(R.layout.beans_stop_route_marker_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeansStopRouteMarkerV2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the id that was missing
    // and the code after this block can name it. Lookups run in a fixed order, so when several
    // views are missing only the first in that order is reported.
    missingId: {
      id = R.id.large_icon;
      ConstraintLayout largeIcon = ViewBindings.findChildViewById(rootView, id);
      if (largeIcon == null) {
        break missingId;
      }

      id = R.id.large_icon_container;
      ConstraintLayout largeIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (largeIconContainer == null) {
        break missingId;
      }

      id = R.id.large_icon_number;
      TextView largeIconNumber = ViewBindings.findChildViewById(rootView, id);
      if (largeIconNumber == null) {
        break missingId;
      }

      id = R.id.large_icon_text;
      TextView largeIconText = ViewBindings.findChildViewById(rootView, id);
      if (largeIconText == null) {
        break missingId;
      }

      id = R.id.small_icon;
      ConstraintLayout smallIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallIcon == null) {
        break missingId;
      }

      id = R.id.small_icon_container;
      ConstraintLayout smallIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (smallIconContainer == null) {
        break missingId;
      }

      id = R.id.small_icon_number;
      TextView smallIconNumber = ViewBindings.findChildViewById(rootView, id);
      if (smallIconNumber == null) {
        break missingId;
      }

      id = R.id.small_icon_text;
      TextView smallIconText = ViewBindings.findChildViewById(rootView, id);
      if (smallIconText == null) {
        break missingId;
      }

      return new BeansStopRouteMarkerV2Binding((RelativeLayout) rootView, largeIcon,
          largeIconContainer, largeIconNumber, largeIconText, smallIcon, smallIconContainer,
          smallIconNumber, smallIconText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name so the exception message can name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
