/*
 * Picks a maximum screenshot height from runtime memory pressure and device RAM level, and uses
 * 10000 below Android O or under any other memory state.
 */
package unnamed

import android.os.Build
import com.alibaba.dingtalk.memory.monitor.DeviceRamLevel
import com.alibaba.dingtalk.memory.monitor.RuntimeMemLevel

object ScreenShotLimits {
    fun getLimitHeight(): Int {
        var limitHeight = 10000
        if (ToastUtils3.isSdkAtLeast(Build.VERSION_CODES.O)) {
            val liveDataValue = MemoryMonitor.runtimeMemLevel()
            val ramLevel = DeviceRamLevel.current()
            // NORMAL pressure gives 50000 on HIGH RAM and 25000 on MEDIUM RAM; MODERATE pressure
            // gives 25000 only on HIGH RAM.
            if (liveDataValue == RuntimeMemLevel.NORMAL) {
                if (ramLevel >= DeviceRamLevel.HIGH) {
                    limitHeight = 50000
                } else if (ramLevel >= DeviceRamLevel.MEDIUM) {
                    limitHeight = 25000
                }
            } else if (liveDataValue == RuntimeMemLevel.MODERATE && ramLevel >= DeviceRamLevel.HIGH) {
                limitHeight = 25000
            }
        }
        Logger.info("ChatAppendScreenShotLimit", "getLimitHeight=$limitHeight")
        return limitHeight
    }
}
