/*
 * Binds the stop_confirmation_reason_picker_dlg layout: a RelativeLayout root with a top
 * container, title, cancel text, a list container, a RecyclerView and a plain view. Both inflate
 * overloads end in bind, which resolves six children in order, casts the root, and throws with the
 * resource name of the first child absent.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StopConfirmationReasonPickerDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final RelativeLayout listContainer;

  @NonNull
  public final RecyclerView reasonList;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final View view;

  private StopConfirmationReasonPickerDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancel, @NonNull RelativeLayout listContainer,
      @NonNull RecyclerView reasonList, @NonNull TextView title,
      @NonNull ConstraintLayout topContainer, @NonNull View view) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.listContainer = listContainer;
    this.reasonList = reasonList;
    this.title = title;
    this.topContainer = topContainer;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopConfirmationReasonPickerDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the result is in no hierarchy until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopConfirmationReasonPickerDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.stop_confirmation_reason_picker_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopConfirmationReasonPickerDlgBinding bind(@NonNull View rootView) {
    // A missing view records its id and breaks out to the shared error below.
    int id;
    missingId: {
      // Searches run in this order and end at the first miss, so supplying one missing id may
      // reveal the next on a later run; a layout lacking both listContainer and reasonList reports
      // only listContainer.
      TextView cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancel == null) {
        id = R.id.cancel;
        break missingId;
      }

      // Though the root is also a RelativeLayout, the lookup searches only descendants, so the
      // root itself never satisfies this id.
      RelativeLayout listContainer = ViewBindings.findChildViewById(rootView, R.id.listContainer);
      if (listContainer == null) {
        id = R.id.listContainer;
        break missingId;
      }

      RecyclerView reasonList = ViewBindings.findChildViewById(rootView, R.id.reasonList);
      if (reasonList == null) {
        id = R.id.reasonList;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, R.id.topContainer);
      if (topContainer == null) {
        id = R.id.topContainer;
        break missingId;
      }

      // This field is a plain View under the id view; beyond being non-null, its kind is not
      // checked.
      View view = ViewBindings.findChildViewById(rootView, R.id.view);
      if (view == null) {
        id = R.id.view;
        break missingId;
      }

      return new StopConfirmationReasonPickerDlgBinding((RelativeLayout) rootView, cancel,
          listContainer, reasonList, title, topContainer, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
