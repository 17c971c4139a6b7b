/*
 * Turns the settings layout resource into one object that holds a typed reference to each of its
 * views, so callers reach each control through a final field instead of repeated id lookups.
 * Callers either inflate the layout through one of the two inflate methods or hand an already
 * inflated tree to bind, and both inflate paths end in bind. bind resolves all 57 required ids in
 * a fixed sequence. Only when every view is found does it call the private constructor, which
 * stores them together with the ScrollView root. A missing view aborts with a NullPointerException
 * naming the resource id, so a half-filled binding object never exists.
 */
package ai.beans.isp.databinding;

import ai.beans.common.widgets.CommonToolbar;
import ai.beans.common.widgets.InfoRow;
import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Immutable once built: every field is final and set exactly once by the private constructor,
 * which only bind calls. A maintainer changing the layout must keep the ids, and the view classes
 * under them, in step with the field types here.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to ScrollView before storing it
   * here, and getRoot hands back this same instance.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Like every public view field below, this is assigned in the constructor from a view that bind
   * has already checked for null, so holders of a binding can use it without null checks.
   */
  @NonNull
  public final InfoRow account;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final RadioButton chineseSetting;

  @NonNull
  public final TextView dateLabel;

  /**
   * Typed as the framework Switch, so the lookup in bind succeeds only if the layout puts a
   * Switch, or a subclass of it, under this id; the same holds for the other Switch fields.
   */
  @NonNull
  public final Switch enableAutoNextStop;

  @NonNull
  public final Switch enableBackgroundLocation;

  @NonNull
  public final Switch enableDarkMode;

  @NonNull
  public final RadioButton enableGoogleMaps;

  @NonNull
  public final RadioButton enableHereMaps;

  @NonNull
  public final Switch enableMetricSystem;

  @NonNull
  public final RadioButton enableOSMMaps;

  @NonNull
  public final RadioButton englishSetting;

  @NonNull
  public final Switch forceDeliveryProofs;

  @NonNull
  public final InfoRow help;

  @NonNull
  public final ConstraintLayout helpContainer;

  @NonNull
  public final ConstraintLayout hereMapsSettings;

  @NonNull
  public final Switch hideRouthPathSwitch;

  @NonNull
  public final ConstraintLayout languageSettingsContainer;

  @NonNull
  public final TextView languageSettingsContainerTitle;

  @NonNull
  public final ConstraintLayout navAppContainer;

  @NonNull
  public final TextView navAppContainerTitle;

  @NonNull
  public final Button offlineMapsBtn;

  @NonNull
  public final ConstraintLayout osmMapsSettings;

  @NonNull
  public final MaterialButtonToggleGroup pinColorToggleGroup;

  @NonNull
  public final TextView pinColorToggleText;

  @NonNull
  public final RadioButton portugueseSetting;

  @NonNull
  public final Button printRouteBtn;

  @NonNull
  public final MaterialButton priorityButton;

  @NonNull
  public final InfoRow privacy;

  @NonNull
  public final ConstraintLayout privacyContainer;

  @NonNull
  public final ConstraintLayout profileContainer;

  @NonNull
  public final InfoRow rateUs;

  @NonNull
  public final ConstraintLayout rateUsContainer;

  @NonNull
  public final Button refreshButton;

  @NonNull
  public final TextView routeDate;

  @NonNull
  public final ConstraintLayout routeInfoContainer;

  @NonNull
  public final TextView routeInfoContainerTitle;

  @NonNull
  public final TextView routeLabel;

  @NonNull
  public final TextView routeName;

  @NonNull
  public final Button saveRouteBtn;

  @NonNull
  public final Switch showAddressOnMarkersSwitch;

  @NonNull
  public final Switch showCustomMarkers;

  @NonNull
  public final Switch showMarkersSwitch;

  @NonNull
  public final Switch showSIDOnMarkersSwitch;

  @NonNull
  public final Switch showStickyOnMap;

  @NonNull
  public final MaterialButton sidButton;

  @NonNull
  public final RadioButton spanishSetting;

  @NonNull
  public final MaterialButton statusButton;

  @NonNull
  public final ConstraintLayout switchContainer1;

  @NonNull
  public final TextView switchContainer1Title;

  @NonNull
  public final ConstraintLayout switchContainer2;

  @NonNull
  public final TextView switchContainer2Title;

  @NonNull
  public final InfoRow terms;

  @NonNull
  public final ConstraintLayout termsContainer;

  @NonNull
  public final CommonToolbar toolbar;

  @NonNull
  public final Switch useStopAddressNavigate;

  /**
   * Private, so bind is the only way in. Its parameter order must match the argument list at the
   * end of bind exactly. Neighbouring parameters often share a type, as in the runs of Switch and
   * RadioButton, so a swap would still compile but would wire the wrong view to a field.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView, @NonNull InfoRow account,
      @NonNull TextView appVersion, @NonNull ConstraintLayout buttonContainer,
      @NonNull RadioButton chineseSetting, @NonNull TextView dateLabel,
      @NonNull Switch enableAutoNextStop, @NonNull Switch enableBackgroundLocation,
      @NonNull Switch enableDarkMode, @NonNull RadioButton enableGoogleMaps,
      @NonNull RadioButton enableHereMaps, @NonNull Switch enableMetricSystem,
      @NonNull RadioButton enableOSMMaps, @NonNull RadioButton englishSetting,
      @NonNull Switch forceDeliveryProofs, @NonNull InfoRow help,
      @NonNull ConstraintLayout helpContainer, @NonNull ConstraintLayout hereMapsSettings,
      @NonNull Switch hideRouthPathSwitch, @NonNull ConstraintLayout languageSettingsContainer,
      @NonNull TextView languageSettingsContainerTitle,
      @NonNull ConstraintLayout navAppContainer, @NonNull TextView navAppContainerTitle,
      @NonNull Button offlineMapsBtn, @NonNull ConstraintLayout osmMapsSettings,
      @NonNull MaterialButtonToggleGroup pinColorToggleGroup,
      @NonNull TextView pinColorToggleText, @NonNull RadioButton portugueseSetting,
      @NonNull Button printRouteBtn, @NonNull MaterialButton priorityButton,
      @NonNull InfoRow privacy, @NonNull ConstraintLayout privacyContainer,
      @NonNull ConstraintLayout profileContainer, @NonNull InfoRow rateUs,
      @NonNull ConstraintLayout rateUsContainer, @NonNull Button refreshButton,
      @NonNull TextView routeDate, @NonNull ConstraintLayout routeInfoContainer,
      @NonNull TextView routeInfoContainerTitle, @NonNull TextView routeLabel,
      @NonNull TextView routeName, @NonNull Button saveRouteBtn,
      @NonNull Switch showAddressOnMarkersSwitch, @NonNull Switch showCustomMarkers,
      @NonNull Switch showMarkersSwitch, @NonNull Switch showSIDOnMarkersSwitch,
      @NonNull Switch showStickyOnMap, @NonNull MaterialButton sidButton,
      @NonNull RadioButton spanishSetting, @NonNull MaterialButton statusButton,
      @NonNull ConstraintLayout switchContainer1, @NonNull TextView switchContainer1Title,
      @NonNull ConstraintLayout switchContainer2, @NonNull TextView switchContainer2Title,
      @NonNull InfoRow terms, @NonNull ConstraintLayout termsContainer,
      @NonNull CommonToolbar toolbar, @NonNull Switch useStopAddressNavigate) {
    // Plain stores with no checks of their own; the non-null guarantee comes entirely from bind
    // having tested each lookup before this call.
    this.rootView = rootView;
    this.account = account;
    this.appVersion = appVersion;
    this.buttonContainer = buttonContainer;
    this.chineseSetting = chineseSetting;
    this.dateLabel = dateLabel;
    this.enableAutoNextStop = enableAutoNextStop;
    this.enableBackgroundLocation = enableBackgroundLocation;
    this.enableDarkMode = enableDarkMode;
    this.enableGoogleMaps = enableGoogleMaps;
    this.enableHereMaps = enableHereMaps;
    this.enableMetricSystem = enableMetricSystem;
    this.enableOSMMaps = enableOSMMaps;
    this.englishSetting = englishSetting;
    this.forceDeliveryProofs = forceDeliveryProofs;
    this.help = help;
    this.helpContainer = helpContainer;
    this.hereMapsSettings = hereMapsSettings;
    this.hideRouthPathSwitch = hideRouthPathSwitch;
    this.languageSettingsContainer = languageSettingsContainer;
    this.languageSettingsContainerTitle = languageSettingsContainerTitle;
    this.navAppContainer = navAppContainer;
    this.navAppContainerTitle = navAppContainerTitle;
    this.offlineMapsBtn = offlineMapsBtn;
    this.osmMapsSettings = osmMapsSettings;
    this.pinColorToggleGroup = pinColorToggleGroup;
    this.pinColorToggleText = pinColorToggleText;
    this.portugueseSetting = portugueseSetting;
    this.printRouteBtn = printRouteBtn;
    this.priorityButton = priorityButton;
    this.privacy = privacy;
    this.privacyContainer = privacyContainer;
    this.profileContainer = profileContainer;
    this.rateUs = rateUs;
    this.rateUsContainer = rateUsContainer;
    this.refreshButton = refreshButton;
    this.routeDate = routeDate;
    this.routeInfoContainer = routeInfoContainer;
    this.routeInfoContainerTitle = routeInfoContainerTitle;
    this.routeLabel = routeLabel;
    this.routeName = routeName;
    this.saveRouteBtn = saveRouteBtn;
    this.showAddressOnMarkersSwitch = showAddressOnMarkersSwitch;
    this.showCustomMarkers = showCustomMarkers;
    this.showMarkersSwitch = showMarkersSwitch;
    this.showSIDOnMarkersSwitch = showSIDOnMarkersSwitch;
    this.showStickyOnMap = showStickyOnMap;
    this.sidButton = sidButton;
    this.spanishSetting = spanishSetting;
    this.statusButton = statusButton;
    this.switchContainer1 = switchContainer1;
    this.switchContainer1Title = switchContainer1Title;
    this.switchContainer2 = switchContainer2;
    this.switchContainer2Title = switchContainer2Title;
    this.terms = terms;
    this.termsContainer = termsContainer;
    this.toolbar = toolbar;
    this.useStopAddressNavigate = useStopAddressNavigate;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView so callers get the root without a cast; it
   * returns the same instance on every call.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes from the XML
   * are not turned into layout params. Use the three-argument form with a parent when those
   * attributes matter.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the caller must pass a non-null parent, because the code calls
   * parent.addView on it directly.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asked to attach. Passing parent
    // still lets the inflater build the root's layout params from it. Attaching separately below
    // makes inflate return the layout's own root rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // Example: inflate(inflater, container, true) uses container for layout params, adds the new
    // ScrollView to container here, then binds it. With false, the tree is returned unattached for
    // the caller to place.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so a missing view throws only after the tree has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any tree inflated from this layout, for example one a fragment inflated elsewhere.
   * rootView must be the ScrollView root, and every required id must appear somewhere beneath it.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block with its id.
    int id;
    // The labeled block stands in for deeply nested ifs: a failed lookup jumps past the return to
    // the error code after the block. At that point id still holds the id that failed, because
    // each id is written just before its lookup.
    missingId: {
      // Trace: if R.id.account resolves but R.id.app_version does not, id is left at the
      // app_version value when the second break runs, and the exception after the block names that
      // resource.
      id = R.id.account;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when nothing matches. Its result type is taken from the variable, so a view of another
      // class under this id throws ClassCastException at the assignment rather than taking the
      // missing-view path.
      InfoRow account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the field names, not the order of views in the
      // layout. This only matters when several ids are missing: the first one in this sequence is
      // the one reported.
      id = R.id.buttonContainer;
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.chinese_setting;
      RadioButton chineseSetting = ViewBindings.findChildViewById(rootView, id);
      if (chineseSetting == null) {
        break missingId;
      }

      id = R.id.dateLabel;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.enableAutoNextStop;
      Switch enableAutoNextStop = ViewBindings.findChildViewById(rootView, id);
      if (enableAutoNextStop == null) {
        break missingId;
      }

      id = R.id.enableBackgroundLocation;
      Switch enableBackgroundLocation = ViewBindings.findChildViewById(rootView, id);
      if (enableBackgroundLocation == null) {
        break missingId;
      }

      id = R.id.enableDarkMode;
      Switch enableDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (enableDarkMode == null) {
        break missingId;
      }

      id = R.id.enableGoogleMaps;
      RadioButton enableGoogleMaps = ViewBindings.findChildViewById(rootView, id);
      if (enableGoogleMaps == null) {
        break missingId;
      }

      id = R.id.enableHereMaps;
      RadioButton enableHereMaps = ViewBindings.findChildViewById(rootView, id);
      if (enableHereMaps == null) {
        break missingId;
      }

      id = R.id.enableMetricSystem;
      Switch enableMetricSystem = ViewBindings.findChildViewById(rootView, id);
      if (enableMetricSystem == null) {
        break missingId;
      }

      id = R.id.enableOSMMaps;
      RadioButton enableOSMMaps = ViewBindings.findChildViewById(rootView, id);
      if (enableOSMMaps == null) {
        break missingId;
      }

      id = R.id.english_setting;
      RadioButton englishSetting = ViewBindings.findChildViewById(rootView, id);
      if (englishSetting == null) {
        break missingId;
      }

      id = R.id.forceDeliveryProofs;
      Switch forceDeliveryProofs = ViewBindings.findChildViewById(rootView, id);
      if (forceDeliveryProofs == null) {
        break missingId;
      }

      // Each child subtree is searched in turn and the first match is returned. If an id appears
      // more than once under rootView, the earliest match in child order is bound and any later
      // duplicate cannot be reached through this binding.
      id = R.id.help;
      InfoRow help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.helpContainer;
      ConstraintLayout helpContainer = ViewBindings.findChildViewById(rootView, id);
      if (helpContainer == null) {
        break missingId;
      }

      id = R.id.hereMapsSettings;
      ConstraintLayout hereMapsSettings = ViewBindings.findChildViewById(rootView, id);
      if (hereMapsSettings == null) {
        break missingId;
      }

      id = R.id.hideRouthPathSwitch;
      Switch hideRouthPathSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hideRouthPathSwitch == null) {
        break missingId;
      }

      id = R.id.languageSettingsContainer;
      ConstraintLayout languageSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (languageSettingsContainer == null) {
        break missingId;
      }

      id = R.id.languageSettingsContainerTitle;
      TextView languageSettingsContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (languageSettingsContainerTitle == null) {
        break missingId;
      }

      id = R.id.navAppContainer;
      ConstraintLayout navAppContainer = ViewBindings.findChildViewById(rootView, id);
      if (navAppContainer == null) {
        break missingId;
      }

      id = R.id.navAppContainerTitle;
      TextView navAppContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (navAppContainerTitle == null) {
        break missingId;
      }

      id = R.id.offlineMapsBtn;
      Button offlineMapsBtn = ViewBindings.findChildViewById(rootView, id);
      if (offlineMapsBtn == null) {
        break missingId;
      }

      id = R.id.osmMapsSettings;
      ConstraintLayout osmMapsSettings = ViewBindings.findChildViewById(rootView, id);
      if (osmMapsSettings == null) {
        break missingId;
      }

      // The variable's type here is MaterialButtonToggleGroup, so the layout must hold that class,
      // or a subclass, under this id for the assignment to succeed.
      id = R.id.pinColorToggleGroup;
      MaterialButtonToggleGroup pinColorToggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (pinColorToggleGroup == null) {
        break missingId;
      }

      id = R.id.pin_color_toggle_text;
      TextView pinColorToggleText = ViewBindings.findChildViewById(rootView, id);
      if (pinColorToggleText == null) {
        break missingId;
      }

      id = R.id.portuguese_setting;
      RadioButton portugueseSetting = ViewBindings.findChildViewById(rootView, id);
      if (portugueseSetting == null) {
        break missingId;
      }

      id = R.id.printRouteBtn;
      Button printRouteBtn = ViewBindings.findChildViewById(rootView, id);
      if (printRouteBtn == null) {
        break missingId;
      }

      id = R.id.priority_button;
      MaterialButton priorityButton = ViewBindings.findChildViewById(rootView, id);
      if (priorityButton == null) {
        break missingId;
      }

      id = R.id.privacy;
      InfoRow privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.privacyContainer;
      ConstraintLayout privacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyContainer == null) {
        break missingId;
      }

      id = R.id.profileContainer;
      ConstraintLayout profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      id = R.id.rateUs;
      InfoRow rateUs = ViewBindings.findChildViewById(rootView, id);
      if (rateUs == null) {
        break missingId;
      }

      id = R.id.rateUsContainer;
      ConstraintLayout rateUsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rateUsContainer == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.routeDate;
      TextView routeDate = ViewBindings.findChildViewById(rootView, id);
      if (routeDate == null) {
        break missingId;
      }

      id = R.id.routeInfoContainer;
      ConstraintLayout routeInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoContainer == null) {
        break missingId;
      }

      id = R.id.routeInfoContainerTitle;
      TextView routeInfoContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoContainerTitle == null) {
        break missingId;
      }

      id = R.id.routeLabel;
      TextView routeLabel = ViewBindings.findChildViewById(rootView, id);
      if (routeLabel == null) {
        break missingId;
      }

      id = R.id.routeName;
      TextView routeName = ViewBindings.findChildViewById(rootView, id);
      if (routeName == null) {
        break missingId;
      }

      id = R.id.saveRouteBtn;
      Button saveRouteBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveRouteBtn == null) {
        break missingId;
      }

      id = R.id.showAddressOnMarkersSwitch;
      Switch showAddressOnMarkersSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showAddressOnMarkersSwitch == null) {
        break missingId;
      }

      id = R.id.showCustomMarkers;
      Switch showCustomMarkers = ViewBindings.findChildViewById(rootView, id);
      if (showCustomMarkers == null) {
        break missingId;
      }

      id = R.id.showMarkersSwitch;
      Switch showMarkersSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showMarkersSwitch == null) {
        break missingId;
      }

      id = R.id.showSIDOnMarkersSwitch;
      Switch showSIDOnMarkersSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showSIDOnMarkersSwitch == null) {
        break missingId;
      }

      id = R.id.showStickyOnMap;
      Switch showStickyOnMap = ViewBindings.findChildViewById(rootView, id);
      if (showStickyOnMap == null) {
        break missingId;
      }

      id = R.id.sid_button;
      MaterialButton sidButton = ViewBindings.findChildViewById(rootView, id);
      if (sidButton == null) {
        break missingId;
      }

      id = R.id.spanish_setting;
      RadioButton spanishSetting = ViewBindings.findChildViewById(rootView, id);
      if (spanishSetting == null) {
        break missingId;
      }

      id = R.id.status_button;
      MaterialButton statusButton = ViewBindings.findChildViewById(rootView, id);
      if (statusButton == null) {
        break missingId;
      }

      id = R.id.switchContainer1;
      ConstraintLayout switchContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (switchContainer1 == null) {
        break missingId;
      }

      id = R.id.switchContainer1Title;
      TextView switchContainer1Title = ViewBindings.findChildViewById(rootView, id);
      if (switchContainer1Title == null) {
        break missingId;
      }

      id = R.id.switchContainer2;
      ConstraintLayout switchContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (switchContainer2 == null) {
        break missingId;
      }

      id = R.id.switchContainer2Title;
      TextView switchContainer2Title = ViewBindings.findChildViewById(rootView, id);
      if (switchContainer2Title == null) {
        break missingId;
      }

      id = R.id.terms;
      InfoRow terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.termsContainer;
      ConstraintLayout termsContainer = ViewBindings.findChildViewById(rootView, id);
      if (termsContainer == null) {
        break missingId;
      }

      // CommonToolbar, like InfoRow above, is a project widget bound through the same generic
      // call; the view under this id must be an instance of that class.
      id = R.id.toolbar;
      CommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every local holds a non-null view and the method can only end
      // in the return below.
      id = R.id.use_stop_address_navigate;
      Switch useStopAddressNavigate = ViewBindings.findChildViewById(rootView, id);
      if (useStopAddressNavigate == null) {
        break missingId;
      }

      // The cast comes only after all lookups. A root that is not a ScrollView therefore fails
      // with ClassCastException rather than the missing-view exception, and only when every child
      // id was found.
      return new FragmentSettingsBinding((ScrollView) rootView, account, appVersion,
          buttonContainer, chineseSetting, dateLabel, enableAutoNextStop, enableBackgroundLocation,
          enableDarkMode, enableGoogleMaps, enableHereMaps, enableMetricSystem, enableOSMMaps,
          englishSetting, forceDeliveryProofs, help, helpContainer, hereMapsSettings,
          hideRouthPathSwitch, languageSettingsContainer, languageSettingsContainerTitle,
          navAppContainer, navAppContainerTitle, offlineMapsBtn, osmMapsSettings,
          pinColorToggleGroup, pinColorToggleText, portugueseSetting, printRouteBtn,
          priorityButton, privacy, privacyContainer, profileContainer, rateUs, rateUsContainer,
          refreshButton, routeDate, routeInfoContainer, routeInfoContainerTitle, routeLabel,
          routeName, saveRouteBtn, showAddressOnMarkersSwitch, showCustomMarkers, showMarkersSwitch,
          showSIDOnMarkersSwitch, showStickyOnMap, sidButton, spanishSetting, statusButton,
          switchContainer1, switchContainer1Title, switchContainer2, switchContainer2Title, terms,
          termsContainer, toolbar, useStopAddressNavigate);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, for the trace above one ending in id/app_version. It throws
    // Resources.NotFoundException itself for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the failure type, so a caller of bind or inflate that catches it can
    // tell that a layout lacks a required view; no binding is returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
