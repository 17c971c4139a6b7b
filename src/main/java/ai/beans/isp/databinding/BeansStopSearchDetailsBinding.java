/*
 * Gives typed access to the 25 child views of the beans_stop_search_details layout, whose root is
 * a ConstraintLayout. By their names, the views form a crime group and a tips group, each with an
 * icon, a title, a description, a ContentLoadingProgressBar and a section layout, plus a note
 * group with a text view, section layouts and left, middle and right items that each have a
 * layout, an icon and a label. inflate loads the layout and passes its root to bind. bind looks up
 * every view by id, stops at the first one that is absent, and only then builds the instance, so a
 * returned binding never holds a null field. The instance keeps no state of its own beyond these
 * references.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BeansStopSearchDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView crimeIconImage;

  @NonNull
  public final TextView crimeLevelDesc;

  @NonNull
  public final TextView crimeLevelTitle;

  /**
   * A ContentLoadingProgressBar from androidx: its show and hide calls apply a minimum delay
   * before appearing and a minimum time on screen, unlike a plain ProgressBar.
   */
  @NonNull
  public final ContentLoadingProgressBar crimeProgressBar;

  @NonNull
  public final ConstraintLayout crimeProgressSection;

  @NonNull
  public final ImageView noteIconImage;

  /**
   * The left, middle and right note items each come as three fields sharing a suffix: a
   * ConstraintLayout, an ImageView and a TextView.
   */
  @NonNull
  public final ImageView noteItemIconLeft;

  @NonNull
  public final ImageView noteItemIconMiddle;

  @NonNull
  public final ImageView noteItemIconRight;

  @NonNull
  public final TextView noteItemLabelLeft;

  @NonNull
  public final TextView noteItemLabelMiddle;

  @NonNull
  public final TextView noteItemLabelRight;

  @NonNull
  public final ConstraintLayout noteItemLeft;

  @NonNull
  public final ConstraintLayout noteItemMiddle;

  @NonNull
  public final ConstraintLayout noteItemRight;

  @NonNull
  public final ConstraintLayout noteSection;

  @NonNull
  public final ConstraintLayout noteSectionContents;

  @NonNull
  public final TextView noteTextView;

  @NonNull
  public final ConstraintLayout stopCrimeTipsSection;

  @NonNull
  public final ConstraintLayout stopNoteItemsSection;

  @NonNull
  public final ImageView tipsIconImage;

  @NonNull
  public final TextView tipsLevelDesc;

  @NonNull
  public final TextView tipsLevelTitle;

  @NonNull
  public final ContentLoadingProgressBar tipsProgressBar;

  @NonNull
  public final ConstraintLayout tipsProgressSection;

  /**
   * Takes the root followed by the 25 views in field order. Many parameters share a type, so
   * swapping two of the same type would still compile; the argument order in bind must match this
   * list exactly.
   */
  private BeansStopSearchDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView crimeIconImage, @NonNull TextView crimeLevelDesc,
      @NonNull TextView crimeLevelTitle, @NonNull ContentLoadingProgressBar crimeProgressBar,
      @NonNull ConstraintLayout crimeProgressSection, @NonNull ImageView noteIconImage,
      @NonNull ImageView noteItemIconLeft, @NonNull ImageView noteItemIconMiddle,
      @NonNull ImageView noteItemIconRight, @NonNull TextView noteItemLabelLeft,
      @NonNull TextView noteItemLabelMiddle, @NonNull TextView noteItemLabelRight,
      @NonNull ConstraintLayout noteItemLeft, @NonNull ConstraintLayout noteItemMiddle,
      @NonNull ConstraintLayout noteItemRight, @NonNull ConstraintLayout noteSection,
      @NonNull ConstraintLayout noteSectionContents, @NonNull TextView noteTextView,
      @NonNull ConstraintLayout stopCrimeTipsSection,
      @NonNull ConstraintLayout stopNoteItemsSection, @NonNull ImageView tipsIconImage,
      @NonNull TextView tipsLevelDesc, @NonNull TextView tipsLevelTitle,
      @NonNull ContentLoadingProgressBar tipsProgressBar,
      @NonNull ConstraintLayout tipsProgressSection) {
    this.rootView = rootView;
    this.crimeIconImage = crimeIconImage;
    this.crimeLevelDesc = crimeLevelDesc;
    this.crimeLevelTitle = crimeLevelTitle;
    this.crimeProgressBar = crimeProgressBar;
    this.crimeProgressSection = crimeProgressSection;
    this.noteIconImage = noteIconImage;
    this.noteItemIconLeft = noteItemIconLeft;
    this.noteItemIconMiddle = noteItemIconMiddle;
    this.noteItemIconRight = noteItemIconRight;
    this.noteItemLabelLeft = noteItemLabelLeft;
    this.noteItemLabelMiddle = noteItemLabelMiddle;
    this.noteItemLabelRight = noteItemLabelRight;
    this.noteItemLeft = noteItemLeft;
    this.noteItemMiddle = noteItemMiddle;
    this.noteItemRight = noteItemRight;
    this.noteSection = noteSection;
    this.noteSectionContents = noteSectionContents;
    this.noteTextView = noteTextView;
    this.stopCrimeTipsSection = stopCrimeTipsSection;
    this.stopNoteItemsSection = stopNoteItemsSection;
    this.tipsIconImage = tipsIconImage;
    this.tipsLevelDesc = tipsLevelDesc;
    this.tipsLevelTitle = tipsLevelTitle;
    this.tipsProgressBar = tipsProgressBar;
    this.tipsProgressSection = tipsProgressSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeansStopSearchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeansStopSearchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the result is the layout's own root, which bind needs;
    // parent, when given, only supplies layout params here.
    View root = inflater.inflate(R.layout.beans_stop_search_details, parent, false);
    // Attaching is done by hand after inflating so that root stays the layout root whether or not
    // it is added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeansStopSearchDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so breaking out of this block leaves id set to
    // the first view that was not found.
    missingId: {
      id = R.id.crime_icon_image;
      ImageView crimeIconImage = ViewBindings.findChildViewById(rootView, id);
      if (crimeIconImage == null) {
        break missingId;
      }

      id = R.id.crime_level_desc;
      TextView crimeLevelDesc = ViewBindings.findChildViewById(rootView, id);
      if (crimeLevelDesc == null) {
        break missingId;
      }

      id = R.id.crime_level_title;
      TextView crimeLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (crimeLevelTitle == null) {
        break missingId;
      }

      // Only null is checked. findChildViewById is generic, so a view with this id but a different
      // class fails with ClassCastException at this assignment, not with the missing-id message.
      id = R.id.crime_progress_bar;
      ContentLoadingProgressBar crimeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (crimeProgressBar == null) {
        break missingId;
      }

      id = R.id.crime_progress_section;
      ConstraintLayout crimeProgressSection = ViewBindings.findChildViewById(rootView, id);
      if (crimeProgressSection == null) {
        break missingId;
      }

      id = R.id.note_icon_image;
      ImageView noteIconImage = ViewBindings.findChildViewById(rootView, id);
      if (noteIconImage == null) {
        break missingId;
      }

      id = R.id.note_item_icon_left;
      ImageView noteItemIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (noteItemIconLeft == null) {
        break missingId;
      }

      id = R.id.note_item_icon_middle;
      ImageView noteItemIconMiddle = ViewBindings.findChildViewById(rootView, id);
      if (noteItemIconMiddle == null) {
        break missingId;
      }

      id = R.id.note_item_icon_right;
      ImageView noteItemIconRight = ViewBindings.findChildViewById(rootView, id);
      if (noteItemIconRight == null) {
        break missingId;
      }

      id = R.id.note_item_label_left;
      TextView noteItemLabelLeft = ViewBindings.findChildViewById(rootView, id);
      if (noteItemLabelLeft == null) {
        break missingId;
      }

      id = R.id.note_item_label_middle;
      TextView noteItemLabelMiddle = ViewBindings.findChildViewById(rootView, id);
      if (noteItemLabelMiddle == null) {
        break missingId;
      }

      id = R.id.note_item_label_right;
      TextView noteItemLabelRight = ViewBindings.findChildViewById(rootView, id);
      if (noteItemLabelRight == null) {
        break missingId;
      }

      id = R.id.note_item_left;
      ConstraintLayout noteItemLeft = ViewBindings.findChildViewById(rootView, id);
      if (noteItemLeft == null) {
        break missingId;
      }

      id = R.id.note_item_middle;
      ConstraintLayout noteItemMiddle = ViewBindings.findChildViewById(rootView, id);
      if (noteItemMiddle == null) {
        break missingId;
      }

      id = R.id.note_item_right;
      ConstraintLayout noteItemRight = ViewBindings.findChildViewById(rootView, id);
      if (noteItemRight == null) {
        break missingId;
      }

      // The section and contents layouts are looked up as separate views, so both ids must be
      // present in the layout for bind to succeed.
      id = R.id.note_section;
      ConstraintLayout noteSection = ViewBindings.findChildViewById(rootView, id);
      if (noteSection == null) {
        break missingId;
      }

      id = R.id.note_section_contents;
      ConstraintLayout noteSectionContents = ViewBindings.findChildViewById(rootView, id);
      if (noteSectionContents == null) {
        break missingId;
      }

      id = R.id.note_text_view;
      TextView noteTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteTextView == null) {
        break missingId;
      }

      id = R.id.stop_crime_tips_section;
      ConstraintLayout stopCrimeTipsSection = ViewBindings.findChildViewById(rootView, id);
      if (stopCrimeTipsSection == null) {
        break missingId;
      }

      id = R.id.stop_note_items_section;
      ConstraintLayout stopNoteItemsSection = ViewBindings.findChildViewById(rootView, id);
      if (stopNoteItemsSection == null) {
        break missingId;
      }

      id = R.id.tips_icon_image;
      ImageView tipsIconImage = ViewBindings.findChildViewById(rootView, id);
      if (tipsIconImage == null) {
        break missingId;
      }

      id = R.id.tips_level_desc;
      TextView tipsLevelDesc = ViewBindings.findChildViewById(rootView, id);
      if (tipsLevelDesc == null) {
        break missingId;
      }

      id = R.id.tips_level_title;
      TextView tipsLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipsLevelTitle == null) {
        break missingId;
      }

      id = R.id.tips_progress_bar;
      ContentLoadingProgressBar tipsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (tipsProgressBar == null) {
        break missingId;
      }

      id = R.id.tips_progress_section;
      ConstraintLayout tipsProgressSection = ViewBindings.findChildViewById(rootView, id);
      if (tipsProgressSection == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded; the root is cast to ConstraintLayout last,
      // after every child check.
      return new BeansStopSearchDetailsBinding((ConstraintLayout) rootView, crimeIconImage,
          crimeLevelDesc, crimeLevelTitle, crimeProgressBar, crimeProgressSection, noteIconImage,
          noteItemIconLeft, noteItemIconMiddle, noteItemIconRight, noteItemLabelLeft,
          noteItemLabelMiddle, noteItemLabelRight, noteItemLeft, noteItemMiddle, noteItemRight,
          noteSection, noteSectionContents, noteTextView, stopCrimeTipsSection,
          stopNoteItemsSection, tipsIconImage, tipsLevelDesc, tipsLevelTitle, tipsProgressBar,
          tipsProgressSection);
    }
    // getResourceName maps the stored numeric id to its resource name so the NullPointerException
    // message names the view rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
