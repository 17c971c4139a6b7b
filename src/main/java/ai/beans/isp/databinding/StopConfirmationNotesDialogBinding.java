/*
 * Binds the stop_confirmation_notes_dialog layout, giving typed access to the dialog's text views,
 * its notes edit box and an icon under a LinearLayout root. Both inflate paths end in bind, which
 * checks six children in a fixed sequence and either builds the holder or throws a
 * NullPointerException naming the first missing id.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StopConfirmationNotesDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final EditText notesEditBox;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView typeIcon;

  private StopConfirmationNotesDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancel, @NonNull TextView instructions, @NonNull EditText notesEditBox,
      @NonNull TextView submit, @NonNull TextView title, @NonNull ImageView typeIcon) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.instructions = instructions;
    this.notesEditBox = notesEditBox;
    this.submit = submit;
    this.title = title;
    this.typeIcon = typeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopConfirmationNotesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unattached; the caller must add getRoot somewhere itself for it to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopConfirmationNotesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflate returning the layout root rather than parent, so bind
    // receives the LinearLayout it casts.
    View root = inflater.inflate(R.layout.stop_confirmation_notes_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopConfirmationNotesDialogBinding bind(@NonNull View rootView) {
    // A missing view records its id and breaks out to the shared error below.
    int id;
    missingId: {
      // Six lookups, stopping at the first null; if both title and typeIcon were absent, only
      // title would be reported because it is checked first.
      TextView cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancel == null) {
        id = R.id.cancel;
        break missingId;
      }

      TextView instructions = ViewBindings.findChildViewById(rootView, R.id.instructions);
      if (instructions == null) {
        id = R.id.instructions;
        break missingId;
      }

      // The generic lookup is cast to EditText by this assignment, so a view with this id of
      // another type throws ClassCastException instead of returning null.
      EditText notesEditBox = ViewBindings.findChildViewById(rootView, R.id.notes_edit_box);
      if (notesEditBox == null) {
        id = R.id.notes_edit_box;
        break missingId;
      }

      TextView submit = ViewBindings.findChildViewById(rootView, R.id.submit);
      if (submit == null) {
        id = R.id.submit;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      ImageView typeIcon = ViewBindings.findChildViewById(rootView, R.id.typeIcon);
      if (typeIcon == null) {
        id = R.id.typeIcon;
        break missingId;
      }

      return new StopConfirmationNotesDialogBinding((LinearLayout) rootView, cancel, instructions,
          notesEditBox, submit, title, typeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
