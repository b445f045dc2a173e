package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.dingtalk.permission.annotation.PermissionRequest;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permissions: checks, requests that answer a PermissionCallback, and the tips shown
 * around a request. A request is made by a headless fragment added to the activity, which receives
 * the result and removes itself. A permission refused while the system no longer offers a
 * rationale counts as refused for good; that is remembered in SharedPreferences, since the system
 * does not tell it apart from a permission never asked for.
 */
public final class PermissionHelper {
    private static final String PREFS = "permission_helper";
    private static final String KEY_NEVER_ASK = "never_ask";
    private static final String FRAGMENT_TAG = "unnamed.PermissionHelper";

    private PermissionHelper() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** True when the request result grants every permission asked for. */
    public static boolean isAllGranted(Activity activity, String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null || grantResults.length < permissions.length) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when the system offers a rationale for one of the permissions not held. */
    public static boolean shouldShowRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** True when one of the permissions is not held and was refused for good before. */
    public static boolean isPermanentlyDenied(Activity activity, String... permissions) {
        Set<String> neverAsk = prefs(activity).getStringSet(KEY_NEVER_ASK, new LinkedHashSet<String>());
        for (String permission : permissions) {
            if (!hasPermission(activity, permission) && neverAsk.contains(permission)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks for the permissions not yet held. The callback hears grant at once when all are held
     * (or before Android 6), else once the user answers.
     */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions,
            PermissionCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasPermissions(activity, permissions)) {
            callback.grant();
            return;
        }
        if (activity.isFinishing()) {
            callback.onDenied();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.requestCode = requestCode;
        fragment.permissions = permissions;
        fragment.callback = callback;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG + requestCode).commitAllowingStateLoss();
    }

    /** Asks for the permissions and runs onGranted once all are held; a refusal shows a tip. */
    public static void requestPermissions(final Activity activity, final String[] permissions, int requestCode,
            final Runnable onGranted) {
        requestPermissions(activity, requestCode, permissions, new PermissionCallback() {
            @Override
            public void grant() {
                onGranted.run();
            }

            @Override
            public void onDenied() {
                showDeniedTip(activity, permissions);
            }

            @Override
            public void onNeverAsk() {
                showNeverAskTip(activity, permissions);
            }
        });
    }

    /** Tells the user the permissions were refused, so the feature cannot run. */
    public static void showDeniedTip(Activity activity, String[] permissions) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String text = activity.getString(R.string.permission_denied_tip, labels(activity, permissions));
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public static void notifyDenied(Activity activity, String[] permissions) {
        showDeniedTip(activity, permissions);
    }

    /** Tells the user the permissions must be allowed in the app's settings, with a way there. */
    public static void showNeverAskTip(Activity activity, String[] permissions) {
        showPermissionGuide(activity, permissions);
    }

    public static void showPermissionGuide(final Activity activity, String[] permissions) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.permission_never_ask_tip, labels(activity, permissions)))
                .setPositiveButton(R.string.permission_go_settings, (dialog, which) -> openAppSettings(activity))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Explains why the permissions are needed; the user proceeds with the request or cancels it.
     * The host is the fragment (either kind) or activity asking.
     */
    public static void showRationale(Object host, String[] permissions, final PermissionRequest request) {
        Activity activity = host instanceof androidx.fragment.app.Fragment
                ? ((androidx.fragment.app.Fragment) host).getActivity()
                : host instanceof Fragment ? ((Fragment) host).getActivity()
                : host instanceof Activity ? (Activity) host : null;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.permission_rationale, labels(activity, permissions)))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> request.proceed())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> request.cancel())
                .setOnCancelListener(dialog -> request.cancel())
                .show();
    }

    private static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** The permissions' names as the system shows them, e.g. "Camera, Microphone". */
    private static String labels(Context context, String[] permissions) {
        PackageManager pm = context.getPackageManager();
        Set<String> names = new LinkedHashSet<>();
        for (String permission : permissions) {
            try {
                PermissionInfo info = pm.getPermissionInfo(permission, 0);
                names.add(String.valueOf(info.loadLabel(pm)));
            } catch (PackageManager.NameNotFoundException e) {
                names.add(permission.substring(permission.lastIndexOf('.') + 1));
            }
        }
        return TextUtils.join(", ", names);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Records the permissions refused for good, and forgets those granted since. */
    private static void remember(Activity activity, String[] permissions, int[] grantResults) {
        Set<String> neverAsk = new LinkedHashSet<>(
                prefs(activity).getStringSet(KEY_NEVER_ASK, new LinkedHashSet<String>()));
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                neverAsk.remove(permissions[i]);
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                neverAsk.add(permissions[i]);
            }
        }
        prefs(activity).edit().putStringSet(KEY_NEVER_ASK, neverAsk).apply();
    }

    /** Makes one request on behalf of PermissionHelper and hands the result to its callback. */
    public static class RequestFragment extends Fragment {
        int requestCode;
        String[] permissions;
        PermissionCallback callback;
        private boolean requested;

        @Override
        public void onResume() {
            super.onResume();
            if (callback == null) {
                // recreated without its request: nothing to answer
                remove();
                return;
            }
            if (!requested && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requested = true;
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (!hasPermission(getActivity(), permission)) {
                        missing.add(permission);
                    }
                }
                requestPermissions(missing.toArray(new String[0]), requestCode);
            }
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] asked, int[] grantResults) {
            Activity activity = getActivity();
            PermissionCallback target = callback;
            callback = null;
            remove();
            if (activity == null || target == null) {
                return;
            }
            remember(activity, asked, grantResults);
            if (hasPermissions(activity, permissions)) {
                target.grant();
            } else if (isPermanentlyDenied(activity, asked)) {
                target.onNeverAsk();
            } else {
                target.onDenied();
            }
        }

        private void remove() {
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
