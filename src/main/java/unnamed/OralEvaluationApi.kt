/*
 * Sends the two oral-evaluation requests, frag and init, to the OralEvaluationService obtained
 * from ServiceLocator2. Each listener is wrapped in a callback that subclasses ApiCallbackBase. A
 * null request is reported to the listener as an "err_parameter" exception, and the service is
 * then not called. Each callback's convertDo returns its input unchanged unless the surgeon flag
 * takes the call. Every method first offers itself to InstrumentAPI.
 */
package unnamed

import com.alibaba.android.dingtalkbase.oral.model.FragOralRequest
import com.alibaba.android.dingtalkbase.oral.model.InitOralRequest
import com.alibaba.android.dingtalkbase.oral.model.InitOralResponse
import com.alibaba.android.dingtalkbase.oral.service.OralEvaluationService
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

object OralEvaluationApi {
    @Transient
    private var `$surgeonFlag`: ISurgeon? = null

    fun requestFragOral(request: FragOralRequest?, listener: ApiEventListener<Void?>?) {
        val surgeon: ISurgeon? = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-2138356007")) {
            surgeon!!.`surgeon$dispatch`("-2138356007", arrayOf(this, request, listener))
        } else {
            // With a null request and a null listener, the call returns without any report.
            if (request == null) {
                if (listener != null) {
                    listener.onException("err_parameter", "err_parameter")
                }

                return
            }

            // The listener is passed through even when null. What the callback does with it
            // happens inside ApiCallbackBase.
            val callback: ApiCallbackBase<Void?, Void?> = FragOralCallback(listener)
            ServiceLocator2.get(OralEvaluationService::class.java)
                .frag(request, callback)
        }
    }

    fun requestInitOral(request: InitOralRequest?, listener: ApiEventListener<InitOralResponse?>?) {
        val surgeon: ISurgeon? = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1472995741")) {
            surgeon!!.`surgeon$dispatch`("1472995741", arrayOf(this, request, listener))
        } else {
            if (request == null) {
                if (listener != null) {
                    listener.onException("err_parameter", "err_parameter")
                }

                return
            }

            val callback: ApiCallbackBase<InitOralResponse?, InitOralResponse?> =
                InitOralCallback(listener)
            ServiceLocator2.get(OralEvaluationService::class.java)
                .init(request, callback)
        }
    }

    class FragOralCallback(apiEventListener: ApiEventListener<Void?>?) :
        ApiCallbackBase<Void?, Void?>(apiEventListener) {
        /**
         * Local behaviour is identity: the value from the service goes out unchanged.
         */
        override fun convertDo(aVoid: Void?): Void? {
            // This reads the nested class's own flag, not the flag of the enclosing object.
            val surgeon: ISurgeon? = `$surgeonFlag`
            return if (InstrumentAPI.support(surgeon, "1885126792")) surgeon?.`surgeon$dispatch`(
                "1885126792",
                arrayOf(this, aVoid)
            ) as Void? else aVoid
        }

        companion object {
            @Transient
            private var `$surgeonFlag`: ISurgeon? = null
        }
    }

    class InitOralCallback(apiEventListener: ApiEventListener<InitOralResponse?>?) :
        ApiCallbackBase<InitOralResponse?, InitOralResponse?>(apiEventListener) {
        /**
         * This reads the companion flag directly, unlike FragOralCallback, which copies it to a
         * local first.
         */
        override fun convertDo(response: InitOralResponse?): InitOralResponse? {
            return if (InstrumentAPI.support(
                    `$surgeonFlag`,
                    "-530897398"
                )
            ) `$surgeonFlag`?.`surgeon$dispatch`(
                "-530897398",
                arrayOf(this, response)
            ) as InitOralResponse? else response
        }

        companion object {
            @Transient
            private var `$surgeonFlag`: ISurgeon? = null
        }
    }
}
