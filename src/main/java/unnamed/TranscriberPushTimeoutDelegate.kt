/*
 * Adapts a StateListenableTranscriber to TranscribePushDataHandler's initial push timeout
 * delegate: hasEffectiveVoice and onInitialPushTimeout forward to the transcriber's
 * hasEffectiveVoice and onPushTimeout. Each first offers its call to `$surgeonFlag` through
 * InstrumentAPI.support.
 */
package unnamed

import com.alibaba.android.dingtalkim.voice.v2.TranscribePushDataHandler
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

/**
 * VoiceTranscriberFactory.createWithListener builds one when
 * FeatureSwitch.isVoiceMixPushTimeoutAlignmentEnabled is on, wrapping the same transcriber it
 * returns.
 */
class TranscriberPushTimeoutDelegate(
    private val transcriber: StateListenableTranscriber
) : TranscribePushDataHandler.InitialPushTimeoutDelegate {

override fun hasEffectiveVoice(): Boolean {
    var support = "1080973612"
    var surgeon_supportObject = `$surgeonFlag`
    val isSupport = InstrumentAPI.support(surgeon_supportObject, support)
    if (isSupport) {
        var paramObject = surgeon_supportObject!!.`surgeon$dispatch`(support, arrayOf<Any>(this))!!
        return (paramObject as Boolean)
    } else return transcriber.hasEffectiveVoice()
}

override fun onInitialPushTimeout() {
    var support = "1443225883"
    var surgeon_supportObject = `$surgeonFlag`
    val isSupport = InstrumentAPI.support(surgeon_supportObject, support)
    if (isSupport) {
        surgeon_supportObject!!.`surgeon$dispatch`(support, arrayOf<Any>(this))
    } else transcriber.onPushTimeout()
}
    companion object {
        @Transient
        private var `$surgeonFlag` : ISurgeon? = null
    }
}
