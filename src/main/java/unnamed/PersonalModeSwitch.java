package unnamed;

import android.content.Context;

/**
 * Whether the app runs in personal mode (no organisation's workspace), as the user set it on this
 * device.
 */
public final class PersonalModeSwitch {

    private static final PersonalModeSwitch INSTANCE = new PersonalModeSwitch();

    private PersonalModeSwitch() {
    }

    public static PersonalModeSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return AppContextHolder.getInstance().getContext()
            .getSharedPreferences("personal_mode", Context.MODE_PRIVATE).getBoolean("enabled", false);
    }
}
