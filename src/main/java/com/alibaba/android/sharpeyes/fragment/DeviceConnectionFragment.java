/*
 * Drives the device-connection screen. It chooses among permission and settings guides, a device
 * search list and a nearby or placement guide, based on runtime permissions, Bluetooth and
 * location state, the device manager's search state, and the connected device's attached,
 * placement and orientation state. Rendering goes through updatePageState, which moves to the main
 * thread, builds a PageSnapshot, skips unchanged renders and swaps one of three child fragments
 * into the container. onViewCreated must run first: it attaches the page to the manager, registers
 * observers and starts checkPermissions, and onDestroyView undoes those registrations. When the
 * search environment check is on, the flags stateChecked and pendingRefresh decide when a search
 * is started or restarted.
 */
package com.alibaba.android.sharpeyes.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.sharpeyes.SharpEyesExitHandler;
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController;
import com.alibaba.android.sharpeyes.dialog.DeviceConnectDialog;
import com.alibaba.android.sharpeyes.manager.DeviceSearchState;
import com.alibaba.android.sharpeyes.manager.SharpEyesDeviceManager;
import com.alibaba.android.sharpeyes.skin.SharpEyesSkinManager;
import com.alibaba.dingtalk.dock.common.IObserver;
import com.alibaba.dingtalk.dock.device.idock.DockManagerState;
import com.alibaba.dingtalk.dock.device.idock.device.ConnectionError;
import com.alibaba.dingtalk.dock.device.idock.device.ConnectionState;
import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;
import com.alibaba.dingtalk.dock.device.idock.device.OrientationSensorAccessState;
import com.alibaba.dingtalk.dock.device.idock.device.PlacementCheckState;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

import unnamed.AudioHelper;
import unnamed.R;
import unnamed.UiAnalytics;
import unnamed.SeLogger;
import unnamed.RomUtils;
import unnamed.DeviceCapability;

/**
 * Device connection fragment that centralizes all state display
 * based on PageState enum and device manager state.
 */
public class DeviceConnectionFragment extends BaseFragment {

    private static final String TAG = "DeviceConnectionFragment";

    /**
     * Request code passed to requestPermissions in checkPermissions; onRequestPermissionsResult
     * ignores results that carry any other code.
     */
    private static final int REQUEST_CODE_PERMISSION = 1001;

    /**
     * Page display state enum.
     */
    public enum PageState {

        /** Initial transient check state; not rendered. */
        CHECK_PERMISSION,
        /** Request permission — permissions denied but can request again.
         */
        REQUEST_PERMISSION,
        /** Guide to settings — permissions permanently denied, need to go to system settings. */
        GUIDE_TO_SETTINGS,
        /** Guide to allow orientation sensor — orientation permission denied or unavailable. */
        GUIDE_ORIENTATION_SETTINGS,
        /** Enable bluetooth — Bluetooth is off. */
        ENABLE_BLUETOOTH,
        /** Enable location — Location service is off. */
        ENABLE_LOCATION,
        /** Scanning — searching for devices. */
        SCANNING,
        /** Authorizing — pairing state. */
        AUTHORIZING,
        /** Connecting — BLE connection in progress. */
        CONNECTING,
        /** Connected — device attached and placement allows page entry. */
        CONNECTED,
        /** Guide nearby — connected but not attached, or placement check does not allow entry. */
        GUIDE_NEARBY,
        /** Scan timeout — no devices found after scanning. */
        SCAN_TIMEOUT,
        /** Bluetooth not supported — device does not support Bluetooth. */
        BLUETOOTH_NOT_SUPPORTED,
        /** Device already paired — guide to the Bluetooth settings. */
        DEVICE_PAIRED
    }

    /**
     * Last state actually rendered by updatePageState. CHECK_PERMISSION is never stored, so the
     * field keeps its initial value until a rendered state arrives. onResume and the primary
     * button branch on it.
     */
    public PageState pageState = PageState.CHECK_PERMISSION;
    /**
     * Set after the user denies permissions in a request dialog. Cleared when a batch is granted
     * or when all permissions are found granted. Combined with a false rationale, it turns a
     * denial into GUIDE_TO_SETTINGS instead of another request.
     */
    public boolean permanentlyDenied = false;
    /**
     * Re-entrancy guard to prevent recursive onResume calls
     * (onResume → checkStateOnResume → checkPermissions/refreshPageState → updatePageState/requestPermissions).
     */
    public boolean resumeChecking = false;
    /**
     * Whether devices are known, from the pairing records or a search that found devices.
     * The select device audio is played once when a search first finds devices.
     */
    public boolean hasDevices = false;
    /**
     * Identity key of the device selected for connection; its connection state is shown
     * in the search list. Set to null when not actively connecting.
     */
    public String targetSn = null;
    /**
     * The device currently attached to this page for placement and orientation state updates.
     */
    public IDockDevice boundDevice = null;
    /**
     * The observer for nearby state changes of boundDevice.
     * Used to remove the observer when the device is unbound.
     */
    public IObserver<Boolean> nearbyObserver;
    /**
     * Placement and orientation observers of boundDevice, kept so unbindDevice can unregister
     * exactly these lambda instances.
     */
    public IObserver<PlacementCheckState> placementObserver;
    public IObserver<OrientationSensorAccessState> orientationObserver;
    /**
     * Tick value obtained from the device manager, released when the view is destroyed.
     */
    public long lastTickValue = -1L;
    /**
     * Handler on the main looper, used to move observer callbacks and off-thread renders onto the
     * UI thread. onDestroyView removes every pending post.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The single player for prompt audio. Each play method releases the previous player first and
     * completion releases it again, so at most one clip plays at a time.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Shared manager from the UI controller, assigned in onViewCreated. The null checks elsewhere
     * cover calls that arrive before that assignment.
     */
    public SharpEyesDeviceManager deviceManager;
    /**
     * Dialog created for each view; onDestroyView dismisses it and clears the field.
     */
    @Nullable
    public DeviceConnectDialog connectDialog;
    /**
     * Observers are kept as fields so the same instances registered in onViewCreated can be
     * unregistered in onDestroyView.
     */
    public IObserver<Long> tickObserver;
    public IObserver<IDockDevice> deviceObserver;
    public IObserver<DeviceSearchState> searchStateObserver;
    /**
     * Child pages are created lazily or recovered from the child FragmentManager by tag, then
     * reused for every later render of their group of states.
     */
    public NoPermissionFragment noPermissionFragment;
    public DeviceNearbyFragment nearbyFragment;
    public DeviceSearchFragment searchFragment;
    /**
     * Child fragment last chosen by switchChildFragment. It is null after view creation so that
     * the first switch always decides.
     */
    @Nullable
    public Fragment currentFragment;
    /**
     * True once the search was started for this view under the environment check. It is cleared
     * whenever permissions, Bluetooth, location or pairing must be re-evaluated, so
     * ensureSearchReady starts the search again.
     */
    public boolean stateChecked;
    /**
     * True after a broken environment interrupted the flow. On the next successful
     * ensureSearchReady, a finished search is restarted and the selected device is replayed to the
     * device observer.
     */
    public boolean pendingRefresh;
    /**
     * Read once per view. When false, the search starts directly and refreshState itself shows the
     * permission pages.
     */
    public boolean searchEnvEnabled;
    /**
     * Bluetooth and location change receiver; it is non-null only while registered.
     */
    @Nullable
    public BroadcastReceiver searchEnvReceiver;
    /**
     * Last rendered snapshot. A null value forces the next updatePageState to render.
     */
    @Nullable
    public PageSnapshot pageSnapshot;
    /**
     * Search state read by the latest refreshState and reused by buildPageSnapshot.
     */
    @Nullable
    public DeviceSearchState lastSearchState;
    /**
     * Set when an orientation settings page was opened. The next resume on
     * GUIDE_ORIENTATION_SETTINGS then retries sensor registration once.
     */
    public boolean orientationRetry;

    @Override
    public int getLayoutId() {
        return R.layout.sharpeyes_fragment_device_connection;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Per-view state is reset because the fragment instance can outlive its view. A stale
        // snapshot would suppress the first render of the new view.
        pageSnapshot = null;
        currentFragment = null;
        stateChecked = false;
        pendingRefresh = false;
        // Evaluated before the receiver registration and search flow below, since both branch on
        // it.
        searchEnvEnabled = DeviceCapability.isSearchEnvironmentCheckEnabled();
        SeLogger.log(TAG, "search environment check enabled=" + searchEnvEnabled);
        deviceManager = SharpEyesMainUIController.getInstance().getSharpEyesDeviceManager();
        // Attaching ties the manager's page activity to this view. Observer callbacks and
        // ensureSearchReady check isPageActive(view) before acting.
        deviceManager.attachPage(requireActivity(), view);
        connectDialog = new DeviceConnectDialog(this, deviceManager);

        // Each lambda captures this view, so work posted for a destroyed view can be recognised
        // and dropped by comparing it with getView().
        tickObserver = value -> onTickChanged(view, value);
        deviceManager.getTickObservable().regist(tickObserver, true);
        searchStateObserver = state -> onSearchStateChanged(view, state);
        deviceManager.getSearchStateObservable().regist(searchStateObserver, true);
        deviceObserver = device -> onDeviceSelected(view, device);
        deviceManager.getSelectedDevice().regist(deviceObserver, true);
        // Only the environment-check path re-evaluates on Bluetooth or location broadcasts, so the
        // receiver is registered only then.
        if (searchEnvEnabled) {
            registerSearchEnvReceiver(view);
        }

        UiAnalytics.trackEvent("sharpeyes_ui_connect_show");

        // Initial state check
        checkPermissions();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // Analyze the current batch's permission results only
            List<String> deniedPermissions = new ArrayList<>();
            // Each permission in this batch is classified. Denied with a rationale means it may be
            // asked again; denied without a rationale is treated as never-ask-again.
            List<String> permanentlyDeniedPermissions = new ArrayList<>();
            boolean allCurrentGranted = true;
            boolean anyPermanentlyDeniedInCurrentBatch = false;
            boolean anyShouldShowRationale = false;

            // An empty grantResults array, as when the request is interrupted, leaves
            // allCurrentGranted true. It then leads to a re-check instead of a denial page.
            for (int i = 0; i < grantResults.length; i++) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                boolean shouldShowRationale = shouldShowRequestPermissionRationale(permissions[i]);
                SeLogger.log(TAG, "Permission result: " + permissions[i]
                        + " granted=" + granted
                        + " shouldShowRationale=" + shouldShowRationale);

                if (!granted) {
                    deniedPermissions.add(permissions[i]);
                    if (shouldShowRationale) {
                        anyShouldShowRationale = true;
                        allCurrentGranted = false;
                        anyPermanentlyDeniedInCurrentBatch = true;
                    } else {
                        permanentlyDeniedPermissions.add(permissions[i]);
                        allCurrentGranted = false;
                        anyPermanentlyDeniedInCurrentBatch = true;
                    }
                }
            }

            SeLogger.log(TAG, "Permission result summary - allGranted: " + allCurrentGranted
                    + ", anyDenied: " + anyPermanentlyDeniedInCurrentBatch
                    + ", shouldShowRationale: " + anyShouldShowRationale
                    + ", denied: " + deniedPermissions
                    + ", permanentlyDenied: " + permanentlyDeniedPermissions);

            // Example: BLUETOOTH_SCAN and BLUETOOTH_CONNECT are granted while fine location was
            // not part of this batch. The batch still counts as granted, and the posted re-check
            // finds location missing and requests it next.
            if (allCurrentGranted) {
                // Current batch all granted — reset flag and re-check all permissions asynchronously
                permanentlyDenied = false;
                releaseMediaPlayer();
                SeLogger.log(TAG, "Current batch granted, re-checking all permissions asynchronously");
                // Posting lets this callback finish before checkPermissions issues the next
                // request. Any prompt audio was already stopped on the line above.
                mainHandler.post(this::recheckPermissions);
            } else if (anyPermanentlyDeniedInCurrentBatch && anyShouldShowRationale) {
                // User denied, but the permissions can still be requested again
                permanentlyDenied = true;
                // With the environment check on, refreshState picks the page through
                // ensureSearchReady and redirectIfEnvironmentBroken. Those choose
                // REQUEST_PERMISSION or GUIDE_TO_SETTINGS from the current grants.
                if (searchEnvEnabled) {
                    refreshState();
                } else {
                    updatePageState(PageState.REQUEST_PERMISSION);
                }
            } else {
                // All denied permissions user selected "never ask again" — guide to settings
                permanentlyDenied = true;
                // Reached when at least one permission was denied and none of the denied ones
                // reports a rationale.
                SeLogger.log(TAG, "Permanently denied permissions: " + permanentlyDeniedPermissions
                        + ", guiding user to settings");
                if (searchEnvEnabled) {
                    refreshState();
                } else {
                    // Guide to settings - should show reason for denial
                    updatePageState(PageState.GUIDE_TO_SETTINGS);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-check state when resumed (e.g., after returning from settings)
        checkStateOnResume();
        // Runs after the state-specific recheck. With the environment check on, this is the call
        // that starts the search once the fragment is resumed, since ensureSearchReady refuses to
        // start while not resumed.
        refreshState();
    }

    @Override
    public void onDestroyView() {
        UiAnalytics.trackEvent("sharpeyes_ui_connect_close");
        // Reset all UI holder state and mutable flags
        pageSnapshot = null;
        lastSearchState = null;
        currentFragment = null;
        stateChecked = false;
        pendingRefresh = false;
        // The receiver is unregistered first, so a late broadcast cannot refresh a page whose view
        // is being destroyed.
        if (searchEnvReceiver != null) {
            requireContext().unregisterReceiver(searchEnvReceiver);
            searchEnvReceiver = null;
        }
        if (deviceManager != null) {
            // detachPage still receives the live view because super.onDestroyView has not run yet.
            // releaseTick then returns the last stored tick, where -1 marks that none is held.
            deviceManager.getTickObservable().unregist(tickObserver);
            deviceManager.detachPage(getView());
            deviceManager.releaseTick(lastTickValue);
            lastTickValue = -1L;
        }
        if (connectDialog != null) {
            connectDialog.dismiss();
            connectDialog = null;
        }
        super.onDestroyView();
        // Pending posts captured the old view. Removing them stops renders and auto-connect
        // attempts after destruction.
        mainHandler.removeCallbacksAndMessages(null);
        releaseMediaPlayer();
        if (searchStateObserver != null) {
            deviceManager.getSearchStateObservable().unregist(searchStateObserver);
        }
        if (deviceObserver != null) {
            deviceManager.getSelectedDevice().unregist(deviceObserver);
        }
        // The bound device's observers are dropped so its updates no longer reach this fragment.
        unbindDevice();
        if (nearbyFragment != null) {
            nearbyFragment.release();
        }
        SeLogger.log("DeviceConnectionFragment", "[onDestroyView]");
    }

    /**
     * Check and update page state based on current permissions and Bluetooth state.
     */
    public final void checkPermissions() {
        // With the environment check on, calls made before the view is ready are ignored. An
        // already connected dock skips permission prompts and goes straight to the connected flow.
        if (searchEnvEnabled) {
            if (!isAdded() || getView() == null || deviceManager == null) {
                return;
            }
            if (isDockConnected()) {
                refreshState();
                return;
            }
        }
        SeLogger.log(TAG, "checkPermissions: Start checking");
        // Enter check permission state first
        updatePageState(PageState.CHECK_PERMISSION);
        // Fine location is collected apart from the other permissions, so the Bluetooth
        // permissions are requested first and location in a later round.
        String[] requiredPermissions = getRequiredPermissions();
        List<String> deniedPermissions = new ArrayList<>();
        List<String> deniedLocationPermissions = new ArrayList<>();
        for (String permission : requiredPermissions) {
            boolean granted = ContextCompat.checkSelfPermission(requireContext(), permission)
                    == PackageManager.PERMISSION_GRANTED;
            boolean shouldShowRationale = shouldShowRequestPermissionRationale(permission);
            SeLogger.log(TAG, "checkPermissions: " + permission
                    + " granted=" + granted
                    + " shouldShowRationale=" + shouldShowRationale);
            if (!granted) {
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                    deniedLocationPermissions.add(permission);
                } else {
                    deniedPermissions.add(permission);
                }
            }
        }

        boolean allPermissionsGranted = deniedPermissions.isEmpty() && deniedLocationPermissions.isEmpty();
        // Only reset on denial
        if (searchEnvEnabled && !allPermissionsGranted) {
            // A denial makes the environment check start over: the search must be started again,
            // and a finished one restarted once permissions return.
            stateChecked = false;
            pendingRefresh = true;
        }

        if (!allPermissionsGranted) {
            // Handle denied permissions based on type
            if (!deniedPermissions.isEmpty()) {
                // Bluetooth or other permissions denied
                SeLogger.log(TAG, "checkPermissions: Denied bluetooth permissions: " + deniedPermissions);
                // Permanent denial is only assumed when no denied permission shows a rationale.
                // Example: with permanentlyDenied true, SCAN rationale false and CONNECT rationale
                // true, the request is made again.
                boolean anyRationale = false;
                for (String permission : deniedPermissions) {
                    if (shouldShowRequestPermissionRationale(permission)) {
                        anyRationale = true;
                        break;
                    }
                }
                if (permanentlyDenied && !anyRationale) {
                    SeLogger.log(TAG, "checkPermissions: Bluetooth permissions permanently denied");
                    updatePageState(PageState.GUIDE_TO_SETTINGS);
                    return;
                }
                // Request all denied bluetooth permissions
                SeLogger.log(TAG, "checkPermissions: Requesting bluetooth permissions");
                // Prompt audio plays only in this branch; the location-only request below runs
                // silently.
                UiAnalytics.trackEvent("sharpeyes_ui_connect_click_request_permission");
                playPermissionAudio();
                // Only the non-location permissions go into this request. Once they are granted,
                // onRequestPermissionsResult posts recheckPermissions, which reaches the location
                // branch if fine location is still missing.
                requestPermissions(deniedPermissions.toArray(new String[0]),
                                   REQUEST_CODE_PERMISSION);
            } else {
                // Location permission denied
                SeLogger.log(TAG, "checkPermissions: Denied location permissions: " + deniedLocationPermissions);
                boolean anyRationale = false;
                for (String permission : deniedLocationPermissions) {
                    if (shouldShowRequestPermissionRationale(permission)) {
                        anyRationale = true;
                        break;
                    }
                }
                if (permanentlyDenied && !anyRationale) {
                    SeLogger.log(TAG, "checkPermissions: Location permission permanently denied");
                    updatePageState(PageState.GUIDE_TO_SETTINGS);
                    return;
                }
                // Request location permission separately
                SeLogger.log(TAG, "checkPermissions: Requesting location permission separately");
                UiAnalytics.trackEvent("sharpeyes_ui_connect_click_request_permission");
                requestPermissions(deniedLocationPermissions.toArray(new String[0]),
                                   REQUEST_CODE_PERMISSION);
            }
            // Rendering waits for onRequestPermissionsResult. The previous page stays visible
            // meanwhile because CHECK_PERMISSION is not drawn.
            return;
        }

        // All permissions granted — reset the permanently denied flag
        SeLogger.log(TAG, "checkPermissions: All permissions granted");
        permanentlyDenied = false;
        // updateHasDevices continues into refreshPageState, which starts the search when the check
        // is off and then refreshes the page.
        updateHasDevices();
    }

    /**
     * Observe orientation sensor access changes of the bound device.
     */
    public final void bindOrientationObserver(@NonNull IDockDevice device) {
        // The lambda captures this device, so onOrientationAccessChanged can ignore callbacks from
        // a device that is no longer bound.
        orientationObserver = state -> onOrientationAccessChanged(device, state);
        device.orientationSensorState.regist(orientationObserver);
    }

    public final void bindPlacementObserver(@NonNull IDockDevice device) {
        // The lambda captures this device, so onPlacementCheckChanged can ignore callbacks from a
        // device that was replaced.
        placementObserver = state -> onPlacementCheckChanged(device, state);
        device.placementCheckState.regist(placementObserver);
    }

    /**
     * Re-check all permissions after the current batch was granted.
     */
    private void recheckPermissions() {
        // Runs from the main-thread post queued by onRequestPermissionsResult.
        checkPermissions();

    }

    /**
     * Synchronize state on resume.
     * Handles recovery from pages that require checking after returning from system settings.
     * If user granted permissions in app settings and returned, automatically re-check.
     */
    public final void checkStateOnResume() {
        // Skip if already checking state to prevent recursive calls
        if (resumeChecking) {
            SeLogger.log(TAG, "onResume: Already checking state, skip");
            return;
        }
        resumeChecking = true;

        SeLogger.log(TAG, "onResume: checking state, current state: " + pageState.name());
        // Only pages that send the user to system settings need a recheck here. Other states rely
        // on the refreshState that onResume calls next.
        switch (pageState) {
            case ENABLE_LOCATION:
                // Location not enabled page, may have just returned from location settings
                // Re-check permissions first (ensure permissions are still granted), then refresh the search state
                SeLogger.log(TAG, "onResume: Rechecking permissions and location");
                checkPermissions();
                break;
            case ENABLE_BLUETOOTH:
                // Bluetooth not enabled page, may have just returned from Bluetooth settings
                SeLogger.log(TAG, "onResume: Rechecking bluetooth");
                refreshPageState();
                break;
            case GUIDE_TO_SETTINGS:
                // Permissions denied permanently, may have just returned from system settings page
                SeLogger.log(TAG, "onResume: Rechecking permissions");
                checkPermissions();
                break;
            case DEVICE_PAIRED:
                // Device paired page, may have just returned from Bluetooth settings
                if (searchEnvEnabled) {
                    // Clearing stateChecked makes the environment path start the search again,
                    // after a possible unpairing in system settings.
                    stateChecked = false;
                }
                refreshPageState();
                break;
            case GUIDE_ORIENTATION_SETTINGS:
                // The flag is cleared before the retry, so registration is retried only once per
                // trip to orientation settings.
                if (orientationRetry) {
                    orientationRetry = false;
                    SeLogger.log(TAG, "onResume: Retrying orientation sensor registration");
                    SharpEyesMainUIController.getInstance().getOrientationSensorManager().retryRegistration();
                }
                break;
            default:
                SeLogger.log(TAG, "onResume: No action needed for state " + pageState.name());
                break;
        }

        // Cleared at the end so the next resume can check again. The guard only stops re-entry
        // while this switch runs.
        resumeChecking = false;
    }

    /**
     * Returns the permission page to show, or null when all permissions are granted.
     */
    @Nullable
    public final PageState checkPermissionPageState() {
        // Uses the same split as checkPermissions but only reads state and never requests, so it
        // can run on every refresh.
        String[] requiredPermissions = getRequiredPermissions();
        boolean deniedNormal = false;
        boolean deniedLocation = false;
        boolean rationaleNormal = false;
        boolean rationaleLocation = false;
        for (String permission : requiredPermissions) {
            boolean granted = ContextCompat.checkSelfPermission(requireContext(), permission)
                    == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                continue;
            }
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                deniedLocation = true;
                rationaleLocation |= shouldShowRequestPermissionRationale(permission);
            } else {
                deniedNormal = true;
                rationaleNormal |= shouldShowRequestPermissionRationale(permission);
            }
        }
        if (!deniedNormal && !deniedLocation) {
            return null;
        }
        // The rationale of the group that checkPermissions would request next decides:
        // Bluetooth-type permissions when any is denied, otherwise fine location. Example: with
        // permanentlyDenied true, SCAN denied without a rationale and location denied with one,
        // the result is GUIDE_TO_SETTINGS.
        boolean showRationale = !deniedNormal ? rationaleLocation : rationaleNormal;
        return permanentlyDenied && !showRationale
                ? PageState.GUIDE_TO_SETTINGS : PageState.REQUEST_PERMISSION;
    }

    /**
     * Returns the page for missing permissions, Bluetooth or location, or null when ready.
     */
    @SuppressLint("MissingPermission")
    @Nullable
    public final PageState checkEnvironmentPageState() {
        // Checks run in a fixed order: permissions, Bluetooth hardware, Bluetooth enabled, then
        // the location service. The first problem found wins.
        PageState permissionState = checkPermissionPageState();
        if (permissionState != null) {
            return permissionState;
        }
        Context context = requireContext();
        BluetoothManager manager = (BluetoothManager) context.getSystemService(
                Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        // A missing manager and a missing adapter both count as no Bluetooth support.
        if (adapter == null) {
            return PageState.BLUETOOTH_NOT_SUPPORTED;
        }
        if (!adapter.isEnabled()) {
            return PageState.ENABLE_BLUETOOTH;
        }
        // The location service is required only from API 23. It counts as on when either the GPS
        // or the network provider is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean locationEnabled = locationManager != null
                    && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
            if (!locationEnabled) {
                return PageState.ENABLE_LOCATION;
            }
        }
        return null;
    }

    /**
     * Start the search unless the search environment check is enabled, then refresh the page.
     */
    public final void refreshPageState () {
        // With the check off, the search starts here directly. With it on, ensureSearchReady
        // inside refreshState starts it.
        if (!searchEnvEnabled) {
            deviceManager.startSearch (getView());
        }
        refreshState();
    }

    /**
     * Refresh observable-backed search state.
     */
    public final void refreshState() {
        // Ignored before onViewCreated and after the view is gone.
        if (deviceManager == null || getView() == null) {
            return;
        }
        // ensureSearchReady may already have rendered an environment page or the connected flow.
        // In that case nothing more is drawn here.
        if (searchEnvEnabled && !ensureSearchReady()) {
            return;
        }
        DeviceSearchState state = deviceManager.getSearchState();
        // Stored before any early return, so buildPageSnapshot renders the same state that was
        // read here.
        lastSearchState = state;
        // With the check off there is no environment redirect. Missing permissions are checked
        // here and win over any search phase.
        if (!searchEnvEnabled) {
            PageState permissionState = checkPermissionPageState();
            if (permissionState != null) {
                updatePageState(permissionState);
                return;
            }
        }
        // The select-device audio plays only while the list is shown, the phase is still SEARCHING
        // and the first devices appear while hasDevices is false. Paired records set hasDevices
        // beforehand, which suppresses the audio.
        if (state.showsList() && state.phase == DeviceSearchState.Phase.SEARCHING
                && !hasDevices && !state.devices.isEmpty()) {
            hasDevices = true;
            playSelectDeviceAudio();
        }
        // An error takes precedence over the phase. The target row is marked disconnected and any
        // bound device's observers are dropped before the error page is chosen.
        if (state.error != null) {
            updateSearchConnection (ConnectionState.DISCONNECTED);
            unbindDevice();
            onConnectionError(state.error);
            return;
        }
        // Every phase except CONNECTED drops the bound device, since only a connected device is
        // followed for placement and orientation.
        switch (state.phase) {
            case CONNECTED:
                onDeviceConnected();
                return;
            case CONNECTING:
                updateSearchConnection (ConnectionState.CONNECTING);
                unbindDevice();
                updatePageState(PageState.CONNECTING);
                return;
            case AUTHORIZING:
                unbindDevice();
                updatePageState(PageState.AUTHORIZING);
                return;
            case SEARCHING:
                updateSearchConnection (ConnectionState.DISCONNECTED);
                unbindDevice();
                updatePageState(PageState.SCANNING);
                return;
            // Any other phase renders as SCAN_TIMEOUT. showSearchPage still shows the list when
            // the search state has one.
            default:
                updateSearchConnection (ConnectionState.DISCONNECTED);
                unbindDevice();
                updatePageState(PageState.SCAN_TIMEOUT);
        }
    }

    /**
     * Show the connection state of the target device in the search list.
     */
    public final void updateSearchConnection(ConnectionState state) {
        // Without a selected target there is no row to update.
        if (searchFragment != null && targetSn != null) {
            searchFragment.updateConnectionState(targetSn, state);
        }
    }

    /**
     * Show the page matching the device's attached, orientation and placement state.
     */
    public final void updatePageForDevice(@Nullable IDockDevice device) {
        // A null device or a non-true attached value shows the nearby guide. The orientation check
        // comes before placement, so a device that needs the orientation guide never reaches
        // CONNECTED.
        if (device == null || !Boolean.TRUE.equals(device.deviceAttached.get())) {
            updatePageState(PageState.GUIDE_NEARBY);
        } else if (RomUtils.canOpenPermissionSettings(requireContext(), device.orientationSensorState.get())) {
            SeLogger.log(TAG, "Show orientation settings guide, state="
                    + device.orientationSensorState.get() + ", " + RomUtils.getDeviceInfo());
            updatePageState(PageState.GUIDE_ORIENTATION_SETTINGS);
        } else {
            PlacementCheckState placementState = device.placementCheckState.get();
            // Placement alone then decides between CONNECTED and GUIDE_NEARBY. Both render through
            // the nearby child page.
            updatePageState(placementState.allowsPageEntry()
                    ? PageState.CONNECTED : PageState.GUIDE_NEARBY);
        }
    }

    /**
     * Update page state with main thread check.
     */
    public final void updatePageState(PageState state) {
        // Calls from other threads are re-posted to the main looper. Every render, and every write
        // to the fields below, therefore happens on the UI thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mainHandler.post(() -> updatePageState(state));
            return;
        }
        if (!isAdded() || getView() == null) {
            SeLogger.log(TAG, "updatePageState: Fragment not attached, skip state: " + state.name());
            return;
        }
        // CHECK_PERMISSION never reaches pageState or pageSnapshot, so pageState keeps the last
        // shown page during a check.
        if (state == PageState.CHECK_PERMISSION) {
            SeLogger.log(TAG, "updatePageState: skip render transient state " + state.name()); return;
        }
        // After the child state is saved, a transaction would fail. Clearing the snapshot makes
        // the next call after restore render even if nothing changed.
        if (getChildFragmentManager().isStateSaved()) {
            pageSnapshot = null;
            return;
        }
        PageSnapshot snapshot = buildPageSnapshot(state);
        // Example: two SCANNING refreshes with equal device lists and the same refresh flag
        // produce equal snapshots, so the second one does nothing.
        if (snapshot.isSameAs(pageSnapshot)) {
            return;
        }
        pageSnapshot = snapshot;
        // pageState changes only on actual renders, after the dedupe above.
        this.pageState = state;
        SeLogger.log(TAG, "updatePageState: " + state.name()
                + ", list=" + snapshot.showList
                + ", refresh=" + snapshot.refresh
                + ", devices=" + snapshot.devices.size());
        showPageForState(state);
    }

    public final void showPageForState(PageState state) {
        // Maps each state to one of three child pages. CHECK_PERMISSION falls to the default
        // branch and shows nothing.
        switch (state) {
            case SCANNING:
            case AUTHORIZING:
            case CONNECTING:
            case SCAN_TIMEOUT:
                showSearchPage(pageSnapshot);
                break;
            case GUIDE_NEARBY:
            case CONNECTED:
                showNearbyPage();
                break;
            case REQUEST_PERMISSION:
            case GUIDE_TO_SETTINGS:
            case GUIDE_ORIENTATION_SETTINGS:
            case ENABLE_BLUETOOTH:
            case ENABLE_LOCATION:
            case BLUETOOTH_NOT_SUPPORTED:
            case DEVICE_PAIRED:
                showNoPermissionPage(state);
                break;
            default:
                break;
        }
    }

    public final PageSnapshot buildPageSnapshot(PageState state) {
        // The four search states share the search page and take their list and refresh flag from
        // lastSearchState. Other states get an empty list and false flags.
        boolean searchOwnsState = state == PageState.SCANNING || state == PageState.AUTHORIZING
                || state == PageState.CONNECTING || state == PageState.SCAN_TIMEOUT;
        DeviceSearchState searchState = lastSearchState;
        boolean current = searchOwnsState && searchState != null && searchState.showsList();
        // Permission texts are part of the snapshot, so a change in which permissions are missing
        // re-renders the same page state.
        String message = null;
        if (state == PageState.REQUEST_PERMISSION) {
            message = getRequestPermissionMessage();
        } else if (state == PageState.GUIDE_TO_SETTINGS) {
            message = getPermissionGuideMessage();
        }
        // The connected device is included for nearby pages, so switching to another connected
        // device re-renders even when the state is unchanged.
        IDockDevice nearbyDevice = (state == PageState.GUIDE_NEARBY || state == PageState.CONNECTED)
                && deviceManager != null ? deviceManager.getConnectedDevice() : null;
        return new PageSnapshot(state, current,
                searchOwnsState && searchState != null && searchState.canRefresh(),
                current ? searchState.devices : new ArrayList<>(), message, nearbyDevice);
    }

    public final void showSearchPage(PageSnapshot snapshot) {
        // A fragment restored under the same tag is reused before a new one is created. The
        // listeners are set once, when the field is first filled.
        if (searchFragment == null) {
            Fragment existing = getChildFragmentManager().findFragmentByTag("DeviceSearchFragment");
            searchFragment = existing instanceof DeviceSearchFragment
                    ? (DeviceSearchFragment) existing : new DeviceSearchFragment();
            searchFragment.setOnDeviceClickListener(this::onDeviceClicked);
            searchFragment.setOnRefreshListener(this::onPullRefresh);
        }
        DeviceSearchFragment.ContentState content;
        String message = null;
        // Without a list, each search state gets one text. SCANNING, AUTHORIZING and CONNECTING
        // show a single tip; SCAN_TIMEOUT shows the empty view with the not-found text.
        if (!snapshot.showList) {
            PageState targetState = snapshot.pageState;
            content = targetState == PageState.SCAN_TIMEOUT
                    ? DeviceSearchFragment.ContentState.EMPTY
                    : DeviceSearchFragment.ContentState.SINGLE_TIP;
            message = getString(targetState == PageState.SCANNING
                    ? R.string.sharpeyes_target_sn_scanning
                    : targetState == PageState.AUTHORIZING
                    ? R.string.sharpeyes_device_authorizing
                    : targetState == PageState.CONNECTING
                    ? R.string.sharpeyes_target_sn_connecting : R.string.sharpeyes_device_not_found);
        } else if (snapshot.pageState == PageState.SCANNING) {
            // With a list, SCANNING keeps the scanning list. Other states show the finished list,
            // or the empty view with the not-found text when no device was found.
            content = DeviceSearchFragment.ContentState.LIST_SCANNING;
        } else if (!snapshot.devices.isEmpty()) {
            content = DeviceSearchFragment.ContentState.LIST_FINISHED;
        } else {
            content = DeviceSearchFragment.ContentState.EMPTY;
            message = getString(R.string.sharpeyes_device_not_found);
        }
        searchFragment.render(content, message, snapshot.refresh, snapshot.devices);
        switchChildFragment(searchFragment, "DeviceSearchFragment");
    }

    public final void showNearbyPage() {
        if (nearbyFragment == null) {
            Fragment existing = getChildFragmentManager().findFragmentByTag("DeviceNearbyFragment");
            nearbyFragment = existing instanceof DeviceNearbyFragment
                    ? (DeviceNearbyFragment) existing : new DeviceNearbyFragment();
        }
        // The device is set on every call, because nearby renders follow placement and orientation
        // changes of the connected device.
        nearbyFragment.setDevice(deviceManager.getConnectedDevice());
        switchChildFragment(nearbyFragment, "DeviceNearbyFragment");
    }

    public final void showNoPermissionPage(PageState state) {
        if (noPermissionFragment == null) {
            Fragment existing = getChildFragmentManager().findFragmentByTag("NoPermissionFragment");
            noPermissionFragment = existing instanceof NoPermissionFragment
                    ? (NoPermissionFragment) existing : new NoPermissionFragment();
            noPermissionFragment.setOnActionListener(this::onNoPermissionAction);
            noPermissionFragment.setOnRefreshListener(this::refreshNoPermissionPage);
        }
        // resetState runs on every show before new content is set, because one instance serves all
        // seven guide states.
        noPermissionFragment.resetState();
        updateNoPermissionContent(state);
        switchChildFragment(noPermissionFragment, "NoPermissionFragment");
    }

    /**
     * Pull-to-refresh on a guide page only re-reads the texts for the current pageState and then
     * ends the refresh indicator. It does not re-check permissions or restart a search.
     */
    private void refreshNoPermissionPage() {
        updateNoPermissionContent(pageState);
        noPermissionFragment.completeRefresh();
    }

    public final void updateNoPermissionContent(PageState state) {
        if (noPermissionFragment == null || !isAdded()) {
            return;
        }
        String brand = getBrandName();
        String message = "";
        String button = "";
        // The link stays visible except for BLUETOOTH_NOT_SUPPORTED, which also keeps an empty
        // button text.
        int linkVisibility = View.VISIBLE;
        switch (state) {
            case REQUEST_PERMISSION:
                message = getRequestPermissionMessage();
                button = getString(R.string.sharpeyes_go_authorize);
                break;
            case GUIDE_TO_SETTINGS:
                message = getPermissionGuideMessage();
                button = getString(R.string.sharpeyes_go_authorize);
                break;
            case ENABLE_BLUETOOTH:
                message = getString(R.string.sharpeyes_enable_bluetooth, brand);
                button = getString(R.string.sharpeyes_go_enable);
                break;
            case ENABLE_LOCATION:
                message = getString(R.string.sharpeyes_enable_location, brand);
                button = getString(R.string.sharpeyes_go_enable);
                break;
            case GUIDE_ORIENTATION_SETTINGS:
                message = getString(R.string.sharpeyes_orientation_permission_guide, brand);
                button = getString(R.string.sharpeyes_go_authorize);
                break;
            case DEVICE_PAIRED:
                message = getString(R.string.sharpeyes_device_paired_hint);
                button = getString(R.string.sharpeyes_go_to_settings);
                break;
            case BLUETOOTH_NOT_SUPPORTED:
                message = getString(R.string.sharpeyes_bluetooth_not_supported);
                linkVisibility = View.GONE;
                break;
            // Unlisted states leave the message and button empty.
            default:
                break;
        }
        noPermissionFragment.setMessage(message);
        noPermissionFragment.setButtonText(button);
        noPermissionFragment.setLinkVisibility(linkVisibility);
    }

    /**
     * Returns an empty string when detached, so snapshot building never calls getString on a
     * fragment without a context.
     */
    public final String getRequestPermissionMessage() {
        if (!isAdded()) {
            return "";
        }
        String[] required = getRequiredPermissions();
        boolean denyBluetooth = false;
        boolean denyLocation = false;
        for (String permission : required) {
            boolean denied = ContextCompat.checkSelfPermission(requireContext(), permission)
                    != PackageManager.PERMISSION_GRANTED;
            if (!denied) {
                continue;
            }
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                denyLocation = true;
            } else {
                denyBluetooth = true;
            }
        }
        // Bluetooth-type permissions are named first because checkPermissions requests them first.
        // If only fine location is missing and coarse is granted, the precise-location text
        // applies; if nothing is missing, the Bluetooth text is the fallback.
        if (denyBluetooth) {
            return getString(R.string.sharpeyes_need_bluetooth_permission, getBrandName());
        }
        boolean hasCoarseLocation = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (denyLocation && hasCoarseLocation) {
            return getString(R.string.sharpeyes_need_location_precise_permission, getBrandName());
        }
        if (denyLocation) {
            return getString(R.string.sharpeyes_need_location_permission, getBrandName());
        }
        return getString(R.string.sharpeyes_need_bluetooth_permission, getBrandName());
    }

    public final String getPermissionGuideMessage() {
        if (!isAdded()) {
            return "";
        }
        String[] required = getRequiredPermissions();
        boolean denyBluetooth = false;
        boolean denyLocation = false;
        for (String permission : required) {
            boolean denied = ContextCompat.checkSelfPermission(
                    requireContext(), permission) != PackageManager.PERMISSION_GRANTED;
            if (!denied) {
                continue;
            }
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                denyLocation = true;
            } else {
                denyBluetooth = true;
            }
        }
        boolean hasCoarseLocation = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Precise means fine location is denied while coarse is granted, the state left by
        // granting only approximate location.
        boolean denyPreciseLocation = denyLocation && hasCoarseLocation;
        String brand = getBrandName();
        // The most specific combination is tried first. Example: CONNECT and FINE denied with
        // COARSE granted gives the nearby-and-precise text; FINE and COARSE both denied with
        // Bluetooth granted gives the location-only text.
        if (denyBluetooth && denyPreciseLocation) {
            return getString(R.string.sharpeyes_permission_nearby_and_location_precise, brand);
        }
        if (denyBluetooth && denyLocation) {
            return getString(R.string.sharpeyes_permission_nearby_and_location, brand);
        }
        if (denyBluetooth) {
            return getString(R.string.sharpeyes_permission_nearby_only, brand);
        }
        if (denyPreciseLocation) {
            return getString(R.string.sharpeyes_permission_location_precise_only, brand);
        }
        if (denyLocation) {
            return getString(R.string.sharpeyes_permission_location_only, brand);
        }
        return getString(R.string.sharpeyes_permission_open, brand);
    }

    public final void switchChildFragment(Fragment fragment, String tag) {
        if (!isAdded()) { SeLogger.log(TAG, "switchFragment: Fragment not attached, skip"); return; }
        // Re-selecting the current page does nothing; in-place updates were already handed to it
        // by the caller.
        if (currentFragment == fragment) {
            return;
        }
        // After recreation, the restored child may already sit in the container. Adopting it as
        // current avoids replacing it with itself.
        boolean transactionSkipped = currentFragment == null
                && getChildFragmentManager().findFragmentById(R.id.fragment_container) == fragment;
        currentFragment = fragment;
        if (transactionSkipped) {
            return;
        }
        // On the render path, updatePageState has already returned if the child state was saved,
        // so a plain commit is used.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .commit();
    }

    public final void onPullRefresh() {
        UiAnalytics.trackEvent("sharpeyes_ui_connect_pull_refresh");
        if (deviceManager == null) {
            return;
        }
        // A broken environment redirects to its guide page instead of searching.
        if (redirectIfEnvironmentBroken()) {
            return;
        }
        // If the search has not been started for this view yet, refreshState starts it through
        // ensureSearchReady instead of restarting it.
        if (searchEnvEnabled && !stateChecked) {
            refreshState();
            return;
        }
        deviceManager.restartSearch(getView());
        refreshState();
    }

    /**
     * Start connecting to the device clicked in the search list.
     */
    public final void onDeviceClicked(IDockDevice device) {
        if (redirectIfEnvironmentBroken()) {
            return;
        }
        // Both MAC fields carry the same address. The name and the address fall back to empty
        // strings when missing.
        UiAnalytics.trackEventWithParams("sharpeyes_ui_connect_click_connect", 0,
                new Pair<>("device_name", device.deviceName.get() != null ? device.deviceName.get() : ""),
                new Pair<>("device_sn", device.getDeviceSn()),
                new Pair<>("device_adv_mac_suffix",
                        device.getBluetoothDevice() != null ? device.getBluetoothDevice().getAddress() : ""),
                new Pair<>("device_mac", device.getBluetoothDevice() != null ? device.getBluetoothDevice().getAddress() : ""));
        // targetSn is set before the dialog opens, so refreshState can mark this row connecting or
        // connected.
        targetSn = device.getDeviceSn();
        if (connectDialog != null) {
            // When the dialog flow finishes, the callback clears the row state and targetSn
            // through onDeviceDisconnected.
            connectDialog.show(device, SharpEyesDeviceManager.TargetSource.DEVICE_CONNECTION_PAGE,
                    () -> onConnectFlowDone(device));
        }
    }

    /**
     * Guide the user to system app settings.
     */
    public final boolean openAppSettings() {
        UiAnalytics.trackEvent("sharpeyes_ui_connect_click_go_settings");
        // Returns false when the intent cannot be started, which lets openOrientationSettings fall
        // back further.
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", requireContext().getPackageName(), null));
            startActivity(intent);
            return true;
        } catch (Exception e) {
            SeLogger.log(TAG, "Failed to open app settings: " + e.getMessage());
            return false;
        }
    }



    /**
     * Open the intent for system Bluetooth pairing.
     */
    public final void openBluetoothPairingSettings() {
        // Unlike openBluetoothSettings, this records no analytics event.
        try {
            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        } catch (Exception e) {
            SeLogger.log(TAG, "Failed to open bluetooth pairing settings");
        }
    }

    /**
     * Open the system Bluetooth settings page to let user enable Bluetooth.
     */
    public final void openBluetoothSettings() {
        UiAnalytics.trackEvent("sharpeyes_ui_connect_click_enable_bt");
        try {
            startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
        } catch (Exception e) {
            SeLogger.log(TAG, "Failed to open bluetooth settings: " + e.getMessage());
        }
    }

    /**
     * Open the system location settings page so the user can enable device location.
     */
    public final void openLocationSettings() {
        UiAnalytics.trackEvent("sharpeyes_ui_connect_click_enable_location");
        try {
            startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (Exception e) {
            SeLogger.log(TAG, "Failed to open location settings");
        }
    }

    /**
     * Open orientation settings first, then fall back to the app settings.
     */
    public final void openOrientationSettings() {
        UiAnalytics.trackEvent("sharpeyes_ui_connect_click_orientation_settings");
        // A null intent means no settings page is available for this permission, so the guide is
        // dropped right away.
        Intent intent = RomUtils.getPermissionIntent(requireContext());
        if (intent == null) {
            SeLogger.log(TAG, "Orientation settings unavailable after guide shown");
            degradeOrientationGuide("no resolvable settings intent");
            return;
        }
        try {
            // The flag is set before the launch and also when it fails, because the app-settings
            // fallback below also returns through onResume.
            orientationRetry = true;
            startActivity(intent);
            return;
        } catch (RuntimeException error) {
            orientationRetry = true;
            SeLogger.log(TAG, "Failed to open orientation settings: "
                    + error.getClass().getSimpleName() + " " + error.getMessage());
        }
        // Only when both the orientation page and app settings fail is the retry cleared and the
        // orientation guide abandoned.
        if (!openAppSettings()) {
            orientationRetry = false;
            degradeOrientationGuide("vendor and app settings both failed");
        }
    }

    /**
     * Runtime permissions required for searching devices.
     * On Android S+: bluetooth permissions + location permission.
     * On older versions: location permission.
     */
    public final String[] getRequiredPermissions() {
        // Fine location is requested on every version; on API 31 and later it comes after the two
        // Bluetooth runtime permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+: BLUETOOTH_SCAN, BLUETOOTH_CONNECT, LOCATION
            return new String[]{
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
        } else {
            // Below Android 12: LOCATION
            return new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
        }
    }

    /**
     * Refresh when the Bluetooth or location state changes.
     */
    public final void registerSearchEnvReceiver(View view) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                // Refreshes only while getView() is still the view captured at registration;
                // otherwise the broadcast is ignored.
                if (getView() == view) DeviceConnectionFragment.this.refreshState();
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction(LocationManager.MODE_CHANGED_ACTION);
        // A registration failure is only logged and leaves searchEnvReceiver null, so
        // onDestroyView skips unregistering.
        try {
            requireContext().registerReceiver(receiver, filter);
            searchEnvReceiver = receiver;
        } catch (RuntimeException e) {
            SeLogger.log(TAG, "Failed to observe search environment: " + e.getMessage());
        }
    }

    /**
     * Prepare the search while the search environment check is enabled.
     * Returns false when the search state should not be rendered now.
     */
    public final boolean ensureSearchReady() {
        View view = getView();
        // Nothing renders until the fragment is attached and this view is the manager's active
        // page.
        if (!isAdded() || deviceManager == null || !deviceManager.isPageActive(view)) {
            return false;
        }
        // A live dock connection takes over. The flags are cleared because no search is needed,
        // and false tells refreshState not to draw a search state on top.
        if (isDockConnected()) {
            stateChecked = false;
            pendingRefresh = false;
            onDeviceConnected();
            return false;
        }
        if (redirectIfEnvironmentBroken()) {
            return false;
        }
        // Read before the flags are reset below.
        boolean hadPendingRefresh = pendingRefresh;
        if (!stateChecked) {
            // The first search for this view waits for onResume, which calls refreshState again.
            if (!isResumed()) {
                return false;
            }
            stateChecked = true;
            pendingRefresh = false;
            deviceManager.startSearch(view);
            DeviceSearchState searchState = deviceManager.getSearchState();
            // After an interruption, a search that already finished and allows refresh is
            // restarted, so its results reflect the repaired environment.
            if (hadPendingRefresh && searchState.phase == DeviceSearchState.Phase.FINISHED
                    && searchState.canRefresh()) {
                deviceManager.restartSearch(view);
            }
            // Replays the currently selected device through the same observer, so an auto-connect
            // skipped while the environment was broken is tried again.
            if (hadPendingRefresh && deviceObserver != null) {
                deviceObserver.onChange(deviceManager.getSelectedDevice().get());
            }
        }
        return true;
    }

    /**
     * Returns true after rendering a guide page when the environment check finds a problem, and
     * false when the check is off or everything is ready.
     */
    public final boolean redirectIfEnvironmentBroken() {
        if (!searchEnvEnabled) {
            return false;
        }
        PageState environmentState = checkEnvironmentPageState();
        if (environmentState == null) {
            return false;
        }
        // The flags mark the search for a restart once the environment is fixed. The target row
        // and bound device are cleared before the guide page shows.
        stateChecked = false;
        pendingRefresh = true;
        updateSearchConnection(ConnectionState.DISCONNECTED);
        unbindDevice(); updatePageState(environmentState);
        return true;
    }

    /**
     * Open the connection dialog for the selected target device.
     * On success, exit the current page.
     */
    private void autoConnectDevice(IDockDevice device, View view) {
        // The posted call is dropped if the view changed, the page is inactive, the dialog is
        // gone, or another device was selected since the post.
        if (device == null
                || getView() != view
                || !deviceManager.isPageActive(view)
                || connectDialog == null
                || deviceManager.getSelectedDevice().get() != device) {
            return;
        }
        if (redirectIfEnvironmentBroken()) {
            return;
        }
        // Uses the manager's recorded target source. On success the whole page closes through
        // exitPage, unlike a manual click, which only clears the row.
        connectDialog.show(device, deviceManager.getTargetSource(), this::exitPage);
    }

    /**
     * Handle connection errors by updating page state.
     */
    public final void onConnectionError(ConnectionError error) {
        if (error == null) {
            return;
        }
        SeLogger.log(TAG, "Connection error: " + error);
        // Environment errors map to their guide pages, and scan, connect and timeout failures map
        // to the timeout page. Other errors keep the current page.
        switch (error) {
            case BLUETOOTH_NOT_SUPPORTED:
                updatePageState(PageState.BLUETOOTH_NOT_SUPPORTED);
                break;
            case BLUETOOTH_NOT_ENABLED:
                updatePageState(PageState.ENABLE_BLUETOOTH);
                break;
            case LOCATION_NOT_ENABLED:
                updatePageState(PageState.ENABLE_LOCATION);
                break;
            case PERMISSION_DENIED:
                updatePageState(PageState.REQUEST_PERMISSION);
                break;
            case DEVICE_ALREADY_PAIRED:
                // Show device paired guide page
                updatePageState(PageState.DEVICE_PAIRED);
                break;
            case SCAN_FAILED:
            case CONNECT_FAILED:
            case TIMEOUT:
                updatePageState(PageState.SCAN_TIMEOUT);
                break;
            default:
                // Other errors, keep current state
                break;
        }
    }


    /**
     * Play permission request audio.
     */
    public final void playPermissionAudio() {
        try {
            releaseMediaPlayer();
            String[] permissions = getRequiredPermissions();
            // Choose audio resource based on the Android version
            int audioResId;
            // API 31 and later prompt for Bluetooth access, earlier versions only for location,
            // matching getRequiredPermissions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                audioResId = R.raw.sharpeyes_ble_request;
            } else {
                audioResId = R.raw.sharpeyes_location_request;
            }

            if (audioResId != 0) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                AudioHelper.prepareOutput (requireContext());
                // The descriptor is closed right after setDataSource has taken the file range;
                // prepare then runs synchronously before playback.
                android.content.res.AssetFileDescriptor afd = requireContext().getResources()
                    .openRawResourceFd(audioResId);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                mediaPlayer.prepare();
                // Completion releases the player so it is not held after the clip ends.
                mediaPlayer.setOnCompletionListener(mp -> releaseMediaPlayer());
                mediaPlayer.start();
            }
        } catch (Exception e) {
            // Any failure while preparing or playing is only logged; the permission request that
            // follows still runs.
            SeLogger.log(TAG, "Failed to play permission request audio: " + e.getMessage());
        }
    }

    /**
     * Play select device audio notification.
     * Hint user can now select devices from the list.
     */
    public final void playSelectDeviceAudio() {
        try {
            // Stops any permission prompt still playing before this clip starts.
            releaseMediaPlayer();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            AudioHelper.prepareOutput (requireContext());
            android.content.res.AssetFileDescriptor afd = requireContext().getResources()
                .openRawResourceFd(R.raw.sharpeyes_select_device);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(mp -> releaseMediaPlayer());
            mediaPlayer.start();
            SeLogger.log(TAG, "Playing select device audio");
        } catch (Exception e) {
            SeLogger.log(TAG, "Failed to play select device audio: " + e.getMessage());
        }
    }

    /**
     * Release media player resources.
     */
    public final void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                // stop is called only while playing. release runs either way, and the field is
                // cleared even if release throws.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (Exception e) {
                SeLogger.log(TAG, "Failed to release media player: " + e.getMessage());
            }
            mediaPlayer = null;
        }
    }

    /**
     * Exit the SharpEyes page completely.
     */
    private void exitPage() {
        // Prefers the activity's own exit handler and otherwise finishes the activity; nothing
        // happens when detached.
        Activity activity = getActivity();
        if (activity instanceof SharpEyesExitHandler) {
            ((SharpEyesExitHandler) activity).exitSharpEyes();
        } else if (activity != null) {
            activity.finish();
        }
    }

    public final String getBrandName() {
        // Name taken from the current skin and inserted into the guide texts.
        return SharpEyesSkinManager.INSTANCE.getCurrentSkinName();
    }

    /**
     * Store the manager's tick value while this page is active.
     */
    private void onTickChanged(View view, Long value) {
        // Only the active page records the tick, which onDestroyView later passes to releaseTick.
        if (deviceManager.isPageActive(view)) {
            lastTickValue = deviceManager.getTickValue();
        }
    }

    /**
     * Search state callbacks are handled on the main thread.
     */
    private void onSearchStateChanged(View view, DeviceSearchState searchState) {
        // The delivered state is not used; onViewRefresh rereads it through refreshState on the
        // main thread.
        mainHandler.post(() -> onViewRefresh(view));
    }

    private void onDeviceSelected(View view, IDockDevice device) {
        // Posted so autoConnectDevice can check the view and the selection on the main thread.
        mainHandler.post(() -> autoConnectDevice(device, view));
    }

    private void onViewRefresh(View view) {
        // Drops posts meant for a previous view or an inactive page.
        if (getView() == view && deviceManager.isPageActive(view)) {
            refreshState();
        }
    }


    public final void onDeviceDisconnected(IDockDevice device) {
        if (searchFragment != null && device != null) {
            searchFragment.updateConnectionState(device.getDeviceSn(), ConnectionState.DISCONNECTED);
        }
        // targetSn is cleared only when the disconnected device is the selected one.
        if (device != null && device.getDeviceSn().equals(targetSn)) {
            targetSn = null;
        }
    }

    /**
     * Bind to a connected nearby device.
     * A false nearby state shows the setup guide without closing the page.
     */
    public final void onDeviceConnected() {
        // Marks the target row connected even before a connected device object is available.
        updateSearchConnection(ConnectionState.CONNECTED);
        IDockDevice device = deviceManager.getConnectedDevice();
        // Already bound to this device: the observers stay and the page is only re-evaluated.
        if (device != null && device == boundDevice) {
            updatePageForDevice(device);
            return;
        }
        // Any earlier device is released before the attached, placement and orientation observers
        // of the new one are registered.
        unbindDevice();
        // A device without an attached observable cannot be followed, so the nearby guide is shown
        // instead.
        if (device != null && device.deviceAttached != null) {
            nearbyObserver = attached -> onNearbyStateChanged(device, attached);
            device.deviceAttached.regist(nearbyObserver);
            boundDevice = device;
            bindPlacementObserver(device);
            bindOrientationObserver(device);
            updatePageForDevice(device);
            return;
        }
        SeLogger.log(TAG, "Connected device is not ready, show nearby guide");
        updatePageState(PageState.GUIDE_NEARBY);
    }

    private void onOrientationAccessChanged(IDockDevice device, OrientationSensorAccessState access) {
        SeLogger.log(TAG, "Orientation sensor access changed: " + access);
        // Callbacks from a device that is no longer bound are dropped.
        if (!isAdded() || boundDevice != device) {
            return;
        }
        updatePageForDevice(device);
    }

    private void onPlacementCheckChanged(IDockDevice device, PlacementCheckState state) {
        SeLogger.log(TAG, "Placement check changed: " + state);
        if (isAdded() && boundDevice == device) {
            updatePageForDevice(device);
        }
    }

    /**
     * Show the guide-nearby state when the device leaves the base.
     */
    private void onNearbyStateChanged(IDockDevice device, Boolean nearbyState) {
        SeLogger.log(TAG, "Nearby state changed: " + nearbyState + ", thread=" + Thread.currentThread().getName());
        if (!isAdded() || boundDevice != device) {
            return;
        }
        // Back on the base, orientation and placement are re-evaluated. Leaving it, including a
        // null value, shows the nearby guide.
        if (Boolean.TRUE.equals(nearbyState)) {
            updatePageForDevice(device);
            return;
        }
        onDeviceNotNearby();
    }

    /**
     * Handle device not near the mechanical dock.
     */
    public final void onDeviceNotNearby() {
        // The activation flag is only logged; the page always becomes GUIDE_NEARBY.
        boolean omnidirectionalOrientation = SharpEyesMainUIController.getInstance()
                .getActivationState().isActivated();
        SeLogger.log(TAG, "[handleDeviceNotNearby] activated=" + omnidirectionalOrientation
                + ", isAdded=" + isAdded()
                + ", context=" + (getContext() != null));
        updatePageState(PageState.GUIDE_NEARBY);
    }

    /**
     * Clear the observers of the bound device.
     */
    public final void unbindDevice() {
        if (boundDevice != null) {
            if (nearbyObserver != null && boundDevice.deviceAttached != null) {
                boundDevice.deviceAttached.unregist(nearbyObserver);
            }
            if (placementObserver != null) boundDevice.placementCheckState.unregist(placementObserver);
            if (orientationObserver != null) boundDevice.orientationSensorState.unregist(orientationObserver);
        }
        // The fields are cleared even when nothing was bound, so unbindDevice can be called any
        // number of times.
        nearbyObserver = null;
        placementObserver = null;
        orientationObserver = null;
        boundDevice = null;
    }

    /**
     * Continue without orientation evaluation when the orientation guide cannot be shown.
     */
    public final void degradeOrientationGuide(String reason) {
        IDockDevice device = deviceManager == null ? null : deviceManager.getConnectedDevice();
        if (device != null) {
            // The device is marked as having no usable orientation guide. Placement becomes
            // UNAVAILABLE unless it is already INVALID, which is left unchanged.
            device.orientationSensorState.set(
                    OrientationSensorAccessState.REGISTRATION_FAILED_GUIDE_UNAVAILABLE);
            if (device.placementCheckState.get() != PlacementCheckState.INVALID) {
                device.updatePlacementCheck(PlacementCheckState.UNAVAILABLE);
            }
        }
        SeLogger.log(TAG, "[orientationGuide][degrade] " + reason
                + ", continue without orientation evaluation");
        // With no connected device, this renders GUIDE_NEARBY.
        updatePageForDevice(device);
    }

    public final boolean isDockConnected() {
        if (deviceManager == null) {
            return false;
        }
        // Connected means the link state is CONNECTED, a connected device exists and no disconnect
        // is in progress.
        DockManagerState state = deviceManager.getDockManagerState().get();
        return state != null && !deviceManager.isDisconnecting()
                && deviceManager.getConnectedDevice() != null
                && state.getLinkState() == DockManagerState.LinkState.CONNECTED;
    }

    private void onConnectFlowDone(IDockDevice device) {
        // Once the dialog reports the manual connect flow done, the row is reset and the target
        // cleared.
        onDeviceDisconnected(device);
    }

    private void onNoPermissionAction() {
        onPrimaryButtonClick();
    }

    /**
     * Handle primary button click based on current state.
     */
    public final void onPrimaryButtonClick() {
        SeLogger.log(TAG, "Button clicked, current state: " + pageState.name());
        // Each guide page's button opens the matching system page, and onResume re-checks when the
        // user returns. SCAN_TIMEOUT retries the search, and other states do nothing.
        switch (pageState) {
            case REQUEST_PERMISSION:
                SeLogger.log(TAG, "Button action: Request permission again");
                checkPermissions();
                break;
            case GUIDE_TO_SETTINGS:
                SeLogger.log(TAG, "Button action: Go to app settings");
                openAppSettings();
                break;
            case GUIDE_ORIENTATION_SETTINGS:
                SeLogger.log(TAG, "Button action: Go to orientation permission settings");
                openOrientationSettings();
                break;
            case DEVICE_PAIRED:
                SeLogger.log(TAG, "Button action: Go to bluetooth pairing settings");
                openBluetoothPairingSettings();
                break;
            case ENABLE_BLUETOOTH:
                SeLogger.log(TAG, "Button action: Go to bluetooth settings");
                openBluetoothSettings();
                break;
            case ENABLE_LOCATION:
                SeLogger.log(TAG, "Button action: Go to location settings");
                openLocationSettings();
                break;
            case SCAN_TIMEOUT:
                onPullRefresh();
                break;
            case CONNECTED:
                SeLogger.log(TAG, "Button action: No action in CONNECTED state");
                // Device connected, nothing to do
                break;
            default:
                SeLogger.log(TAG, "Button action: No action for state " + pageState.name());
                break;
        }
    }

    /**
     * Check if there are any existing devices in the pairing records.
     */
    public final void updateHasDevices() {
        // Pairing records count as known devices, so the first-found audio in refreshState does
        // not play when paired devices exist.
        hasDevices = !deviceManager.getPairedDevices().get().isEmpty();
        refreshPageState();
    }

    /**
     * Rendered page content, used to skip re-rendering an unchanged page.
     */
    public static final class PageSnapshot {
        public final PageState pageState;
        public final boolean showList;
        public final boolean refresh;
        public final List<IDockDevice> devices;
        @Nullable
        public final String message;
        @Nullable
        public final IDockDevice device;

        public PageSnapshot(PageState pageState, boolean showList, boolean refresh, List<IDockDevice> devices,
                @Nullable String message, @Nullable IDockDevice device) {
            this.pageState = pageState;
            this.showList = showList;
            this.refresh = refresh;
            // The list is copied, so later changes to the search state's list cannot alter a
            // stored snapshot.
            this.devices = new ArrayList<>(devices);
            this.message = message;
            this.device = device;
        }

        public boolean isSameAs(@Nullable PageSnapshot other) {
            // The list is compared with equals and the device by identity. A null other never
            // matches, which forces a render.
            return other != null && pageState == other.pageState && showList == other.showList
                    && refresh == other.refresh && devices.equals(other.devices)
                    && Objects.equals(message, other.message) && device == other.device;
        }
    }
}
