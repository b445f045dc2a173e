/*
 * Watches device tilt. When the reading settles near a new right angle while system auto-rotate is
 * on, it asks ScreenOrientationUtils to update the activity with the current lock flag. Callbacks
 * arrive only after enable() is called on the listener.
 */
package unnamed

import android.hardware.SensorManager
import android.provider.Settings
import android.view.OrientationEventListener
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity

/**
 * 屏幕方向旋转监听器。
 * 监听物理设备方向变化，同步更新 Activity 屏幕方向。
 *
 * @param activity 会议相关 Activity，用于更新屏幕方向
 */
class ScreenRotationListener(
    private val activity: TeleVideoConfActivity,
) : OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
    var isScreenRotationLocked: Boolean = false

    /**
     * Holds the last bucketed angle. It starts at -1, so the first reading near a right angle
     * always counts as a change.
     */
    private var lastRotate = -1

    override fun onOrientationChanged(orientation: Int) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return
        }
        // Readings within 10 degrees of 0, 90, 180 or 270 snap to that angle, so 95 gives 90.
        // Others, such as 45, keep lastRotate and never trigger an update.
        val newRotation = when {
            orientation > 350 || orientation < 10 -> 0  // 正常方向（0度）
            orientation > 80 && orientation < 100 -> 90
            orientation > 170 && orientation < 190 -> 180
            orientation > 260 && orientation < 280 -> 270
            else -> lastRotate
        }
        try {
            // With auto-rotate off, this returns before lastRotate changes, so the first change
            // after auto-rotate is turned back on still triggers an update.
            if (android.provider.Settings.System.getInt(
                    activity.contentResolver, android.provider.Settings.System.ACCELEROMETER_ROTATION
                ) == 0
            ) {
                return
            }
        } catch (e: Settings.SettingNotFoundException) {
            // 读取不到自动旋转设置时继续处理
        }
        if (lastRotate != newRotation) {
            lastRotate = newRotation
            // Only the lock flag is passed on; newRotation serves just to detect the change.
            ScreenOrientationUtils.updateOrientation(activity, isScreenRotationLocked)
        }
    }
}
