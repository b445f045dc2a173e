/*
 * Tracks two integer statuses, both starting at 2, and a popup flag starting true. The status
 * setters only store values, so setCanPopupNps must be called after them: it reads the current
 * statuses once, and getCanPopupNps returns the stored flag without recomputing it. Each method
 * first offers the call to $surgeonFlag through InstrumentAPI.support and skips its body when that
 * call is taken.
 */
package unnamed

import com.alibaba.dingtalk.flashminutes.engine.IFlashMinutes
import com.alibaba.dingtalk.flashminutes.engine.featurestatus.IFlashMInutesSubFeatureStatusService
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

/**
 * 子特性状态
 * 支持
 * 1. 是否弹nps，取决于智能会议和智能章节的状态
 * 2. 智能会议的状态
 * 3. 智能章节的状态
 */
class SubFeatureStatusService constructor(flashMinutes: IFlashMinutes) : FlashMinutesBase(flashMinutes), IFlashMInutesSubFeatureStatusService {
    // 默认状态开启
    @JvmField
    var intelligentMeetingStatus: Int = 2
    @JvmField
    var intelligentChapterStatus: Int = 2
    @JvmField
    var popupNps: Boolean = true

    override fun getCanPopupNps(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-592453341")) {
            return surgeon!!.`surgeon$dispatch`("-592453341", arrayOf<Any?>(this)) as Boolean
        }
        return popupNps
    }

    /**
     * 计算是否可以弹出 nps：智能会议或智能章节状态为 1 时不弹
     */
    override fun setCanPopupNps() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1532606165")) {
            surgeon!!.`surgeon$dispatch`("-1532606165", arrayOf<Any?>(this))
            return
        }
        // This only ever clears the flag. With meeting 1 and chapter 2 it becomes false, and if
        // both are later set back to 2 and this runs again, it stays false because no code here
        // sets it to true.
        if (this.intelligentMeetingStatus == 1 || this.intelligentChapterStatus == 1) {
            this.popupNps = false
        }
    }

    override fun setIntelligentChapterStatus(intelligentChapterStatus: Int) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1657723073")) {
            surgeon!!.`surgeon$dispatch`("1657723073", arrayOf<Any?>(this, intelligentChapterStatus))
            return
        }
        this.intelligentChapterStatus = intelligentChapterStatus
    }

    override fun setIntelligentMeetingStatus(intelligentMeetingStatus: Int) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1936364847")) {
            surgeon!!.`surgeon$dispatch`("1936364847", arrayOf<Any?>(this, intelligentMeetingStatus))
            return
        }
        this.intelligentMeetingStatus = intelligentMeetingStatus
    }

    override fun showIntelligentChapterStatus(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-2133374083")) {
            return surgeon!!.`surgeon$dispatch`("-2133374083", arrayOf<Any?>(this)) as Boolean
        }
        // Any non-zero status counts as shown, so both the default 2 and the value 1 that blocks
        // the popup return true; only 0 hides it.
        return intelligentChapterStatus != 0
    }

    override fun showIntelligentMeetingStatus(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-323270321")) {
            return surgeon!!.`surgeon$dispatch`("-323270321", arrayOf<Any?>(this)) as Boolean
        }
        return intelligentMeetingStatus != 0
    }

    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}
