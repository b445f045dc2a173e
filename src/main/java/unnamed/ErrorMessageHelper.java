package unnamed;

import android.text.TextUtils;

/**
 * The message shown for a failed mail call: the server's message, else a general one for the code.
 */
public final class ErrorMessageHelper {
    private ErrorMessageHelper() {
    }

    public static String getErrorMessage(String code, String message) {
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return AppContextHolder.getAppContext().getString(R.string.cmail_error_general, String.valueOf(code));
    }
}
