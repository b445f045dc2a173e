package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** Whether protected pictures are saved through the secure save (remote switch, off). */
public final class SecureSaveSwitch {
    private SecureSaveSwitch() {
    }

    public static boolean isEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "secure_image_save_android", false);
    }
}
