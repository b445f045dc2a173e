/*
 * Keeps a map from API name to ApiHandler: register fills it and findHandler reads it, and each
 * registration is logged through LogHelper2 under the "ApiHandlerRegistry" tag. Every method first
 * asks InstrumentAPI.support whether the companion's `$surgeonFlag` takes that method's key. If it
 * does, the call and its arguments go to surgeon$dispatch and the local body is skipped.
 */
package unnamed

import com.alibaba.odyssey.webview.api.ApiHandler
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import java.util.LinkedHashMap

class ApiHandlerRegistry {
    companion object {
        @Transient
        private var `$surgeonFlag` : ISurgeon? = null
    }
    /**
     * LinkedHashMap keeps registration order; registering a name again replaces its handler
     * without moving its place in that order.
     */
    private val handlers: MutableMap<String, ApiHandler> = LinkedHashMap()

    fun register(apiName: String, handler: ApiHandler) {
        var support = "-2079132964"
        var surgeon_supportObject = `$surgeonFlag`
        val isSupport = InstrumentAPI.support(surgeon_supportObject, support)
        if (isSupport) {
            surgeon_supportObject!!.`surgeon$dispatch`(support, arrayOf<Any?>(this, apiName, handler))
        } else {
            log("register, apiName: $apiName")
            handlers[apiName] = handler
        }
    }

    /**
     * Returns null for any name that was never registered.
     */
    fun findHandler(apiName: String): ApiHandler? {
        var support = "713898275"
        var surgeon_supportObject = `$surgeonFlag`
        val isSupport = InstrumentAPI.support(surgeon_supportObject, support)
        if (isSupport) {
            var paramObject = surgeon_supportObject!!.`surgeon$dispatch`(support, arrayOf<Any>(this, apiName))
            return paramObject as ApiHandler?
        } else return handlers[apiName]
    }

    private fun log(vararg args: String) {
        var support = "1259100979"
        var surgeon_supportObject = `$surgeonFlag`
        val isSupport = InstrumentAPI.support(surgeon_supportObject, support)
        if (isSupport) {
            surgeon_supportObject!!.`surgeon$dispatch`(support, arrayOf<Any>(this, args))
        } else LogHelper2.log("ApiHandlerRegistry", *args)
    }
}
