/*
 * Holds typed references into a route stop marker layout that carries two parallel icon variants,
 * large and small, under a RelativeLayout root. Each variant has a container, an icon layout, a
 * number text and a label text. Callers inflate through either inflate overload, which ends in
 * bind, or call bind on an existing root. bind resolves all eight children by id, large variant
 * first, and returns a binding only when every one exists, otherwise throwing with the resource
 * name of the first that does not.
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

public final class BeansRouteStopMarkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The large and small field groups mirror each other one for one, so code that fills one variant
   * can reach the other through the matching field.
   */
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

  private BeansRouteStopMarkerBinding(@NonNull RelativeLayout rootView,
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
  public static BeansRouteStopMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeansRouteStopMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root for bind. When attachToParent is true, parent
    // must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.beans_route_stop_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeansRouteStopMarkerBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups go large_icon, large_icon_container, large_icon_number, large_icon_text, then the
      // same four for the small variant. ViewBindings.findChildViewById searches beneath rootView,
      // so none of these can be the root itself.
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

      // The root is cast last, after every lookup has passed, so a wrong root type with all
      // children present gives ClassCastException instead of the missing-view error.
      return new BeansRouteStopMarkerBinding((RelativeLayout) rootView, largeIcon,
          largeIconContainer, largeIconNumber, largeIconText, smallIcon, smallIconContainer,
          smallIconNumber, smallIconText);
    }
    // For example, a layout with all large views but no small_icon_number stops after
    // small_icon_container, leaving id as R.id.small_icon_number for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
