/*
 * Decides whether the AI virtual-background guide may show by first checking a global disable flag
 * and a stored timestamp, and only then deferring to the base checker's own rules.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import java.util.concurrent.TimeUnit

/**
 * 会议 AI 虚拟背景引导检测器：已关闭或记录的时间距今超过 30 天时不再展示。
 */
class ConfAiVbGuideChecker(confSession: IConfSession?) :
    BaseGuideChecker(15, "conf_ai_vb_guide", confSession) {

    override fun checkGuideCanShow(spKey: String?): Boolean {
        return if (DefaultFlags.isDisabled()) {
            false
        } else {
            val defaultFlags = DefaultFlags.getLong(-1L)
            // -1 means no time is stored. For example, a time stored 31 days ago is past the limit
            // and returns false.
            if (defaultFlags != -1L) {
                if (System.currentTimeMillis() - defaultFlags > TimeUnit.DAYS.toMillis(30)) {
                    return false
                }
            }
            super.checkGuideCanShow(spKey)
        }
    }
}
