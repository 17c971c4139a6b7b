/*
 * Binds the offline_area_selection_fragment layout, whose CoordinatorLayout root also fills the
 * relativeLayout field. inflate builds the tree and hands the root to bind. bind looks up nine
 * required children by id in a fixed order, takes relativeLayout from the root itself, and builds
 * the holder only when every lookup succeeded. Guidelines are bound like any other view, so a
 * layout without one fails binding too. The first missing id ends binding with a
 * NullPointerException that names it.
 */
package ai.beans.isp.databinding;

import ai.beans.common.widgets.CommonToolbar;
import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OfflineAreaSelectionFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CommonToolbar commonToolbar;

  @NonNull
  public final Button downloadRegion;

  @NonNull
  public final TextView downloadSizeText;

  @NonNull
  public final Guideline panelGuideBottom;

  @NonNull
  public final Guideline panelGuideTop;

  /**
   * Same object as rootView; bind fills it from the root rather than by lookup.
   */
  @NonNull
  public final CoordinatorLayout relativeLayout;

  @NonNull
  public final ConstraintLayout tileInfoBar;

  @NonNull
  public final TextView tileSizeLabel;

  @NonNull
  public final TextView zoomLevel;

  @NonNull
  public final TextView zoomLevelLabel;

  private OfflineAreaSelectionFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CommonToolbar commonToolbar, @NonNull Button downloadRegion,
      @NonNull TextView downloadSizeText, @NonNull Guideline panelGuideBottom,
      @NonNull Guideline panelGuideTop, @NonNull CoordinatorLayout relativeLayout,
      @NonNull ConstraintLayout tileInfoBar, @NonNull TextView tileSizeLabel,
      @NonNull TextView zoomLevel, @NonNull TextView zoomLevelLabel) {
    this.rootView = rootView;
    this.commonToolbar = commonToolbar;
    this.downloadRegion = downloadRegion;
    this.downloadSizeText = downloadSizeText;
    this.panelGuideBottom = panelGuideBottom;
    this.panelGuideTop = panelGuideTop;
    this.relativeLayout = relativeLayout;
    this.tileInfoBar = tileInfoBar;
    this.tileSizeLabel = tileSizeLabel;
    this.zoomLevel = zoomLevel;
    this.zoomLevelLabel = zoomLevelLabel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineAreaSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineAreaSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches here: parent only supplies layout params, and addView below attaches
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.offline_area_selection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineAreaSelectionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so a break reports the right view. For example, a
    // layout without tileInfoBar exits with id = R.id.tileInfoBar, even though commonToolbar
    // through panelGuideTop were already found.
    missingId: {
      id = R.id.commonToolbar;
      CommonToolbar commonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbar == null) {
        break missingId;
      }

      id = R.id.downloadRegion;
      Button downloadRegion = ViewBindings.findChildViewById(rootView, id);
      if (downloadRegion == null) {
        break missingId;
      }

      id = R.id.downloadSizeText;
      TextView downloadSizeText = ViewBindings.findChildViewById(rootView, id);
      if (downloadSizeText == null) {
        break missingId;
      }

      id = R.id.panelGuideBottom;
      Guideline panelGuideBottom = ViewBindings.findChildViewById(rootView, id);
      if (panelGuideBottom == null) {
        break missingId;
      }

      id = R.id.panelGuideTop;
      Guideline panelGuideTop = ViewBindings.findChildViewById(rootView, id);
      if (panelGuideTop == null) {
        break missingId;
      }

      // Taken from the root with no search and no null check, so this step cannot reach the
      // missing-id path. A root that is not a CoordinatorLayout throws ClassCastException here,
      // after the first five lookups have already run.
      CoordinatorLayout relativeLayout = (CoordinatorLayout) rootView;

      id = R.id.tileInfoBar;
      ConstraintLayout tileInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (tileInfoBar == null) {
        break missingId;
      }

      id = R.id.tileSizeLabel;
      TextView tileSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tileSizeLabel == null) {
        break missingId;
      }

      id = R.id.zoomLevel;
      TextView zoomLevel = ViewBindings.findChildViewById(rootView, id);
      if (zoomLevel == null) {
        break missingId;
      }

      id = R.id.zoomLevelLabel;
      TextView zoomLevelLabel = ViewBindings.findChildViewById(rootView, id);
      if (zoomLevelLabel == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; rootView is cast again, giving the same
      // object as relativeLayout.
      return new OfflineAreaSelectionFragmentBinding((CoordinatorLayout) rootView, commonToolbar,
          downloadRegion, downloadSizeText, panelGuideBottom, panelGuideTop, relativeLayout,
          tileInfoBar, tileSizeLabel, zoomLevel, zoomLevelLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
