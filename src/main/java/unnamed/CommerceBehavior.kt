package unnamed

import com.alibaba.android.mozisdk.mozi.idl.minutes.CommerceWallModel

/**
 * The purchase state of a recording: the purchase wall the minutes server answers when the user's
 * minutes quota is used up; without an answer there is no wall.
 */
class CommerceBehavior : FlashRecordBehaviorBase() {
    var commerceResult: CommerceResult? = null

    /** The server's answer: the wall to show, or null. */
    class CommerceResult(val commerceWallModel: CommerceWallModel?)
}
