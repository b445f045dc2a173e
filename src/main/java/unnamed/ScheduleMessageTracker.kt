package unnamed

/**
 * Reports how sending a scheduled message ended: accepted by the server, or refused with its
 * error code and reason.
 */
class ScheduleMessageTracker private constructor() {

    fun trackSuccess(richText: Boolean) {
        val props = HashMap<String, String>()
        props["richText"] = richText.toString()
        props["result"] = "success"
        ControlTracker.getInstance().customEvent(EVENT, props)
    }

    fun trackFailure(richText: Boolean, code: String?, reason: String?) {
        val props = HashMap<String, String>()
        props["richText"] = richText.toString()
        props["result"] = "failure"
        props["code"] = code ?: ""
        props["reason"] = reason ?: ""
        ControlTracker.getInstance().customEvent(EVENT, props)
    }

    companion object {
        private const val EVENT = "im_schedule_message_send"

        @JvmStatic
        val instance: ScheduleMessageTracker = ScheduleMessageTracker()
    }
}
