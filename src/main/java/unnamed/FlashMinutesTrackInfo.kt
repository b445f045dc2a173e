/*
 * Mutable holder of flash minutes tracking fields. Times default to zero, enabled to true and live
 * to false.
 */
package unnamed

class FlashMinutesTrackInfo {
    var createTime: Long = 0

    var bizId: String? = null

    var title: String? = null

    var taskId: String? = null

    var enabled = true

    var source: String? = null

    var live = false
    var startTime: Long = 0
    var referrer: String? = null

    var extraParams: Map<String,String>? = null
}
