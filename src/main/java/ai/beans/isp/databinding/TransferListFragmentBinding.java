/*
 * Gives typed access to the root ConstraintLayout and its two required children, a CommonToolbar
 * and a RecyclerView, from the transfer_list_fragment layout. inflate creates the view tree and
 * hands it to bind, which finds both children and either returns a complete binding or throws.
 */
package ai.beans.isp.databinding;

import ai.beans.common.widgets.CommonToolbar;
import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TransferListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonToolbar toolbar;

  @NonNull
  public final RecyclerView transferListView;

  private TransferListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonToolbar toolbar, @NonNull RecyclerView transferListView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.transferListView = transferListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the parent only supplies layout params, and
    // adding happens below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.transfer_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferListFragmentBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the exception below can name whichever of the two
    // views was missing first.
    int id;
    missingId: {
      id = R.id.toolbar;
      CommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transferListView;
      RecyclerView transferListView = ViewBindings.findChildViewById(rootView, id);
      if (transferListView == null) {
        break missingId;
      }

      // Only reached when both children were found; a root that is not a ConstraintLayout fails
      // this cast.
      return new TransferListFragmentBinding((ConstraintLayout) rootView, toolbar, transferListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
