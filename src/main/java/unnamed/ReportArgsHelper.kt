package unnamed

/** The arguments a recording's events are reported with: its task, org, entry and business. */
object ReportArgsHelper {
    @JvmStatic
    fun build(taskId: Long?, orgId: Long, from: String?, bizType: String?): MutableMap<String, String> {
        val args = HashMap<String, String>()
        if (taskId != null) {
            args["taskId"] = taskId.toString()
        }
        args["orgId"] = orgId.toString()
        if (!from.isNullOrEmpty()) {
            args["from"] = from
        }
        if (!bizType.isNullOrEmpty()) {
            args["bizType"] = bizType
        }
        return args
    }
}
