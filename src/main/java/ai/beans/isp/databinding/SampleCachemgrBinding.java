/*
 * Wraps the sample_cachemgr layout so callers reach its button and map container as typed fields
 * instead of repeated id lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind finds each required child and stops with the resource name of the first one that is
 * absent; if all are found it returns an instance whose fields are never reassigned. The root
 * RelativeLayout is reachable two ways, through getRoot and through parentContainer, and both
 * refer to the same object.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SampleCachemgrBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCache;

  @NonNull
  public final LinearLayout mapview;

  @NonNull
  public final RelativeLayout parentContainer;

  private SampleCachemgrBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCache,
      @NonNull LinearLayout mapview, @NonNull RelativeLayout parentContainer) {
    this.rootView = rootView;
    this.btnCache = btnCache;
    this.mapview = mapview;
    this.parentContainer = parentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SampleCachemgrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SampleCachemgrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it, and false
    // keeps the inflater from attaching, so the returned root is the layout itself rather than the
    // parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.sample_cachemgr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleCachemgrBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnCache;
      Button btnCache = ViewBindings.findChildViewById(rootView, id);
      if (btnCache == null) {
        break missingId;
      }

      id = R.id.mapview;
      LinearLayout mapview = ViewBindings.findChildViewById(rootView, id);
      if (mapview == null) {
        break missingId;
      }

      // parentContainer is not looked up; it is the root cast once more, so a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout parentContainer = (RelativeLayout) rootView;

      return new SampleCachemgrBinding((RelativeLayout) rootView, btnCache, mapview,
          parentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
