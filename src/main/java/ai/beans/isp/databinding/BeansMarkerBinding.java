/*
 * Holds typed references into a marker layout: a card, a left image inside its own container and a
 * right-hand text, all under a RelativeLayout root. Both inflate overloads inflate the layout
 * detached, optionally add it to a parent, then delegate to bind, which is also the entry point
 * for a root built elsewhere. bind checks the required children in a fixed order and either
 * returns a fully populated binding or throws, so every public field is non-null after
 * construction.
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

public final class BeansMarkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView container;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final RelativeLayout leftImageContainer;

  @NonNull
  public final RelativeLayout markerContainer;

  @NonNull
  public final TextView rightText;

  private BeansMarkerBinding(@NonNull RelativeLayout rootView, @NonNull CardView container,
      @NonNull ImageView leftImage, @NonNull RelativeLayout leftImageContainer,
      @NonNull RelativeLayout markerContainer, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.container = container;
    this.leftImage = leftImage;
    this.leftImageContainer = leftImageContainer;
    this.markerContainer = markerContainer;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeansMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeansMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not parent, comes back because attachToRoot is false. Attaching
    // afterwards requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.beans_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeansMarkerBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container;
      CardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.leftImage;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.leftImageContainer;
      RelativeLayout leftImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftImageContainer == null) {
        break missingId;
      }

      // markerContainer is not looked up by id; it is the root cast to RelativeLayout, so it is
      // identical to getRoot(). The cast runs only after leftImageContainer is found, so a wrong
      // root type shows up only once the first three lookups succeed.
      RelativeLayout markerContainer = (RelativeLayout) rootView;

      id = R.id.rightText;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, giving the same object already held in
      // markerContainer.
      return new BeansMarkerBinding((RelativeLayout) rootView, container, leftImage,
          leftImageContainer, markerContainer, rightText);
    }
    // Lookups run container, leftImage, leftImageContainer, then rightText. For example, with only
    // rightText missing, the first three succeed, id ends as R.id.rightText, and that name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
