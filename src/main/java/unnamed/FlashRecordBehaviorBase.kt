package unnamed

import com.alibaba.android.flash.record.FlashRecordState
import com.alibaba.android.flash.record.IFlashRecordSession

/**
 * A part of a flash recording that follows its state. The recording attaches itself before the
 * first state change; [record] is that recording. [onCreate] attaches it when the recording makes
 * its behaviors, [onDestroy] runs when the recording is torn down.
 */
abstract class FlashRecordBehaviorBase {
    private var session: IFlashRecordSession? = null

    /** Binds the behavior to its recording. */
    fun attach(session: IFlashRecordSession) {
        this.session = session
    }

    /** The recording this behavior belongs to; it must have been attached. */
    fun record(): IFlashRecordSession =
        session ?: throw IllegalStateException("behavior not attached to a recording")

    /** Called once when the recording creates the behavior. */
    open fun onCreate(flashRecordSession: IFlashRecordSession) {
        attach(flashRecordSession)
    }

    /** Called once when the recording is destroyed. */
    open fun onDestroy() {
    }

    /** Called on each state change of the recording. */
    open fun onStateChange(prevState: FlashRecordState, newState: FlashRecordState) {
    }
}
