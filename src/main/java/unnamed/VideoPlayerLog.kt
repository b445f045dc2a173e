/*
 * A singleton holding one Logger and a global enabled switch. logInfo formats a non-empty message
 * and writes it through AppLogger whatever enabled says. logError writes to Log.e only when
 * enabled is true and Doraemon reports debug mode. logAll calls logInfo and then logError. Any
 * Logger method can instead be routed to surgeon$dispatch when InstrumentAPI.support returns true
 * for its id.
 */
package unnamed

import android.util.Log

import com.alibaba.doraemon.Doraemon
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

object VideoPlayerLog {
    val logger: Logger = Logger()
    var enabled: Boolean = true

    class Logger {
        val isEnabled: Boolean
            get() {
                if (InstrumentAPI.support(`$surgeonFlag`, "-1812525285")) {
                    return `$surgeonFlag`!!.`surgeon$dispatch`("-1812525285", arrayOf<Any?>(this)) as Boolean
                }
                return VideoPlayerLog.enabled
            }

        fun logInfo(message: String?, vararg args: Any?) {
            if (InstrumentAPI.support(`$surgeonFlag`, "1833416371")) {
                `$surgeonFlag`!!.`surgeon$dispatch`("1833416371", arrayOf<Any?>(this, message, args))
            } else {
                if (message != null && !message.isEmpty()) {
                    // For example, logInfo("took %d ms", 12) logs "took 12 ms". A pattern that
                    // does not fit args makes String.format throw.
                    val formattedMessage = String.format(message, *args)
                    AppLogger.log("VideoPlayer", "VideoPlayer", formattedMessage)
                }
            }
        }

        fun logError(message: String?, vararg args: Any?) {
            if (InstrumentAPI.support(`$surgeonFlag`, "-1728071992")) {
                `$surgeonFlag`!!.`surgeon$dispatch`("-1728071992", arrayOf<Any?>(this, message, args))
            } else {
                // Both gates come before the null and empty check, so a disabled logger never
                // formats anything.
                if (isEnabled && Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                    if (message == null || message.isEmpty()) return
                    val formattedMessage = String.format(message, *args)
                    Log.e("VideoPlayer", formattedMessage)
                }
            }
        }

        fun logAll(message: String?, vararg args: Any?) {
            if (InstrumentAPI.support(`$surgeonFlag`, "-1295459315")) {
                `$surgeonFlag`!!.`surgeon$dispatch`("-1295459315", arrayOf<Any?>(this, message, args))
                return
            }
            // In debug mode with enabled true, the same message is formatted twice, once for each
            // sink.
            logInfo(message, *args)
            logError(message, *args)
        }

        companion object {
            @Transient
            private var `$surgeonFlag`: ISurgeon? = null
        }
    }
}
