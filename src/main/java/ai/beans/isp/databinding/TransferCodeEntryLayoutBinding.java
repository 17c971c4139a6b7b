/*
 * Holds typed references to the root and ten child views of the transfer_code_entry_layout
 * resource, so callers reach them through fields instead of repeated id lookups. Instances come
 * only from bind, either directly on an existing view tree or through inflate, which builds the
 * tree first and then binds it. bind looks up each required id in a fixed order and either returns
 * a fully populated binding or throws, so a caller never sees a binding with a null field.
 */
package ai.beans.isp.databinding;

import ai.beans.common.widgets.CommonToolbar;
import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TransferCodeEntryLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the very view given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonToolbar commonToolbar;

  @NonNull
  public final ConstraintLayout digitContainer;

  @NonNull
  public final EditText hiddenEditText;

  @NonNull
  public final TextView numEntry1;

  @NonNull
  public final TextView numEntry2;

  @NonNull
  public final TextView numEntry3;

  @NonNull
  public final TextView numEntry4;

  @NonNull
  public final TextView numEntry5;

  @NonNull
  public final TextView numEntry6;

  @NonNull
  public final Button submit;

  /**
   * Private so that bind is the only way to build an instance, after it has checked that every
   * argument was found.
   */
  private TransferCodeEntryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonToolbar commonToolbar, @NonNull ConstraintLayout digitContainer,
      @NonNull EditText hiddenEditText, @NonNull TextView numEntry1, @NonNull TextView numEntry2,
      @NonNull TextView numEntry3, @NonNull TextView numEntry4, @NonNull TextView numEntry5,
      @NonNull TextView numEntry6, @NonNull Button submit) {
    this.rootView = rootView;
    this.commonToolbar = commonToolbar;
    this.digitContainer = digitContainer;
    this.hiddenEditText = hiddenEditText;
    this.numEntry1 = numEntry1;
    this.numEntry2 = numEntry2;
    this.numEntry3 = numEntry3;
    this.numEntry4 = numEntry4;
    this.numEntry5 = numEntry5;
    this.numEntry6 = numEntry6;
    this.submit = submit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferCodeEntryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferCodeEntryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachment is
    // always left to the step below rather than to the inflater.
    View root = inflater.inflate(R.layout.transfer_code_entry_layout, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferCodeEntryLayoutBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break, it still holds the id of the
    // first view that was not found.
    int id;
    missingId: {
      id = R.id.commonToolbar;
      CommonToolbar commonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbar == null) {
        break missingId;
      }

      id = R.id.digitContainer;
      ConstraintLayout digitContainer = ViewBindings.findChildViewById(rootView, id);
      if (digitContainer == null) {
        break missingId;
      }

      id = R.id.hiddenEditText;
      EditText hiddenEditText = ViewBindings.findChildViewById(rootView, id);
      if (hiddenEditText == null) {
        break missingId;
      }

      // The six numEntry lookups run in order 1 to 6; if, say, numEntry3 is absent, the block
      // breaks with id equal to R.id.numEntry3 and numEntry4 to numEntry6 are never searched.
      id = R.id.numEntry1;
      TextView numEntry1 = ViewBindings.findChildViewById(rootView, id);
      if (numEntry1 == null) {
        break missingId;
      }

      id = R.id.numEntry2;
      TextView numEntry2 = ViewBindings.findChildViewById(rootView, id);
      if (numEntry2 == null) {
        break missingId;
      }

      id = R.id.numEntry3;
      TextView numEntry3 = ViewBindings.findChildViewById(rootView, id);
      if (numEntry3 == null) {
        break missingId;
      }

      id = R.id.numEntry4;
      TextView numEntry4 = ViewBindings.findChildViewById(rootView, id);
      if (numEntry4 == null) {
        break missingId;
      }

      id = R.id.numEntry5;
      TextView numEntry5 = ViewBindings.findChildViewById(rootView, id);
      if (numEntry5 == null) {
        break missingId;
      }

      id = R.id.numEntry6;
      TextView numEntry6 = ViewBindings.findChildViewById(rootView, id);
      if (numEntry6 == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new TransferCodeEntryLayoutBinding((ConstraintLayout) rootView, commonToolbar,
          digitContainer, hiddenEditText, numEntry1, numEntry2, numEntry3, numEntry4, numEntry5,
          numEntry6, submit);
    }
    // The resource name turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
