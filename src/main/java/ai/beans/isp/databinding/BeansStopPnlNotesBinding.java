/*
 * Exposes the notes panel layout as a ConstraintLayout root with a notes TextView and an icon.
 * Both inflate overloads delegate to bind, which requires first the notes view and then the icon.
 * The binding is built only when both are found.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BeansStopPnlNotesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView notes;

  @NonNull
  public final AppCompatImageView notesIcon;

  private BeansStopPnlNotesBinding(@NonNull ConstraintLayout rootView, @NonNull TextView notes,
      @NonNull AppCompatImageView notesIcon) {
    this.rootView = rootView;
    this.notes = notes;
    this.notesIcon = notesIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeansStopPnlNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeansStopPnlNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but is told not to attach, so the parent can shape layout
    // parameters while attachment stays under the flag below.
    View root = inflater.inflate(R.layout.beans_stop_pnl_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeansStopPnlNotesBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. When the text is found but the icon is missing, the
    // break leaves id at notes_icon and the message names that resource.
    missingId: {
      id = R.id.notes;
      TextView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.notes_icon;
      AppCompatImageView notesIcon = ViewBindings.findChildViewById(rootView, id);
      if (notesIcon == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so the layout's top-level view must itself be a
      // ConstraintLayout.
      return new BeansStopPnlNotesBinding((ConstraintLayout) rootView, notes, notesIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
