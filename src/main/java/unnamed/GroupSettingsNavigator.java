package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens the settings page of the group whose chat the activity shows; the chat's own extras
 * (the conversation) are handed on to the page.
 */
public final class GroupSettingsNavigator {
    public static final String ROUTE = "https://qr.chatapp.example/im/group_settings.html";

    private GroupSettingsNavigator() {
    }

    public static boolean open(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        final Bundle extras = activity.getIntent() == null ? null : activity.getIntent().getExtras();
        return new Navigator(activity).to(ROUTE, intent -> {
            if (extras != null) {
                intent.putExtras(extras);
            }
            return intent;
        });
    }
}
