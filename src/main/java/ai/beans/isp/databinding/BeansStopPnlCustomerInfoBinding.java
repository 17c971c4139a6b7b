/*
 * Binds the customer-info panel layout: a ConstraintLayout root holding an image container, two
 * phone ImageViews, a ProgressBar and a user-info TextView. inflate creates the tree from the
 * layout resource and always finishes in bind. bind checks the five children one by one and throws
 * on the first that is absent, so every field of a returned binding is non-null. Callers reach the
 * views directly through the public final fields and reach the root through getRoot.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BeansStopPnlCustomerInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final ImageView phoneBlue;

  @NonNull
  public final ImageView phoneGray;

  /**
   * bind assigns the progress_bar lookup to this type, so the layout must declare that id on a
   * ProgressBar or a subclass of it.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView userInfo;

  private BeansStopPnlCustomerInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout imageContainer, @NonNull ImageView phoneBlue,
      @NonNull ImageView phoneGray, @NonNull ProgressBar progressBar, @NonNull TextView userInfo) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.phoneBlue = phoneBlue;
    this.phoneGray = phoneGray;
    this.progressBar = progressBar;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeansStopPnlCustomerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeansStopPnlCustomerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.beans_stop_pnl_customer_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeansStopPnlCustomerInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order image_container, phone_blue, phone_gray, progress_bar, user_info.
    // For example, with phone_blue present and phone_gray absent, the block breaks at the third
    // step and the exception names phone_gray.
    missingId: {
      id = R.id.image_container;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.phone_blue;
      ImageView phoneBlue = ViewBindings.findChildViewById(rootView, id);
      if (phoneBlue == null) {
        break missingId;
      }

      id = R.id.phone_gray;
      ImageView phoneGray = ViewBindings.findChildViewById(rootView, id);
      if (phoneGray == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.user_info;
      TextView userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      return new BeansStopPnlCustomerInfoBinding((ConstraintLayout) rootView, imageContainer,
          phoneBlue, phoneGray, progressBar, userInfo);
    }
    // This line is reached only through a break, so id always holds the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
