/*
 * Deprecated holder of three nullable strings for a pilot node's UI text, value and extra, all
 * starting as null.
 */
package unnamed

@Deprecated("use InputPilotParam instead")
class LegacyInputPilotParam {
    /**
     * 兼容pilot节点的UI文本
     */
    var pilotKey: String? = null

    /**
     * 兼容pilot节点的value值
     */
    var pilotValue: String? = null

    /**
     * 兼容pilot节点的extra值
     */
    var pilotExtra: String? = null
}
