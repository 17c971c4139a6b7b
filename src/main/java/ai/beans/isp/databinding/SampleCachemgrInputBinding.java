/*
 * Binds the sample_cachemgr_input layout and gives callers typed final fields for its text
 * entries, estimate label, two zoom SeekBars, scroll container, archival section and execute
 * button. inflate builds the tree and passes it to bind. bind looks up the eleven children in the
 * order written, then either returns a binding that holds all of them or throws, naming the first
 * id it could not find. Nothing is stored statically, so each call yields an independent binding
 * over the tree it was given.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SampleCachemgrInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cacheArchivalSection;

  @NonNull
  public final EditText cacheEast;

  @NonNull
  public final TextView cacheEstimate;

  @NonNull
  public final EditText cacheNorth;

  @NonNull
  public final EditText cacheOutput;

  @NonNull
  public final EditText cacheSouth;

  @NonNull
  public final EditText cacheWest;

  @NonNull
  public final Button executeJob;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SeekBar sliderZoomMax;

  @NonNull
  public final SeekBar sliderZoomMin;

  /**
   * Private, so bind is the only way to create an instance. It stores what bind found without
   * checking it and relies on bind having already rejected nulls.
   */
  private SampleCachemgrInputBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cacheArchivalSection, @NonNull EditText cacheEast,
      @NonNull TextView cacheEstimate, @NonNull EditText cacheNorth, @NonNull EditText cacheOutput,
      @NonNull EditText cacheSouth, @NonNull EditText cacheWest, @NonNull Button executeJob,
      @NonNull ScrollView scrollView, @NonNull SeekBar sliderZoomMax,
      @NonNull SeekBar sliderZoomMin) {
    this.rootView = rootView;
    this.cacheArchivalSection = cacheArchivalSection;
    this.cacheEast = cacheEast;
    this.cacheEstimate = cacheEstimate;
    this.cacheNorth = cacheNorth;
    this.cacheOutput = cacheOutput;
    this.cacheSouth = cacheSouth;
    this.cacheWest = cacheWest;
    this.executeJob = executeJob;
    this.scrollView = scrollView;
    this.sliderZoomMax = sliderZoomMax;
    this.sliderZoomMin = sliderZoomMin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached tree. With no parent, the root gets no parent-specific layout params
   * until some caller adds it to a container.
   */
  @NonNull
  public static SampleCachemgrInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SampleCachemgrInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so the binding's root stays
    // this layout's LinearLayout even when attachToParent is true.
    View root = inflater.inflate(R.layout.sample_cachemgr_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleCachemgrInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and lands on the error path below, with
    // id still holding the lookup that failed. Example: if cache_east is missing, id equals
    // R.id.cache_east at the break, so the message names that entry and the remaining nine lookups
    // are never tried.
    missingId: {
      id = R.id.cache_archival_section;
      LinearLayout cacheArchivalSection = ViewBindings.findChildViewById(rootView, id);
      if (cacheArchivalSection == null) {
        break missingId;
      }

      id = R.id.cache_east;
      // The found view is cast to EditText at this assignment, so a view with this id but of
      // another class throws ClassCastException here instead of the missing-view exception.
      EditText cacheEast = ViewBindings.findChildViewById(rootView, id);
      if (cacheEast == null) {
        break missingId;
      }

      id = R.id.cache_estimate;
      TextView cacheEstimate = ViewBindings.findChildViewById(rootView, id);
      if (cacheEstimate == null) {
        break missingId;
      }

      id = R.id.cache_north;
      EditText cacheNorth = ViewBindings.findChildViewById(rootView, id);
      if (cacheNorth == null) {
        break missingId;
      }

      id = R.id.cache_output;
      EditText cacheOutput = ViewBindings.findChildViewById(rootView, id);
      if (cacheOutput == null) {
        break missingId;
      }

      id = R.id.cache_south;
      EditText cacheSouth = ViewBindings.findChildViewById(rootView, id);
      if (cacheSouth == null) {
        break missingId;
      }

      id = R.id.cache_west;
      EditText cacheWest = ViewBindings.findChildViewById(rootView, id);
      if (cacheWest == null) {
        break missingId;
      }

      id = R.id.executeJob;
      Button executeJob = ViewBindings.findChildViewById(rootView, id);
      if (executeJob == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.slider_zoom_max;
      SeekBar sliderZoomMax = ViewBindings.findChildViewById(rootView, id);
      if (sliderZoomMax == null) {
        break missingId;
      }

      id = R.id.slider_zoom_min;
      SeekBar sliderZoomMin = ViewBindings.findChildViewById(rootView, id);
      if (sliderZoomMin == null) {
        break missingId;
      }

      // The root is cast without any lookup. If the tree's root is not a LinearLayout,
      // ClassCastException is thrown only after all eleven children have been found.
      return new SampleCachemgrInputBinding((LinearLayout) rootView, cacheArchivalSection,
          cacheEast, cacheEstimate, cacheNorth, cacheOutput, cacheSouth, cacheWest, executeJob,
          scrollView, sliderZoomMax, sliderZoomMin);
    }
    // getResourceName returns the id in full package:type/name form, and it throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
