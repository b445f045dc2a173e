package unnamed

import com.alibaba.android.dingtalk.live.treat.TreatManager

/**
 * The live room plug-in that holds the room's TreatManager.
 */
interface TreatManagerProvider {
    fun getTreatManager(): TreatManager?
}
