package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc.webview.export.WebView;

/**
 * The text zoom the user chose for web pages: kept in preferences and applied to a page's web
 * view as its text zoom (1.0 is 100 %).
 */
public final class FontZoomHelper {
    private static final String PREFS = "h5_font_zoom";
    private static final String KEY_ZOOM = "zoom";
    private static final float DEFAULT_ZOOM = 1.0f;

    private FontZoomHelper() {
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The saved zoom; 1.0 until the user picks one. */
    public static float loadZoom() {
        SharedPreferences prefs = prefs();
        return prefs == null ? DEFAULT_ZOOM : prefs.getFloat(KEY_ZOOM, DEFAULT_ZOOM);
    }

    public static void saveZoom(float zoom) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putFloat(KEY_ZOOM, zoom).apply();
        }
    }

    /** Sets the page's text zoom; nothing for a missing web view. */
    public static void setWebViewZoom(WebView webView, float zoom) {
        if (webView == null) {
            return;
        }
        webView.getSettings().setTextZoom(Math.round(zoom * 100));
    }
}
