/*
 * Holds typed references to the views of the home panel layout: five images, a resize bar, an
 * up/down arrow and the panel itself. inflate builds the layout and hands its root to bind, and
 * bind can also wrap a root that was inflated elsewhere. bind looks up each child by id and throws
 * as soon as one is absent, so a constructed binding has every field set. staticInfoPanel differs
 * from the other fields because it is the root itself rather than a child found beneath it.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomePanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final RelativeLayout resizeBar;

  @NonNull
  public final LinearLayout staticInfoPanel;

  @NonNull
  public final ImageView updownArrow;

  private HomePanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3, @NonNull ImageView image4,
      @NonNull ImageView image5, @NonNull RelativeLayout resizeBar,
      @NonNull LinearLayout staticInfoPanel, @NonNull ImageView updownArrow) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.resizeBar = resizeBar;
    this.staticInfoPanel = staticInfoPanel;
    this.updownArrow = updownArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the panel is inflated standalone and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the attach step below needs parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.home_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // image1 through image5 are checked in numeric order, so the first absent image decides the
      // id named in the error.
      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image5;
      ImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.resizeBar;
      RelativeLayout resizeBar = ViewBindings.findChildViewById(rootView, id);
      if (resizeBar == null) {
        break missingId;
      }

      // The root itself serves as staticInfoPanel, with no lookup, because findChildViewById
      // searches only beneath the root and could not return it. This cast runs before the arrow
      // lookup, so a root that is not a LinearLayout throws ClassCastException even when
      // updownArrow is also missing.
      LinearLayout staticInfoPanel = (LinearLayout) rootView;

      id = R.id.updownArrow;
      ImageView updownArrow = ViewBindings.findChildViewById(rootView, id);
      if (updownArrow == null) {
        break missingId;
      }

      // rootView and staticInfoPanel both receive the same LinearLayout instance.
      return new HomePanelBinding((LinearLayout) rootView, image1, image2, image3, image4, image5,
          resizeBar, staticInfoPanel, updownArrow);
    }
    // id still holds the id of the failed lookup, and getResourceName turns it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
