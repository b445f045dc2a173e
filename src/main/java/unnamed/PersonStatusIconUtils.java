package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;

/**
 * The icon of a person's status: the drawable "person_status_" followed by the status's icon code.
 */
public final class PersonStatusIconUtils {

    private PersonStatusIconUtils() {
    }

    /** The drawable of the icon code, 0 when the app has none for it. */
    public static int getIconRes(String icon) {
        Context context = Doraemon.getContext();
        if (context == null || TextUtils.isEmpty(icon)) {
            return 0;
        }
        return context.getResources().getIdentifier("person_status_" + icon, "drawable", context.getPackageName());
    }
}
