/*
 * Binds the reason code list item layout, exposing the divider view and reason code text on a
 * ConstraintLayout root. inflate delegates to bind, which requires both children beneath the root
 * and otherwise throws NullPointerException with the missing resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReasonCodeListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView tvReasonCode;

  private ReasonCodeListItemBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull TextView tvReasonCode) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.tvReasonCode = tvReasonCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReasonCodeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReasonCodeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attachment happens through the explicit
    // addView below when requested, so parent must then be non-null.
    View root = inflater.inflate(R.layout.reason_code_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReasonCodeListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // dividerView is typed as plain View, so a view of any class with this ID satisfies the
      // lookup.
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.tvReasonCode;
      TextView tvReasonCode = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonCode == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails this cast. Both children must
      // already have been found for control to reach here.
      return new ReasonCodeListItemBinding((ConstraintLayout) rootView, dividerView, tvReasonCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
