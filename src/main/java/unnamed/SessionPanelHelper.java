package unnamed;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Closes the panel the session list shows over itself (a dialog fragment tagged
 * "session_panel"), if one is open.
 */
public final class SessionPanelHelper {
    public static final String TAG_PANEL = "session_panel";

    private SessionPanelHelper() {
    }

    public static void dismiss(Activity activity) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        Fragment panel = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(TAG_PANEL);
        if (panel instanceof DialogFragment) {
            ((DialogFragment) panel).dismissAllowingStateLoss();
        }
    }
}
