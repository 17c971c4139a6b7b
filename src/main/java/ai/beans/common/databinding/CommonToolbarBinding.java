/*
 * Binds the common_toolbar layout, whose root is a LinearLayout, into typed fields for its
 * buttons, titles, containers and divider. Both inflate overloads inflate detached and pass the
 * root to bind. bind resolves the thirteen children by id in a fixed order, and the first missing
 * one aborts the binding with an exception naming that id. The commonToolbar field is not a child
 * lookup: it is the root view itself, so it always refers to the same object that getRoot returns.
 */
package ai.beans.common.databinding;

import ai.beans.common.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommonToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout brlMain;

  @NonNull
  public final Button btnSearch;

  /**
   * Same object as rootView, taken from the root rather than found by id.
   */
  @NonNull
  public final LinearLayout commonToolbar;

  @NonNull
  public final ImageView hamburger;

  @NonNull
  public final TextView leftToolbarButton;

  @NonNull
  public final TextView minorTextActionBar;

  @NonNull
  public final RelativeLayout regularModeContainer;

  @NonNull
  public final ImageView rightImageButton;

  @NonNull
  public final TextView rightToolbarButton;

  @NonNull
  public final RelativeLayout searchBoxContainer;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView textActionBar;

  /**
   * Typed as a plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View viewLine2;

  private CommonToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull RelativeLayout brlMain, @NonNull Button btnSearch,
      @NonNull LinearLayout commonToolbar, @NonNull ImageView hamburger,
      @NonNull TextView leftToolbarButton, @NonNull TextView minorTextActionBar,
      @NonNull RelativeLayout regularModeContainer, @NonNull ImageView rightImageButton,
      @NonNull TextView rightToolbarButton, @NonNull RelativeLayout searchBoxContainer,
      @NonNull ImageView share, @NonNull TextView textActionBar, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.brlMain = brlMain;
    this.btnSearch = btnSearch;
    this.commonToolbar = commonToolbar;
    this.hamburger = hamburger;
    this.leftToolbarButton = leftToolbarButton;
    this.minorTextActionBar = minorTextActionBar;
    this.regularModeContainer = regularModeContainer;
    this.rightImageButton = rightImageButton;
    this.rightToolbarButton = rightToolbarButton;
    this.searchBoxContainer = searchBoxContainer;
    this.share = share;
    this.textActionBar = textActionBar;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the toolbar is created detached and without parent layout params; the caller
    // must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind needs as a LinearLayout.
    // When attachToParent is true, the view is added to the parent explicitly afterwards.
    View root = inflater.inflate(R.layout.common_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonToolbarBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Each lookup sets id before searching, so the order of these blocks decides which name is
    // reported when several views are absent. For example, if both hamburger and share are
    // missing, the message names hamburger, because it is checked first.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.brl_main;
      RelativeLayout brlMain = ViewBindings.findChildViewById(rootView, id);
      if (brlMain == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this step can never break out. It does throw
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout commonToolbar = (LinearLayout) rootView;

      id = R.id.hamburger;
      ImageView hamburger = ViewBindings.findChildViewById(rootView, id);
      if (hamburger == null) {
        break missingId;
      }

      id = R.id.leftToolbarButton;
      TextView leftToolbarButton = ViewBindings.findChildViewById(rootView, id);
      if (leftToolbarButton == null) {
        break missingId;
      }

      id = R.id.minor_text_action_bar;
      TextView minorTextActionBar = ViewBindings.findChildViewById(rootView, id);
      if (minorTextActionBar == null) {
        break missingId;
      }

      id = R.id.regularModeContainer;
      RelativeLayout regularModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (regularModeContainer == null) {
        break missingId;
      }

      id = R.id.rightImageButton;
      ImageView rightImageButton = ViewBindings.findChildViewById(rootView, id);
      if (rightImageButton == null) {
        break missingId;
      }

      id = R.id.rightToolbarButton;
      TextView rightToolbarButton = ViewBindings.findChildViewById(rootView, id);
      if (rightToolbarButton == null) {
        break missingId;
      }

      id = R.id.searchBoxContainer;
      RelativeLayout searchBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchBoxContainer == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.text_action_bar;
      TextView textActionBar = ViewBindings.findChildViewById(rootView, id);
      if (textActionBar == null) {
        break missingId;
      }

      id = R.id.view_line2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // rootView and commonToolbar are passed as the same cast object, which keeps the
      // commonToolbar field identical to getRoot().
      return new CommonToolbarBinding((LinearLayout) rootView, backButton, brlMain, btnSearch,
          commonToolbar, hamburger, leftToolbarButton, minorTextActionBar, regularModeContainer,
          rightImageButton, rightToolbarButton, searchBoxContainer, share, textActionBar,
          viewLine2);
    }
    // Converts the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
