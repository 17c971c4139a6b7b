/*
 * Binds the support screen's root ScrollView and its ten child views, among them a toolbar,
 * InfoRow and InfoRowWithLabel rows and section TextViews, into final fields. inflate builds
 * R.layout.fragment_support and passes the result to bind. bind checks each id in turn and throws
 * on the first one that is absent, so a returned holder has all ten views.
 */
package ai.beans.isp.databinding;

import ai.beans.common.widgets.CommonToolbar;
import ai.beans.common.widgets.InfoRow;
import ai.beans.common.widgets.InfoRowWithLabel;
import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSupportBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final InfoRow aboutService;

  @NonNull
  public final CommonToolbar commonToolbar;

  @NonNull
  public final TextView contactSection;

  @NonNull
  public final InfoRowWithLabel emailInfo;

  @NonNull
  public final InfoRow faq;

  @NonNull
  public final TextView faqSection;

  @NonNull
  public final InfoRow helpCenter;

  @NonNull
  public final TextView helpCenterSection;

  @NonNull
  public final TextView howtoSection;

  @NonNull
  public final InfoRowWithLabel phoneInfo;

  private FragmentSupportBinding(@NonNull ScrollView rootView, @NonNull InfoRow aboutService,
      @NonNull CommonToolbar commonToolbar, @NonNull TextView contactSection,
      @NonNull InfoRowWithLabel emailInfo, @NonNull InfoRow faq, @NonNull TextView faqSection,
      @NonNull InfoRow helpCenter, @NonNull TextView helpCenterSection,
      @NonNull TextView howtoSection, @NonNull InfoRowWithLabel phoneInfo) {
    this.rootView = rootView;
    this.aboutService = aboutService;
    this.commonToolbar = commonToolbar;
    this.contactSection = contactSection;
    this.emailInfo = emailInfo;
    this.faq = faq;
    this.faqSection = faqSection;
    this.helpCenter = helpCenter;
    this.helpCenterSection = helpCenterSection;
    this.howtoSection = howtoSection;
    this.phoneInfo = phoneInfo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root comes back detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; it is added below only when attachToParent is
    // true. In that case parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // A break leaves id set to the view that was not found. For example, if about_service,
    // commonToolbar, contact_section and email_info are found but faq is not, id is R.id.faq and
    // phone_info is never looked up.
    missingId: {
      id = R.id.about_service;
      InfoRow aboutService = ViewBindings.findChildViewById(rootView, id);
      if (aboutService == null) {
        break missingId;
      }

      id = R.id.commonToolbar;
      CommonToolbar commonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbar == null) {
        break missingId;
      }

      id = R.id.contact_section;
      TextView contactSection = ViewBindings.findChildViewById(rootView, id);
      if (contactSection == null) {
        break missingId;
      }

      // email_info and phone_info map to the two InfoRowWithLabel fields; the other rows use plain
      // InfoRow.
      id = R.id.email_info;
      InfoRowWithLabel emailInfo = ViewBindings.findChildViewById(rootView, id);
      if (emailInfo == null) {
        break missingId;
      }

      id = R.id.faq;
      InfoRow faq = ViewBindings.findChildViewById(rootView, id);
      if (faq == null) {
        break missingId;
      }

      id = R.id.faq_section;
      TextView faqSection = ViewBindings.findChildViewById(rootView, id);
      if (faqSection == null) {
        break missingId;
      }

      id = R.id.help_center;
      InfoRow helpCenter = ViewBindings.findChildViewById(rootView, id);
      if (helpCenter == null) {
        break missingId;
      }

      id = R.id.help_center_section;
      TextView helpCenterSection = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterSection == null) {
        break missingId;
      }

      id = R.id.howto_section;
      TextView howtoSection = ViewBindings.findChildViewById(rootView, id);
      if (howtoSection == null) {
        break missingId;
      }

      id = R.id.phone_info;
      InfoRowWithLabel phoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (phoneInfo == null) {
        break missingId;
      }

      // Runs only when all ten lookups have succeeded. rootView itself must be a ScrollView,
      // otherwise this cast throws ClassCastException.
      return new FragmentSupportBinding((ScrollView) rootView, aboutService, commonToolbar,
          contactSection, emailInfo, faq, faqSection, helpCenter, helpCenterSection, howtoSection,
          phoneInfo);
    }
    // getResourceName converts the stored int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so a layout missing any required view fails at
    // its first bind rather than returning a partial holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
