/*
 * Binds the link_route_overlay layout by inflating it straight into a caller-given parent and
 * treating that parent as the root. bind then searches the parent for six required views by id, so
 * the parent must hold them by the time bind runs. Unlike the layouts with their own root, getRoot
 * returns the container that was passed in, not a newly inflated view.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;
import ai.beans.isp.widgets.RoundMapButton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinkRouteOverlayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundMapButton backButton;

  @NonNull
  public final EditText code;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button linkButton;

  @NonNull
  public final TextView majorText;

  @NonNull
  public final TextView minorText;

  private LinkRouteOverlayBinding(@NonNull View rootView, @NonNull RoundMapButton backButton,
      @NonNull EditText code, @NonNull ImageView image, @NonNull Button linkButton,
      @NonNull TextView majorText, @NonNull TextView minorText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.code = code;
    this.image = image;
    this.linkButton = linkButton;
    this.majorText = majorText;
    this.minorText = minorText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkRouteOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation does not block a null at run time, so this check fails fast with a
    // clear message before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so it is already in the
    // hierarchy and there is no separate root to return.
    inflater.inflate(R.layout.link_route_overlay, parent);
    return bind(parent);
  }

  @NonNull
  public static LinkRouteOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      RoundMapButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.linkButton;
      Button linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.majorText;
      TextView majorText = ViewBindings.findChildViewById(rootView, id);
      if (majorText == null) {
        break missingId;
      }

      id = R.id.minorText;
      TextView minorText = ViewBindings.findChildViewById(rootView, id);
      if (minorText == null) {
        break missingId;
      }

      // rootView is kept without a cast, since the container may be any ViewGroup. If an id is
      // missing, control skips this return and the code below throws a NullPointerException with
      // that id's resource name.
      return new LinkRouteOverlayBinding(rootView, backButton, code, image, linkButton, majorText,
          minorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
