/*
 * Holds the tutorial screen's root RelativeLayout and its four required child views in final
 * fields. Either inflate overload builds the tree from R.layout.fragment_signup_tutorial and
 * passes it to bind, and bind can also wrap a tree that is already inflated. A holder is returned
 * only when every child id is found, so none of its fields is null.
 */
package ai.beans.isp.databinding;

import ai.beans.common.tutorial.PagePositionIndicator;
import ai.beans.common.tutorial.TutorialManager;
import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSignupTutorialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final PagePositionIndicator pagerPositionIndicator;

  @NonNull
  public final TutorialManager tutorialManager;

  private FragmentSignupTutorialBinding(@NonNull RelativeLayout rootView,
      @NonNull Button actionButton, @NonNull ImageView closeBtn,
      @NonNull PagePositionIndicator pagerPositionIndicator,
      @NonNull TutorialManager tutorialManager) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.closeBtn = closeBtn;
    this.pagerPositionIndicator = pagerPositionIndicator;
    this.tutorialManager = tutorialManager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for parent
    // without adding the view, so the single add happens below and only on request. attachToParent
    // true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.fragment_signup_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupTutorialBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Each id is stored before its lookup, so after a break it names the first missing view in
    // check order. For example, if actionButton is found but closeBtn is not, id holds
    // R.id.closeBtn when control reaches the throw.
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.pagerPositionIndicator;
      PagePositionIndicator pagerPositionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerPositionIndicator == null) {
        break missingId;
      }

      id = R.id.tutorialManager;
      TutorialManager tutorialManager = ViewBindings.findChildViewById(rootView, id);
      if (tutorialManager == null) {
        break missingId;
      }

      // rootView itself must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new FragmentSignupTutorialBinding((RelativeLayout) rootView, actionButton, closeBtn,
          pagerPositionIndicator, tutorialManager);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // view instead of giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
