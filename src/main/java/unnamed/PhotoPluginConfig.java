package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.Doraemon;

/**
 * The photo kit's device and feature settings (smart album, wide-colour decoding, full-screen
 * decoding, special device models). A value stored locally in the "photo_plugin_config" settings
 * wins; otherwise the remote default holds, which is off here.
 */
@RegisterPlugin("module_photo_config")
public class PhotoPluginConfig extends BasePlugin {
    static final String PREFS = "photo_plugin_config";

    private static boolean flag(String key) {
        Context context = Doraemon.getContext();
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    /** Whether the device decodes wide-colour pictures into sRGB well. */
    public boolean isDeviceCapable() {
        return flag("device_capable");
    }

    public boolean isSmartAlbumAvailable() {
        return flag("smart_album_available");
    }

    public boolean isEnabled() {
        return flag("enabled");
    }

    public boolean isAvailable() {
        return flag("available");
    }

    public boolean isSupported() {
        return flag("supported");
    }

    public boolean isAllowed() {
        return flag("allowed");
    }

    public boolean isReady() {
        return flag("ready");
    }

    public boolean isActive() {
        return flag("active");
    }

    /** Decodes local previews at full-screen size rather than half. */
    public boolean isFullScreenDecodeEnabled() {
        return flag("full_screen_decode");
    }

    /** The special-model list (JSON); the stored one, else the default given. */
    public String getSpecialModelConfig(String defaultValue) {
        Context context = Doraemon.getContext();
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("special_model_config", defaultValue);
    }
}
