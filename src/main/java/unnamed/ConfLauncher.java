package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.dingtalk.telebase.TelConfInterface;

/** Starts joining a meeting from a screen. */
public final class ConfLauncher {
    private static final ConfLauncher INSTANCE = new ConfLauncher();

    private ConfLauncher() {
    }

    public static ConfLauncher getInstance() {
        return INSTANCE;
    }

    /** Joins the meeting of the id through the conference module; nothing without an id. */
    public void joinConf(Activity activity, String confId) {
        if (activity == null || TextUtils.isEmpty(confId)) {
            return;
        }
        TelConfInterface.getInstance().joinConference(activity, confId);
    }
}
