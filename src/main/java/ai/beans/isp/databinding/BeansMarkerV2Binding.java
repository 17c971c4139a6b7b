/*
 * Holds typed references into a second marker layout that adds a circular view, a left background
 * container, an icon, and a separate selected-state group made of a background view and its own
 * RelativeLayout. The inflate overloads inflate the layout detached, optionally attach it, and
 * hand the root to bind. bind looks up all eight children by id in a fixed order and either
 * constructs a binding with every field set or throws, naming the first missing id. Unlike
 * BeansMarkerBinding, markerContainer here is a child found by id, not the root itself.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BeansMarkerV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * circularView and selectedBgView are typed only as View, so callers get no widget-specific
   * methods on them without a cast.
   */
  @NonNull
  public final View circularView;

  @NonNull
  public final CardView container;

  @NonNull
  public final RelativeLayout leftBackgroundContainer;

  @NonNull
  public final RelativeLayout markerContainer;

  @NonNull
  public final ImageView markerIconView;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final View selectedBgView;

  @NonNull
  public final RelativeLayout selectedMarkerView;

  private BeansMarkerV2Binding(@NonNull RelativeLayout rootView, @NonNull View circularView,
      @NonNull CardView container, @NonNull RelativeLayout leftBackgroundContainer,
      @NonNull RelativeLayout markerContainer, @NonNull ImageView markerIconView,
      @NonNull TextView rightText, @NonNull View selectedBgView,
      @NonNull RelativeLayout selectedMarkerView) {
    this.rootView = rootView;
    this.circularView = circularView;
    this.container = container;
    this.leftBackgroundContainer = leftBackgroundContainer;
    this.markerContainer = markerContainer;
    this.markerIconView = markerIconView;
    this.rightText = rightText;
    this.selectedBgView = selectedBgView;
    this.selectedMarkerView = selectedMarkerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeansMarkerV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeansMarkerV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root. A true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.beans_marker_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeansMarkerV2Binding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Checks run in this order: circularView, container, leftBackgroundContainer, markerContainer,
    // markerIconView, rightText, selectedBgView, selectedMarkerView. The first null ends the
    // block, and later ids are not looked up.
    missingId: {
      id = R.id.circularView;
      View circularView = ViewBindings.findChildViewById(rootView, id);
      if (circularView == null) {
        break missingId;
      }

      id = R.id.container;
      CardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.leftBackgroundContainer;
      RelativeLayout leftBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.markerContainer;
      // This view is found among the root's descendants by id, so it is a distinct view from the
      // rootView field, not an alias of it.
      RelativeLayout markerContainer = ViewBindings.findChildViewById(rootView, id);
      if (markerContainer == null) {
        break missingId;
      }

      id = R.id.markerIconView;
      ImageView markerIconView = ViewBindings.findChildViewById(rootView, id);
      if (markerIconView == null) {
        break missingId;
      }

      id = R.id.rightText;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.selectedBgView;
      View selectedBgView = ViewBindings.findChildViewById(rootView, id);
      if (selectedBgView == null) {
        break missingId;
      }

      id = R.id.selectedMarkerView;
      RelativeLayout selectedMarkerView = ViewBindings.findChildViewById(rootView, id);
      if (selectedMarkerView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all eight lookups succeed. A root of another
      // type with all children present therefore fails with ClassCastException rather than
      // NullPointerException.
      return new BeansMarkerV2Binding((RelativeLayout) rootView, circularView, container,
          leftBackgroundContainer, markerContainer, markerIconView, rightText, selectedBgView,
          selectedMarkerView);
    }
    // If, say, the first six lookups succeed and selectedBgView is absent, id holds
    // R.id.selectedBgView and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
