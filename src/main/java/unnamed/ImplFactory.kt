package unnamed

import com.alibaba.android.dingtalkbase.widgets.views.voicetext.Impl

/**
 * Makes the voice-to-text performance manager.
 */
object ImplFactory {
    @JvmStatic
    fun create(): Impl = Impl()
}
