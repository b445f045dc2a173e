package unnamed;

import android.content.Context;

/**
 * Where the signed-in user registered from (for example "register_source_attendance" for a
 * sign-up started at an attendance machine), as the sign-up stored it in the "user_register"
 * preferences; empty when unknown.
 */
public final class RegisterSourceHolder {
    private RegisterSourceHolder() {
    }

    public static String getRegisterSource() {
        Context context = AppContextHolder.getAppContext();
        return context == null ? ""
                : context.getSharedPreferences("user_register", Context.MODE_PRIVATE).getString("register_source", "");
    }
}
