/*
 * Creates AbsVoiceTranscriber instances. createDefault and createWithFlags return
 * VoiceTranscriberV2, while createWithListener assembles a StateListenableTranscriber from a push
 * data handler, a network manager and a core. Each method first offers its call to `$surgeonFlag`
 * through InstrumentAPI.support and casts the dispatched result to AbsVoiceTranscriber.
 */
package unnamed

import com.alibaba.android.dingtalkim.voice.v2.AbsVoiceTranscriber
import com.alibaba.android.dingtalkim.voice.v2.TranscribePushDataHandler
import com.alibaba.android.dingtalkim.voice.v2.VoiceTranscriberV2
import com.alibaba.android.dingtalkim.voice.v3.OnNetStateChangeListener
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import kotlin.jvm.JvmStatic

class VoiceTranscriberFactory {
    companion object {
        /**
         * 创建带网络状态监听的语音转写器。
         *
         * @param netStateChangeListener 网络状态变化回调
         */
        @JvmStatic
        fun createWithListener(netStateChangeListener: OnNetStateChangeListener): AbsVoiceTranscriber {
            var support = "-1313144805"
            var surgeon_supportObject = `$surgeonFlag`
            val isSupport = InstrumentAPI.support(surgeon_supportObject, support)
            if (isSupport) {
                // The dispatched result is asserted non-null, so a null from surgeon$dispatch
                // throws instead of being returned.
                var paramObject = surgeon_supportObject!!.`surgeon$dispatch`(support, arrayOf<Any>(this, netStateChangeListener))!!
                return paramObject as AbsVoiceTranscriber
            } else {
                val pushDataHandler = TranscribePushDataHandler()
                pushDataHandler.setPushTimeout(30000)
                val netManager = VoiceTranslateNetManager()
                // The core and the transcriber below share the same netManager instance, and the
                // core also holds the pushDataHandler that may later get the delegate.
                val core = VoiceTranscriberCore(pushDataHandler, netManager, netStateChangeListener)
                // The transcriber must exist before the delegate, because the delegate wraps it.
                val transcriber = StateListenableTranscriber(core, netManager)

                // With the switch off, no initial push timeout delegate is set, so this handler
                // never reaches the transcriber's hasEffectiveVoice or onPushTimeout.
                if (FeatureSwitch.isVoiceMixPushTimeoutAlignmentEnabled()) {
                    pushDataHandler.setInitialPushTimeoutDelegate(TranscriberPushTimeoutDelegate(transcriber))
                }

                return transcriber
            }
        }

        /**
         * 创建默认语音转写器（V2 版本，不带网络状态监听）。
         */
        @JvmStatic
        fun createDefault(): AbsVoiceTranscriber {
            var support = "149131512"
            var surgeon_supportObject = `$surgeonFlag`
            val isSupport = InstrumentAPI.support(surgeon_supportObject, support)
            if (isSupport) {
                var paramObject = surgeon_supportObject!!.`surgeon$dispatch`(support, arrayOf<Any?>(this))!!
                return paramObject as AbsVoiceTranscriber
            } else return VoiceTranscriberV2()
        }

        /**
         * 按给定开关创建 V2 版本的语音转写器。
         *
         * @param sessionLifecycleV2 是否启用 V2 会话生命周期
         * @param captureNpsText     是否捕获 NPS 反馈文本
         */
        @JvmStatic
        fun createWithFlags(sessionLifecycleV2: Boolean, captureNpsText: Boolean): AbsVoiceTranscriber {
            // Both flags go to the VoiceTranscriberV2 constructor unchanged and in the same order.
            var support = "-2098921480"
            var surgeon_supportObject = `$surgeonFlag`
            val isSupport = InstrumentAPI.support(surgeon_supportObject, support)
            if (isSupport) {
                var paramObject = surgeon_supportObject!!.`surgeon$dispatch`(support, arrayOf<Any?>(this, sessionLifecycleV2, captureNpsText) )!!
                return paramObject as AbsVoiceTranscriber
            } else return VoiceTranscriberV2(
                sessionLifecycleV2,
                captureNpsText
            )
        }
        /**
         * All three factory methods read this same field on every call.
         */
        @Transient
        private var `$surgeonFlag` : ISurgeon? = null
    }
}
