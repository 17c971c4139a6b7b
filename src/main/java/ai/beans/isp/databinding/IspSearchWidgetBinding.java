/*
 * Holds typed references to the search widget layout's back button, clear button, search icon,
 * text field and text container, all under a ConstraintLayout root. inflate creates the layout and
 * forwards its root to bind, and bind can also wrap a root that already exists. bind finds each
 * child by id in a fixed order and throws, naming the first absent one, so a constructed binding
 * has no null field. textContainer is found beneath the root, so it is a separate object from the
 * root even though the two share the ConstraintLayout type.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IspSearchWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView clearSearchBtn;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final ConstraintLayout textContainer;

  private IspSearchWidgetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView clearSearchBtn, @NonNull ImageView searchIcon,
      @NonNull EditText searchText, @NonNull ConstraintLayout textContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearSearchBtn = clearSearchBtn;
    this.searchIcon = searchIcon;
    this.searchText = searchText;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IspSearchWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IspSearchWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the explicit addView below handles it and needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.isp_search_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IspSearchWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Because the checks are ordered, the error names only the earliest missing view; if both
      // searchText and textContainer are absent, it names searchText.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clearSearchBtn;
      ImageView clearSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchBtn == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.textContainer;
      // findChildViewById never returns the root itself, so a match here is always a nested
      // container, never rootView.
      ConstraintLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new IspSearchWidgetBinding((ConstraintLayout) rootView, backButton, clearSearchBtn,
          searchIcon, searchText, textContainer);
    }
    // getResourceName turns the stored numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
