/*
 * Inflates dialog_custom_location_update detached and hands out its root layout with the message
 * text and the yes and cancel buttons, so a dialog can fill in the text and wire up the buttons.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of dialog_custom_location_update.
 */
public final class DialogCustomLocationUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final Button btnCancel;

  private DialogCustomLocationUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText,
      @NonNull Button btnYes, @NonNull Button btnCancel) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.btnYes = btnYes;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomLocationUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout's own root unattached, for the
    // caller to place; without a parent, the root's layout params from the file are not applied.
    View root = inflater.inflate(R.layout.dialog_custom_location_update, null, false);
    return new DialogCustomLocationUpdateBinding((LinearLayout) root, root.findViewById(R.id.messageText),
        root.findViewById(R.id.btnYes), root.findViewById(R.id.btnCancel));
  }
}
