/*
 * Binds the custom_marker_data_dialog layout, whose root is a LinearLayout holding a title
 * TextView, a typeIcon ImageView, a notesEditBox EditText and cancel, delete and submit TextViews.
 * inflate loads the layout and passes its root to bind; bind looks up all six views by id and
 * builds the binding only when every one is found, otherwise it throws naming the first missing
 * id. The fields are final references to the views themselves, so reading or setting their
 * contents, such as the edit box text, acts directly on the dialog's views.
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

public final class CustomMarkerDataDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView delete;

  @NonNull
  public final EditText notesEditBox;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView typeIcon;

  private CustomMarkerDataDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView delete, @NonNull EditText notesEditBox, @NonNull TextView submit,
      @NonNull TextView title, @NonNull ImageView typeIcon) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.delete = delete;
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
  public static CustomMarkerDataDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not apply the root's layout params from the XML, which
    // matters if the root is later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMarkerDataDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_marker_data_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMarkerDataDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, each storing its id first, so a break leaves id naming the first
    // absent view.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This id is in camel case, unlike the others, so the layout must declare it in exactly that
      // form for the lookup to find it.
      id = R.id.typeIcon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      // Built only after all six lookups succeed; the cast to LinearLayout throws
      // ClassCastException for a root of any other type.
      return new CustomMarkerDataDialogBinding((LinearLayout) rootView, cancel, delete, notesEditBox,
          submit, title, typeIcon);
    }
    // Reached only after a break; the resource name of the stored id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
