/*
 * Each screen gets an id in onCreate and keeps it across recreation, and that id names its own bus
 * in BeansBusStation. The screen is registered on that bus and on the default EventBus only while
 * it is started and not hidden, and its bus is removed in onDestroy. onViewCreated finds the
 * toolbar, then calls setupToolbar before setTitle, so subclasses can add buttons before the title
 * is set. onResume reports the screen name and tells the host activity whether to hide the bottom
 * bar. The HUD is one overlay per screen, added to the activity's content view on first use and
 * removed by hideHUD, with a main-thread Handler timing the success HUD's dismissal.
 */
package ai.beans.common.ui.core;

import ai.beans.common.R;
import ai.beans.common.analytics.AnalyticsKt;
import ai.beans.common.beanbusstation.BeansBusStation;
import ai.beans.common.databinding.HudLayoutBinding;
import ai.beans.common.widgets.CommonToolbar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.util.UUID;

import kotlin.Unit;

/**
 * The base of every screen: a DialogFragment (a screen can also be shown as a dialog) with its own
 * event bus, the bus of the screen it belongs to (parentBus), the app-wide EventBus, the toolbar,
 * the HUD, and the permission helper.
 */
public abstract class BeansFragment extends DialogFragment {
    /**
     * Bundle key under which onSaveInstanceState keeps the id, so a recreated screen finds the
     * same bus.
     */
    private static final String FRAGMENT_ID = "BEANS_FRAGMENT_ID";
    /**
     * Every request made through PermissionManager uses this code, so onRequestPermissionsResult
     * cannot tell requests apart by code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;
    /**
     * How long the check mark stays before showSuccessHUD's scheduled hideHUD runs.
     */
    private static final long SUCCESS_HUD_MS = 1500;

    private String fragmentId;
    private CommonToolbar toolbar;
    private HudLayoutBinding hud;
    /**
     * Runs the delayed hideHUD; showHUD and hideHUD clear everything queued on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public final PermissionManager permmisionManager = new PermissionManager();

    public abstract void setTitle();

    public abstract void setScreenName();

    public void setScreenName(String name) {
        if (getActivity() != null) {
            AnalyticsKt.fireScreenViewEvent(getActivity(), name);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored screen reuses its saved id, and only a first creation, or a saved state
        // without the key, gets a new random UUID.
        fragmentId = savedInstanceState != null ? savedInstanceState.getString(FRAGMENT_ID) : null;
        if (fragmentId == null) {
            fragmentId = UUID.randomUUID().toString();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (toolbar == null) {
            toolbar = view.findViewById(R.id.commonToolbar);
        }
        if (toolbar == null) {
            // Falls back to a view with id toolbar only when it is a CommonToolbar; any other view
            // there leaves toolbar null, and the toolbar calls then do nothing.
            toolbar = view.findViewById(R.id.toolbar) instanceof CommonToolbar ? view.findViewById(R.id.toolbar) : null;
        }
        setupToolbar();
        setTitle();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A screen that starts already hidden stays off the buses until onHiddenChanged(false).
        if (!isHidden()) {
            listen(true);
        }
    }

    /** A screen hidden under another hears none of the events meant for the one on top. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Registers only when shown and at least STARTED, so unhiding a stopped screen does not
        // subscribe it early; onStart does that later.
        listen(!hidden && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName();
        // Nothing happens when the host is not a BeansActivity, or when the screen leaves the
        // bottom bar to others, as RootFragment does.
        if (getMainActivity() != null && handleBottomBarVisibility()) {
            getMainActivity().hideBottomBar(hideBottomBar());
        }
    }

    @Override
    public void onStop() {
        // Unregisters before the stop so no event reaches a screen that is going to the
        // background.
        listen(false);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The HUD lives in the activity's content view, which outlives this screen, so it must be
        // taken out here.
        hideHUD();
        // Drops the bus keyed by this id; a later getParentBus from a child gets whatever getBus
        // returns for a removed id.
        BeansBusStation.BusStation.removeBus(fragmentId);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(FRAGMENT_ID, fragmentId);
    }

    private void listen(boolean on) {
        // The screen bus may be null, and register and the unregister branch both allow for that.
        EventBus bus = BeansBusStation.BusStation.getBus(fragmentId);
        if (on) {
            register(EventBus.getDefault());
            register(bus);
        } else {
            EventBus.getDefault().unregister(this);
            if (bus != null) {
                bus.unregister(this);
            }
        }
    }

    private void register(EventBus bus) {
        // Lets onStart and onHiddenChanged both call listen(true) without registering the screen
        // twice on the same bus.
        if (bus == null || bus.isRegistered(this)) {
            return;
        }
        try {
            bus.register(this);
        } catch (EventBusException e) {
            // a screen with no @Subscribe handler has nothing to hear
        }
    }

    public String getFragmentId() {
        return fragmentId;
    }

    /** The bus of the screen this one belongs to, or null when it stands alone. */
    public EventBus getParentBus() {
        Fragment parent = getParentFragment();
        // Skips ancestors that are not BeansFragments. For example, a screen inside a plain
        // Fragment inside a RootFragment gets the RootFragment's bus.
        while (parent != null && !(parent instanceof BeansFragment)) {
            parent = parent.getParentFragment();
        }
        return parent == null ? null : BeansBusStation.BusStation.getBus(((BeansFragment) parent).getFragmentId());
    }

    public BeansActivity getMainActivity() {
        // Null when the host is any other activity, so callers must check before use.
        return getActivity() instanceof BeansActivity ? (BeansActivity) getActivity() : null;
    }

    public CommonToolbar getToolbar() {
        return toolbar;
    }

    public void setToolbar(CommonToolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void setupToolbar() {
    }

    /** Whether the bottom bar hides while this screen shows. */
    public boolean hideBottomBar() {
        return false;
    }

    /** Whether this screen decides the bottom bar's visibility. */
    public boolean handleBottomBarVisibility() {
        return true;
    }

    /** Back pressed: true when this screen handled it. */
    public boolean handleBack() {
        return false;
    }

    public void setLeftToolbarButton(String title, View.OnClickListener listener) {
        if (toolbar != null) {
            // Adapts the View listener to the toolbar's Kotlin lambda; the clicked view passed on
            // is the whole toolbar, not the button.
            toolbar.setLeftButtonTitle(title, () -> {
                listener.onClick(toolbar);
                return Unit.INSTANCE;
            });
        }
    }

    public void setRightToolbarButton(String title, View.OnClickListener listener) {
        if (toolbar != null) {
            toolbar.setRightButtonTitle(title, () -> {
                listener.onClick(toolbar);
                return Unit.INSTANCE;
            });
        }
    }

    public void showHUD() {
        showHUD(null);
    }

    public void showHUD(String message) {
        HudLayoutBinding binding = hudBinding();
        if (binding == null) {
            return;
        }
        // Cancels a pending success dismissal, so a new progress HUD is not hidden by an earlier
        // timer.
        handler.removeCallbacksAndMessages(null);
        binding.hudMessage.setText(message);
        // A null message hides the text line and leaves only the spinner.
        binding.hudMessage.setVisibility(message == null ? View.GONE : View.VISIBLE);
        binding.progressCircular.setVisibility(View.VISIBLE);
        binding.checkMark.setVisibility(View.GONE);
        binding.getRoot().setVisibility(View.VISIBLE);
    }

    public void showSuccessHUD(String message) {
        HudLayoutBinding binding = hudBinding();
        if (binding == null) {
            return;
        }
        // showHUD clears any earlier timer before this one is posted, so only the latest success
        // HUD's dismissal runs.
        showHUD(message);
        binding.progressCircular.setVisibility(View.GONE);
        binding.checkMark.setVisibility(View.VISIBLE);
        // A method reference to hideHUD, which clears the handler and removes the overlay after
        // 1.5 s unless showHUD or hideHUD runs first.
        handler.postDelayed(this::hideHUD, SUCCESS_HUD_MS);
    }

    public void hideHUD() {
        handler.removeCallbacksAndMessages(null);
        if (hud != null) {
            // The root may already be detached, for example if the activity content was cleared,
            // so the parent is checked first.
            ViewGroup parent = (ViewGroup) hud.getRoot().getParent();
            if (parent != null) {
                parent.removeView(hud.getRoot());
            }
            // Clearing the binding makes the next showHUD inflate and attach a new overlay.
            hud = null;
        }
    }

    /** The HUD covers the activity's content, whichever screen shows it. */
    private HudLayoutBinding hudBinding() {
        // Returns null when there is no activity or no content view, and the show calls then do
        // nothing.
        if (hud == null && getActivity() != null) {
            ViewGroup content = getActivity().findViewById(android.R.id.content);
            if (content == null) {
                return null;
            }
            hud = HudLayoutBinding.inflate(LayoutInflater.from(getActivity()), content, false);
            // A clickable full-screen root takes the touches meant for the views under it while
            // the HUD shows.
            hud.getRoot().setClickable(true);
            content.addView(hud.getRoot(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return hud;
    }

    /** Runtime permissions of this screen; results come to its onRequestPermissionsResult. */
    public class PermissionManager {
        private SharedPreferences prefs() {
            // Records which permissions were ever requested, per app, keyed by permission name;
            // requireContext throws when the screen is not attached.
            return requireContext().getSharedPreferences("BeansPermissions", Context.MODE_PRIVATE);
        }

        public boolean isPermissionGranted(String permission) {
            return ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
        }

        public boolean isPermissionEverRequested(String permission) {
            // False for a permission never requested, which is what separates "never asked" from
            // "denied forever" below.
            return prefs().getBoolean(permission, false);
        }

        /** Asked before and refused, with the system no longer showing its rationale. */
        public boolean isPermissionDeniedForever(String permission) {
            // Example: asked before, still refused and rationale now false gives true; never asked
            // gives false even though the rationale is also false then.
            return isPermissionEverRequested(permission) && !isPermissionGranted(permission)
                    && !shouldShowRequestPermissionRationale(permission);
        }

        public void requestPermission(String permission) {
            requestPermissions(new String[]{permission});
        }

        @SuppressWarnings("deprecation")
        public void requestPermissions(String[] permissions) {
            // Marks each permission as requested before the system dialog opens; apply writes in
            // the background.
            SharedPreferences.Editor editor = prefs().edit();
            for (String permission : permissions) {
                editor.putBoolean(permission, true);
            }
            editor.apply();
            // Uses the fragment's own request call, so the result comes to this screen, not to the
            // activity.
            BeansFragment.this.requestPermissions(permissions, PERMISSION_REQUEST_CODE);
        }
    }
}
