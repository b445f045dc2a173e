package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.dingtalkbase.widgets.views.richinput.v3.heightcontroller.HeightProvider;

/**
 * Height providers of the input footers: a share of the screen height, or the footer height (the
 * last keyboard height seen, else 260dp).
 */
public final class HeightProviderFactory {

    static final String PREFS = "input_footer";

    static final String KEY_KEYBOARD_HEIGHT = "keyboard_height";

    private HeightProviderFactory() {
    }

    public static HeightProvider ofScreenRatio(Context context, float ratio) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return () -> Math.round(app.getResources().getDisplayMetrics().heightPixels * ratio);
    }

    /** The footer's height: the stored keyboard height, so footer and keyboard match. */
    public static HeightProvider getProvider(Context context) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return () -> {
            SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            int stored = prefs.getInt(KEY_KEYBOARD_HEIGHT, 0);
            return stored > 0 ? stored : Math.round(260 * app.getResources().getDisplayMetrics().density);
        };
    }

    /** Remembers the keyboard height seen last. */
    public static void saveKeyboardHeight(Context context, int height) {
        if (height > 0) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_KEYBOARD_HEIGHT, height).apply();
        }
    }
}
