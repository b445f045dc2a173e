/*
 * Reports mini app pull events to an app monitor point named MiniApp/MiniPull, plus one separate
 * PullNull tracker event. The init block registers the point's dimensions the first time the
 * object is used, and every later commit fills those same six keys with an empty measure set.
 * reportEvents turns a list of launch data into one commit per item, with a source label chosen
 * from each item's scheme.
 */
package unnamed

import android.net.Uri
import com.alibaba.mtl.appmonitor.model.DimensionSet
import com.alibaba.mtl.appmonitor.model.DimensionValueSet
import com.alibaba.mtl.appmonitor.model.MeasureSet
import com.alibaba.mtl.appmonitor.model.MeasureValueSet

object MiniPullReporter {

    /**
     * Declares six dimension names; the keys set in commitEvent must match them for the committed
     * values to line up.
     */
    private fun registerDimensions() {
        val dimensionSet: DimensionSet = DimensionSet.create().apply {
            addDimension("event")
            addDimension("source")
            addDimension("type")
            addDimension("rpc")
            addDimension("success")
            addDimension("errorCode")
        }
        val measureSet: MeasureSet = MeasureSet.create()

        ControlTracker.getInstance().register(
            "MiniApp",
            "MiniPull",
            dimensionSet,
            measureSet
        )
    }

    fun commitEvent(
        type: String? = null,
        event: String? = null,
        source: String? = null,
        rpc: Boolean = false,
        success: Boolean = false,
        errorCode: String? = null
    ) {
        // Any Exception from building or committing is caught and logged, so a failed report does
        // not throw to the caller.
        try {
            val dimensionValueSet = DimensionValueSet.create().apply {
                setValue("source", source)
                setValue("type", type)
                setValue("event", event)
                setValue("rpc", rpc.toFlag())
                setValue("success", success.toFlag())
                setValue("errorCode", errorCode)
            }
            val measureValueSet = MeasureValueSet.create()
            ControlTracker.getInstance().commit(
                "MiniApp",
                "MiniPull",
                dimensionValueSet,
                measureValueSet
            )
        } catch (e: Exception) {
            ArTraceLogger.error("mini_pull", "reportEvent: ", e.message, e.cause)
        }
    }

    /**
     * Dimension values are strings, so true is sent as "1" and false as "0".
     */
    private fun Boolean.toFlag(): String {
        return if (this) "1" else "0"
    }


    fun reportEvents(
        list: List<AppLaunchData>?,
        type: String? = null,
        event: String? = null,
        rpc: Boolean = false,
        success: Boolean = false,
        errorCode: String? = null
    ) {
        // A null or empty list commits nothing.
        if (list.isNullOrEmpty()) return
        // There is one commit per item, so a three item list yields three events, each labelled by
        // isPlatformApiUri.
        list.forEach {
            if (isPlatformApiUri(it)) {
                commitEvent(type, event, "Alipay", rpc, success, errorCode)
            } else {
                commitEvent(type, event, "DD", rpc, success, errorCode)
            }
        }
    }

    fun reportPullNull(event: String, code: String, reason: String) {
        val map = mutableMapOf<String, String>()
        map["event"] = event
        map["code"] = code
        map["reason"] = reason
        // This goes through Tracker with its own numeric id, not through the registered
        // MiniApp/MiniPull point.
        Tracker.trackEvent(2021080607, "PullNull", map)
    }

    private fun isPlatformApiUri(bean: AppLaunchData?): Boolean {
        // A null or invalid bean, or a scheme that fails to parse, counts as not matching.
        if(bean != null && bean.isValid()){
            try {
                val uri = Uri.parse(bean.scheme)
                return uri.scheme == "dingtalk" && uri.host == "platformapi"
            } catch (ignored: Exception) {

            }
        }
        return false
    }

    /**
     * This runs once, on first access to the object, so registration comes before any commit made
     * through it.
     */
    init {
        registerDimensions()
    }

}
