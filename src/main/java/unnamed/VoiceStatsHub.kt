/*
 * Forwards voice-to-text performance calls to one shared delegate and returns the delegate's Job.
 * Each method first runs the support check on the private flag with its own key. When the check
 * passes, the receiver and arguments go to the flag's dispatch, and that result, cast to Job?, is
 * returned without touching the delegate. Since each overload has a separate key, one overload can
 * be diverted while the others still forward. The delegate is built once when the object
 * initializes and is never replaced.
 */
package unnamed

import com.alibaba.android.dingtalkbase.widgets.views.voicetext.IVoiceToTextPerformanceManager
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.Impl
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import kotlinx.coroutines.Job
import kotlin.jvm.Transient

/**
 * Singleton [IVoiceToTextPerformanceManager] that forwards every call to [delegate],
 * unless a hot patch takes the call over.
 */
object VoiceStatsHub : IVoiceToTextPerformanceManager {
    /**
     * Each method reads this into a local once, so the check and the dispatch use the same
     * reference even if the field is reassigned in between.
     */
    @Transient
    private var `$surgeonFlag`: ISurgeon? = null

    @JvmField
    val delegate: Impl = ImplFactory.create()

    /**
     * Returns the delegate's Job or the dispatched one; a null result passes through unchanged
     * either way.
     */
    override fun commitDone(): Job? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1090512019")) {
            return surgeon!!.`surgeon$dispatch`("-1090512019", arrayOf<Any?>(this)) as Job?
        }
        return delegate.commitDone()
    }

    /**
     * The nullable flag and lengths are forwarded as they are; in the dispatch array they follow
     * the receiver in declaration order.
     */
    override fun endSession(isTidyTimeout: Boolean?, originalTextLength: Int?, tidiedTextLength: Int?): Job? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1994410292")) {
            return surgeon!!.`surgeon$dispatch`(
                "-1994410292",
                arrayOf<Any?>(this, isTidyTimeout, originalTextLength, tidiedTextLength),
            ) as Job?
        }
        return delegate.endSession(isTidyTimeout, originalTextLength, tidiedTextLength)
    }

    /**
     * Same as the three-argument overload plus trackingSessionId, which is boxed into the argument
     * array; this overload has its own dispatch key.
     */
    override fun endSession(
        isTidyTimeout: Boolean?,
        originalTextLength: Int?,
        tidiedTextLength: Int?,
        trackingSessionId: Long,
    ): Job? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "891663096")) {
            return surgeon!!.`surgeon$dispatch`(
                "891663096",
                arrayOf<Any?>(this, isTidyTimeout, originalTextLength, tidiedTextLength, trackingSessionId),
            ) as Job?
        }
        return delegate.endSession(isTidyTimeout, originalTextLength, tidiedTextLength, trackingSessionId)
    }

    /**
     * timeoutType may be null and is forwarded to the delegate without a check.
     */
    override fun markTimeout(timeoutType: String?): Job? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-943690636")) {
            return surgeon!!.`surgeon$dispatch`("-943690636", arrayOf<Any?>(this, timeoutType)) as Job?
        }
        return delegate.markTimeout(timeoutType)
    }

    /**
     * sequence and data go to the delegate as given; in the dispatch array, sequence is boxed.
     */
    override fun onAudioFragmentSent(sequence: Int, data: ByteArray?): Job? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1103845205")) {
            return surgeon!!.`surgeon$dispatch`("1103845205", arrayOf<Any?>(this, sequence, data)) as Job?
        }
        return delegate.onAudioFragmentSent(sequence, data)
    }

    /**
     * Single-argument form; the overload with trackingSessionId is a separate entry point with a
     * separate key.
     */
    override fun onFinalTextResult(finalText: String?): Job? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1801442111")) {
            return surgeon!!.`surgeon$dispatch`("-1801442111", arrayOf<Any?>(this, finalText)) as Job?
        }
        return delegate.onFinalTextResult(finalText)
    }

    /**
     * The dispatch array order is receiver, finalText, trackingSessionId, and a dispatched handler
     * reading it must match that order.
     */
    override fun onFinalTextResult(finalText: String?, trackingSessionId: Long): Job? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1716257885")) {
            return surgeon!!.`surgeon$dispatch`(
                "-1716257885",
                arrayOf<Any?>(this, finalText, trackingSessionId),
            ) as Job?
        }
        return delegate.onFinalTextResult(finalText, trackingSessionId)
    }

    /**
     * dataLength is a plain Int while isTextTidying may be null; both reach the delegate
     * unchanged.
     */
    override fun onPushReceived(dataLength: Int, isTextTidying: Boolean?): Job? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "2096993092")) {
            return surgeon!!.`surgeon$dispatch`("2096993092", arrayOf<Any?>(this, dataLength, isTextTidying)) as Job?
        }
        return delegate.onPushReceived(dataLength, isTextTidying)
    }

    /**
     * soundLevel is boxed to Float in the dispatch array, and no range check happens here.
     */
    override fun onSoundLevelUpdate(soundLevel: Float): Job? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1989626633")) {
            return surgeon!!.`surgeon$dispatch`("-1989626633", arrayOf<Any?>(this, soundLevel)) as Job?
        }
        return delegate.onSoundLevelUpdate(soundLevel)
    }

    /**
     * newText is forwarded as received, null included.
     */
    override fun onTextUpdate(newText: String?): Job? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1589678817")) {
            return surgeon!!.`surgeon$dispatch`("-1589678817", arrayOf<Any?>(this, newText)) as Job?
        }
        return delegate.onTextUpdate(newText)
    }

    /**
     * Takes no arguments, so only the receiver goes into the dispatch array.
     */
    override fun onTidyDataApplied(): Job? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1624946644")) {
            return surgeon!!.`surgeon$dispatch`("1624946644", arrayOf<Any?>(this)) as Job?
        }
        return delegate.onTidyDataApplied()
    }

    /**
     * Passes the timeout type and session meta together, unlike markTimeout, which forwards only
     * the type.
     */
    override fun reportTimeout(timeoutType: String?, meta: SessionMeta?): Job? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "262964415")) {
            return surgeon!!.`surgeon$dispatch`("262964415", arrayOf<Any?>(this, timeoutType, meta)) as Job?
        }
        return delegate.reportTimeout(timeoutType, meta)
    }

    /**
     * meta is forwarded without a null check, and this object keeps no reference to it.
     */
    override fun setSessionMeta(meta: SessionMeta?): Job? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "95987999")) {
            return surgeon!!.`surgeon$dispatch`("95987999", arrayOf<Any?>(this, meta)) as Job?
        }
        return delegate.setSessionMeta(meta)
    }

    /**
     * The receiver is the only dispatch argument, and the delegate's Job is returned as it is.
     */
    override fun startCommit(): Job? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-764257757")) {
            return surgeon!!.`surgeon$dispatch`("-764257757", arrayOf<Any?>(this)) as Job?
        }
        return delegate.startCommit()
    }

    /**
     * sequence goes to the delegate unchanged; no order against onAudioFragmentSent is enforced
     * here.
     */
    override fun startFrag(sequence: Int): Job? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1865713017")) {
            return surgeon!!.`surgeon$dispatch`("-1865713017", arrayOf<Any?>(this, sequence)) as Job?
        }
        return delegate.startFrag(sequence)
    }

    /**
     * This is the shortest startSession overload; each of the three has its own key and forwards
     * to the matching delegate overload.
     */
    override fun startSession(needTextTidy: Boolean?): Job? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "302727859")) {
            return surgeon!!.`surgeon$dispatch`("302727859", arrayOf<Any?>(this, needTextTidy)) as Job?
        }
        return delegate.startSession(needTextTidy)
    }

    /**
     * Adds scene; the dispatch array holds the receiver, needTextTidy and scene.
     */
    override fun startSession(needTextTidy: Boolean?, scene: String?): Job? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-186677271")) {
            return surgeon!!.`surgeon$dispatch`("-186677271", arrayOf<Any?>(this, needTextTidy, scene)) as Job?
        }
        return delegate.startSession(needTextTidy, scene)
    }

    /**
     * Three-argument form; trackingSessionId is boxed to Long in the dispatch array.
     */
    override fun startSession(
        needTextTidy: Boolean?,
        scene: String?,
        trackingSessionId: Long,
    ): Job? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1096811899")) {
            return surgeon!!.`surgeon$dispatch`(
                "1096811899",
                arrayOf<Any?>(this, needTextTidy, scene, trackingSessionId),
            ) as Job?
        }
        return delegate.startSession(needTextTidy, scene, trackingSessionId)
    }

    /**
     * transactionId may be null and is passed through unchanged.
     */
    override fun startSessionDone(transactionId: String?): Job? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1173521152")) {
            return surgeon!!.`surgeon$dispatch`("1173521152", arrayOf<Any?>(this, transactionId)) as Job?
        }
        return delegate.startSessionDone(transactionId)
    }

    /**
     * The dispatch array is receiver, transactionId, trackingSessionId; otherwise this matches the
     * one-argument form.
     */
    override fun startSessionDone(transactionId: String?, trackingSessionId: Long): Job? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "313290052")) {
            return surgeon!!.`surgeon$dispatch`(
                "313290052",
                arrayOf<Any?>(this, transactionId, trackingSessionId),
            ) as Job?
        }
        return delegate.startSessionDone(transactionId, trackingSessionId)
    }
}
