package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.laiwang.photokit.picker.edit.activity.CameraActivity;

/**
 * The app's own camera for the album picker. It is used only when switched on in the local
 * "photo_plugin_config" settings; otherwise the picker opens the system camera.
 */
@RegisterPlugin("module_photo_camera")
public class CameraPlugin extends BasePlugin {

    public boolean isEnabled() {
        Context context = Doraemon.getContext();
        return context != null && context.getSharedPreferences(PhotoPluginConfig.PREFS, Context.MODE_PRIVATE)
                .getBoolean("camera_plugin_enabled", false);
    }

    /** Opens the camera; the picture's uri comes back in the result's data. */
    @SuppressWarnings("deprecation")
    public void startCapture(Fragment fragment, int requestCode) {
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        fragment.startActivityForResult(new Intent(fragment.getContext(), CameraActivity.class), requestCode);
    }
}
