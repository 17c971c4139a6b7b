/*
 * Binds the stop_confirmation_position_picker_dlg layout: a ConstraintLayout root holding a header
 * section, title, cancel text, a divider and a RecyclerView list. inflate creates the tree
 * detached, attaches it only on request, then bind resolves the five children in order and returns
 * the holder, or throws naming the first id not found.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StopConfirmationPositionPickerDlgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout headerSection;

  @NonNull
  public final RecyclerView positionList;

  @NonNull
  public final TextView title;

  private StopConfirmationPositionPickerDlgBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull View divider, @NonNull ConstraintLayout headerSection,
      @NonNull RecyclerView positionList, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.divider = divider;
    this.headerSection = headerSection;
    this.positionList = positionList;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopConfirmationPositionPickerDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Same path as calling the three-argument overload with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopConfirmationPositionPickerDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true parent must not be null; the root is added last, carrying layout
    // params the inflater built from parent.
    View root = inflater.inflate(R.layout.stop_confirmation_position_picker_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopConfirmationPositionPickerDlgBinding bind(@NonNull View rootView) {
    // A missing view records its id and breaks out to the shared error below.
    int id;
    missingId: {
      // For example, if cancel and divider exist but header_section does not, id becomes
      // R.id.header_section and position_list and title are never searched.
      TextView cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancel == null) {
        id = R.id.cancel;
        break missingId;
      }

      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }

      ConstraintLayout headerSection = ViewBindings.findChildViewById(rootView, R.id.header_section);
      if (headerSection == null) {
        id = R.id.header_section;
        break missingId;
      }

      RecyclerView positionList = ViewBindings.findChildViewById(rootView, R.id.position_list);
      if (positionList == null) {
        id = R.id.position_list;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; divider is kept as a plain
      // View, so only its presence is checked.
      return new StopConfirmationPositionPickerDlgBinding((ConstraintLayout) rootView, cancel,
          divider, headerSection, positionList, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
