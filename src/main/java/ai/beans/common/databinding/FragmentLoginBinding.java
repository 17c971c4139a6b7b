/*
 * Binds the fragment_login layout, a RelativeLayout root with two login buttons and a logo image,
 * into typed fields. Both inflate overloads inflate without attaching and pass the root to bind.
 * bind resolves firebase_login_btn, then google_login_btn, then logo, and throws on the first one
 * absent. A successful bind therefore guarantees that all three fields are non-null.
 */
package ai.beans.common.databinding;

import ai.beans.common.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button firebaseLoginBtn;

  /**
   * An ImageButton rather than a Button, unlike firebaseLoginBtn, so it shows an image and not
   * text.
   */
  @NonNull
  public final ImageButton googleLoginBtn;

  @NonNull
  public final ImageView logo;

  private FragmentLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button firebaseLoginBtn,
      @NonNull ImageButton googleLoginBtn, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.firebaseLoginBtn = firebaseLoginBtn;
    this.googleLoginBtn = googleLoginBtn;
    this.logo = logo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the RelativeLayout root itself rather than the parent. That
    // root is added to the parent manually only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups follow declaration order, so if the logo and both buttons were missing, the message
    // would name firebase_login_btn.
    missingId: {
      id = R.id.firebase_login_btn;
      Button firebaseLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (firebaseLoginBtn == null) {
        break missingId;
      }

      id = R.id.google_login_btn;
      ImageButton googleLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginBtn == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; otherwise ClassCastException is
      // thrown here.
      return new FragmentLoginBinding((RelativeLayout) rootView, firebaseLoginBtn, googleLoginBtn,
          logo);
    }
    // Resolves the failed numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
