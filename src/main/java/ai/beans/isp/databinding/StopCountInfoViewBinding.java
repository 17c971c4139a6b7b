/*
 * Binds the stop_count_info_view layout, which holds three MaterialCardView cards plus label and
 * count text views grouped by completed, failed and pending stops under a ConstraintLayout root.
 * inflate builds the tree detached and attaches it only when asked; bind then resolves nine
 * children one by one and builds the holder, or throws a NullPointerException naming the first id
 * it cannot find.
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

import com.google.android.material.card.MaterialCardView;

public final class StopCountInfoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields come in per-status groups, but the completed group pairs completedLabel and
   * completedStopsInfo with successStopsCount rather than a completed count field.
   */
  @NonNull
  public final TextView completedLabel;

  @NonNull
  public final MaterialCardView completedStopsInfo;

  @NonNull
  public final TextView failedLabel;

  @NonNull
  public final TextView failedStopsCount;

  @NonNull
  public final MaterialCardView failedStopsInfo;

  @NonNull
  public final TextView pendingLabel;

  @NonNull
  public final TextView pendingStopsCount;

  @NonNull
  public final MaterialCardView pendingStopsInfo;

  @NonNull
  public final TextView successStopsCount;

  private StopCountInfoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView completedLabel, @NonNull MaterialCardView completedStopsInfo,
      @NonNull TextView failedLabel, @NonNull TextView failedStopsCount,
      @NonNull MaterialCardView failedStopsInfo, @NonNull TextView pendingLabel,
      @NonNull TextView pendingStopsCount, @NonNull MaterialCardView pendingStopsInfo,
      @NonNull TextView successStopsCount) {
    this.rootView = rootView;
    this.completedLabel = completedLabel;
    this.completedStopsInfo = completedStopsInfo;
    this.failedLabel = failedLabel;
    this.failedStopsCount = failedStopsCount;
    this.failedStopsInfo = failedStopsInfo;
    this.pendingLabel = pendingLabel;
    this.pendingStopsCount = pendingStopsCount;
    this.pendingStopsInfo = pendingStopsInfo;
    this.successStopsCount = successStopsCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopCountInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the returned root is detached and its layout_* attributes from the layout file
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopCountInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params suited to
    // parent while still returning the ConstraintLayout itself, which bind needs for its cast.
    View root = inflater.inflate(R.layout.stop_count_info_view, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopCountInfoViewBinding bind(@NonNull View rootView) {
    // A missing view records its id and breaks out to the shared error below.
    int id;
    missingId: {
      // The nine checks run in field order. For example, if every card exists but
      // pending_stops_count is missing, completed_label through pending_label pass, id becomes
      // R.id.pending_stops_count, and pending_stops_info and success_stops_count are never
      // searched.
      TextView completedLabel = ViewBindings.findChildViewById(rootView, R.id.completed_label);
      if (completedLabel == null) {
        id = R.id.completed_label;
        break missingId;
      }

      // The generic lookup takes its type from this assignment, so a view with this id that is not
      // a MaterialCardView throws ClassCastException here rather than yielding null.
      MaterialCardView completedStopsInfo = ViewBindings.findChildViewById(rootView, R.id.completed_stops_info);
      if (completedStopsInfo == null) {
        id = R.id.completed_stops_info;
        break missingId;
      }

      TextView failedLabel = ViewBindings.findChildViewById(rootView, R.id.failed_label);
      if (failedLabel == null) {
        id = R.id.failed_label;
        break missingId;
      }

      TextView failedStopsCount = ViewBindings.findChildViewById(rootView, R.id.failed_stops_count);
      if (failedStopsCount == null) {
        id = R.id.failed_stops_count;
        break missingId;
      }

      MaterialCardView failedStopsInfo = ViewBindings.findChildViewById(rootView, R.id.failed_stops_info);
      if (failedStopsInfo == null) {
        id = R.id.failed_stops_info;
        break missingId;
      }

      TextView pendingLabel = ViewBindings.findChildViewById(rootView, R.id.pending_label);
      if (pendingLabel == null) {
        id = R.id.pending_label;
        break missingId;
      }

      TextView pendingStopsCount = ViewBindings.findChildViewById(rootView, R.id.pending_stops_count);
      if (pendingStopsCount == null) {
        id = R.id.pending_stops_count;
        break missingId;
      }

      MaterialCardView pendingStopsInfo = ViewBindings.findChildViewById(rootView, R.id.pending_stops_info);
      if (pendingStopsInfo == null) {
        id = R.id.pending_stops_info;
        break missingId;
      }

      TextView successStopsCount = ViewBindings.findChildViewById(rootView, R.id.success_stops_count);
      if (successStopsCount == null) {
        id = R.id.success_stops_count;
        break missingId;
      }

      return new StopCountInfoViewBinding((ConstraintLayout) rootView, completedLabel,
          completedStopsInfo, failedLabel, failedStopsCount, failedStopsInfo, pendingLabel,
          pendingStopsCount, pendingStopsInfo, successStopsCount);
    }
    // Reached only through a break, so the message names the single id stored just before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
