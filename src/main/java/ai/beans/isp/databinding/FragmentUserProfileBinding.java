/*
 * Holds typed references to the views of the user profile fragment layout, so callers can reach
 * the toolbar, the text inputs, the profile image, the section headers and the sign-out controls
 * without their own lookups. Callers either use one of the two inflate methods, which both end in
 * bind, or pass an already inflated root straight to bind. bind resolves all eleven required
 * children by id before constructing anything. An instance therefore exists only once every child
 * was found and the root was cast to RelativeLayout. The references are final and fixed at
 * construction.
 */
package ai.beans.isp.databinding;

import ai.beans.common.widgets.CommonToolbar;
import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentUserProfileBinding implements ViewBinding {
  /**
   * The same view object that bind received; it is exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonToolbar commonToolbar;

  @NonNull
  public final TextView displayEmail;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final EditText phone;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView sectionHeader;

  @NonNull
  public final TextView sectionHeader2;

  @NonNull
  public final TextView signout;

  @NonNull
  public final RelativeLayout signoutPanel;

  @NonNull
  public final EditText teamId;

  private FragmentUserProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonToolbar commonToolbar, @NonNull TextView displayEmail,
      @NonNull EditText firstName, @NonNull EditText lastName, @NonNull EditText phone,
      @NonNull ImageView profileImage, @NonNull TextView sectionHeader,
      @NonNull TextView sectionHeader2, @NonNull TextView signout,
      @NonNull RelativeLayout signoutPanel, @NonNull EditText teamId) {
    this.rootView = rootView;
    this.commonToolbar = commonToolbar;
    this.displayEmail = displayEmail;
    this.firstName = firstName;
    this.lastName = lastName;
    this.phone = phone;
    this.profileImage = profileImage;
    this.sectionHeader = sectionHeader;
    this.sectionHeader2 = sectionHeader2;
    this.signout = signout;
    this.signoutPanel = signoutPanel;
    this.teamId = teamId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes get no container to become layout
    // parameters for, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters that suit
    // the parent, while attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order, and id is reassigned before each one, so the error names
      // only the first missing view; for example, if both phone and teamId are absent, the message
      // names phone.
      id = R.id.commonToolbar;
      CommonToolbar commonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbar == null) {
        break missingId;
      }

      id = R.id.display_email;
      TextView displayEmail = ViewBindings.findChildViewById(rootView, id);
      if (displayEmail == null) {
        break missingId;
      }

      id = R.id.firstName;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.lastName;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.section_header;
      TextView sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

      id = R.id.section_header_2;
      TextView sectionHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader2 == null) {
        break missingId;
      }

      id = R.id.signout;
      TextView signout = ViewBindings.findChildViewById(rootView, id);
      if (signout == null) {
        break missingId;
      }

      id = R.id.signout_panel;
      RelativeLayout signoutPanel = ViewBindings.findChildViewById(rootView, id);
      if (signoutPanel == null) {
        break missingId;
      }

      id = R.id.teamId;
      EditText teamId = ViewBindings.findChildViewById(rootView, id);
      if (teamId == null) {
        break missingId;
      }

      // The cast runs only after all children are found, so a root of another type fails here with
      // a ClassCastException instead of the missing-view error.
      return new FragmentUserProfileBinding((RelativeLayout) rootView, commonToolbar, displayEmail,
          firstName, lastName, phone, profileImage, sectionHeader, sectionHeader2, signout,
          signoutPanel, teamId);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
