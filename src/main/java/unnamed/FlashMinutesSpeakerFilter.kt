/*
 * Decides whether a speaker uid or speaker id passes a filter, using lists from the speaker filter
 * service that FlashMinutesEngine exposes. Both checks follow one rule: a missing service, a null
 * list or an empty list lets every value through; otherwise only listed values pass.
 */
package unnamed

import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine
import com.alibaba.dingtalk.flashminutes.engine.speaker.IFlashMinutesSpeakerFilterService
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

class FlashMinutesSpeakerFilter : SpeakerFilterBase() {

    @JvmField
    var speakerFilterService: IFlashMinutesSpeakerFilterService?

    init {
        // Read once, at construction. If flashMinutes is null, the field stays null and both
        // checks accept everything until the field is reassigned.
        speakerFilterService = FlashMinutesEngine.getInstance().flashMinutes?.speakerFilterService
    }

    override fun isSpeakerUid(uid: String): Boolean {
        if (InstrumentAPI.support(`$surgeonFlag`, "-555185232")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`("-555185232", arrayOf<Any?>(this, uid)) as Boolean
        }
        var uidList = speakerFilterService?.speakerUidList
        if (uidList == null || uidList.isEmpty()) {
            // An empty list means no restriction: any uid returns true, even one that appears
            // nowhere.
            return true
        }
        return uidList.contains(uid)
    }

    override fun isSpeakerId(speakerId: String): Boolean {
        if (InstrumentAPI.support(`$surgeonFlag`, "-2012786861")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`("-2012786861", arrayOf<Any?>(this, speakerId)) as Boolean
        }
        val idList = speakerFilterService?.speakerIdList

        if (idList == null || idList.isEmpty()) {
            return true
        }

        return idList.contains(speakerId)
    }

    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}
