/*
 * Adapts an optional SslErrorHandler to the APSslErrorHandler interface. cancel forwards to the
 * wrapped handler and does nothing when it is null. Either method can instead be routed to
 * surgeon$dispatch when InstrumentAPI.support returns true for its id.
 */
package unnamed

import com.alibaba.alimei.cmail.widget.webview.APSslErrorHandler
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.uc.webview.export.SslErrorHandler

class SslErrorHandlerWrapper(@JvmField val handler: SslErrorHandler?) : APSslErrorHandler {

    override fun proceed() {
        if (InstrumentAPI.support(`$surgeonFlag`, "-1663235929")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("-1663235929", arrayOf<Any?>(this))
            return
        }
        // Never proceeds past an SSL error.
    }

    override fun cancel() {
        if (InstrumentAPI.support(`$surgeonFlag`, "-975790565")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("-975790565", arrayOf<Any?>(this))
            return
        }
        handler?.cancel()
    }

    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}
