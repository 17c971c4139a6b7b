/*
 * Binds the sid_filter_panel layout, a panel with a toolbar, two tab buttons, a content frame
 * holding a RecyclerView list and a time-range section, and apply and clear buttons at the bottom.
 * inflate builds the tree and hands it to bind. bind resolves fifteen children in the order
 * written and builds the binding only when all are present; otherwise it throws, naming the first
 * missing id. Every field is final and non-null once construction succeeds, so callers can use any
 * of them without null checks.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.RangeSlider;

public final class SidFilterPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton applyBtn;

  @NonNull
  public final LinearLayout bottomButtonsLayout;

  @NonNull
  public final MaterialButton clearAll;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ConstraintLayout panelToolbar;

  /**
   * Typed as plain View, so any view class placed at sid_filter_dot is accepted and callers get
   * only View methods on it.
   */
  @NonNull
  public final View sidFilterDot;

  @NonNull
  public final RecyclerView sidFilterList;

  @NonNull
  public final MaterialButton sidFilterTab;

  @NonNull
  public final LinearLayout tabButtonsLayout;

  @NonNull
  public final MaterialButton timeFilterTab;

  @NonNull
  public final LinearLayout timeRangeLayout;

  @NonNull
  public final RangeSlider timeRangeSlider;

  @NonNull
  public final TextView timeWindowLabel;

  @NonNull
  public final TextView timeWindowValue;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private SidFilterPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton applyBtn, @NonNull LinearLayout bottomButtonsLayout,
      @NonNull MaterialButton clearAll, @NonNull FrameLayout contentFrame,
      @NonNull ConstraintLayout panelToolbar, @NonNull View sidFilterDot,
      @NonNull RecyclerView sidFilterList, @NonNull MaterialButton sidFilterTab,
      @NonNull LinearLayout tabButtonsLayout, @NonNull MaterialButton timeFilterTab,
      @NonNull LinearLayout timeRangeLayout, @NonNull RangeSlider timeRangeSlider,
      @NonNull TextView timeWindowLabel, @NonNull TextView timeWindowValue,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.applyBtn = applyBtn;
    this.bottomButtonsLayout = bottomButtonsLayout;
    this.clearAll = clearAll;
    this.contentFrame = contentFrame;
    this.panelToolbar = panelToolbar;
    this.sidFilterDot = sidFilterDot;
    this.sidFilterList = sidFilterList;
    this.sidFilterTab = sidFilterTab;
    this.tabButtonsLayout = tabButtonsLayout;
    this.timeFilterTab = timeFilterTab;
    this.timeRangeLayout = timeRangeLayout;
    this.timeRangeSlider = timeRangeSlider;
    this.timeWindowLabel = timeWindowLabel;
    this.timeWindowValue = timeWindowValue;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached panel; the root gets no parent-specific layout params until a caller
   * adds it somewhere.
   */
  @NonNull
  public static SidFilterPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SidFilterPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so bind receives the panel's
    // own ConstraintLayout root rather than the parent.
    View root = inflater.inflate(R.layout.sid_filter_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SidFilterPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and jumps to the error path below, with
    // id still holding the failed lookup. Example: if both clearAll and titleText are missing, the
    // break happens at the third lookup with id equal to R.id.clearAll, so only clearAll is
    // reported and the later twelve lookups are never run.
    missingId: {
      id = R.id.applyBtn;
      MaterialButton applyBtn = ViewBindings.findChildViewById(rootView, id);
      if (applyBtn == null) {
        break missingId;
      }

      id = R.id.bottomButtonsLayout;
      LinearLayout bottomButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsLayout == null) {
        break missingId;
      }

      id = R.id.clearAll;
      MaterialButton clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.panelToolbar;
      // panelToolbar is a ConstraintLayout found inside the root, distinct from the root
      // ConstraintLayout itself.
      ConstraintLayout panelToolbar = ViewBindings.findChildViewById(rootView, id);
      if (panelToolbar == null) {
        break missingId;
      }

      // Lookups follow field-name order, not id spelling, so sid_filter_dot is checked before
      // sidFilterList. If both are missing, the message names sid_filter_dot.
      id = R.id.sid_filter_dot;
      View sidFilterDot = ViewBindings.findChildViewById(rootView, id);
      if (sidFilterDot == null) {
        break missingId;
      }

      id = R.id.sidFilterList;
      // The assignment casts to RecyclerView; a view of another class with this id throws
      // ClassCastException rather than the missing-view exception.
      RecyclerView sidFilterList = ViewBindings.findChildViewById(rootView, id);
      if (sidFilterList == null) {
        break missingId;
      }

      id = R.id.sid_filter_tab;
      MaterialButton sidFilterTab = ViewBindings.findChildViewById(rootView, id);
      if (sidFilterTab == null) {
        break missingId;
      }

      id = R.id.tabButtonsLayout;
      LinearLayout tabButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabButtonsLayout == null) {
        break missingId;
      }

      id = R.id.time_filter_tab;
      MaterialButton timeFilterTab = ViewBindings.findChildViewById(rootView, id);
      if (timeFilterTab == null) {
        break missingId;
      }

      id = R.id.timeRangeLayout;
      LinearLayout timeRangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeLayout == null) {
        break missingId;
      }

      id = R.id.timeRangeSlider;
      // RangeSlider comes from the Material components library, so a platform slider or SeekBar at
      // this id would fail the cast.
      RangeSlider timeRangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeSlider == null) {
        break missingId;
      }

      id = R.id.timeWindowLabel;
      TextView timeWindowLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeWindowLabel == null) {
        break missingId;
      }

      id = R.id.timeWindowValue;
      TextView timeWindowValue = ViewBindings.findChildViewById(rootView, id);
      if (timeWindowValue == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast without a lookup. A root that is not a ConstraintLayout throws
      // ClassCastException only after all fifteen children have been found.
      return new SidFilterPanelBinding((ConstraintLayout) rootView, applyBtn, bottomButtonsLayout,
          clearAll, contentFrame, panelToolbar, sidFilterDot, sidFilterList, sidFilterTab,
          tabButtonsLayout, timeFilterTab, timeRangeLayout, timeRangeSlider, timeWindowLabel,
          timeWindowValue, titleText);
    }
    // getResourceName gives the full package:type/name form of the id, and it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
