/*
 * Binds the notes_dialog layout. inflate builds the LinearLayout tree, and bind looks up three
 * required children (the cancel and submit text views and the notes edit box) before building the
 * holder. Binding fails with a NullPointerException naming the first id not found, so callers
 * never get a holder with a null field.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotesDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final EditText notesEditBox;

  @NonNull
  public final TextView submit;

  private NotesDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull EditText notesEditBox, @NonNull TextView submit) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.notesEditBox = notesEditBox;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent only lends layout params, and
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.notes_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: cancel, notes_edit_box, submit. If both cancel and submit are
    // missing, the message names cancel, because the first break wins.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.notes_edit_box;
      EditText notesEditBox = ViewBindings.findChildViewById(rootView, id);
      if (notesEditBox == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new NotesDialogBinding((LinearLayout) rootView, cancel, notesEditBox, submit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
