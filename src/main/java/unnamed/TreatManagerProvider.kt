package unnamed

import com.alibaba.android.dingtalk.live.treat.TreatManager

/**
 * The live room plug-in that would hold the room's TreatManager (TreatOrderDetailPlugin looks it
 * up); no plug-in of the app is one.
 */
interface TreatManagerProvider {
    fun getTreatManager(): TreatManager?
}
