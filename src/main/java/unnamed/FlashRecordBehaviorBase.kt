package unnamed

import com.alibaba.android.flash.record.FlashRecordState
import com.alibaba.android.flash.record.IFlashRecordSession

/**
 * A part of a flash recording that follows its state. The recording attaches itself before the
 * first state change; [record] is that recording.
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

    /** Called on each state change of the recording. */
    open fun onStateChange(prevState: FlashRecordState, newState: FlashRecordState) {
    }
}
