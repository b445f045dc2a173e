package unnamed

import android.view.View
import android.view.ViewGroup
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkim.chat.input.pilot.IInputPilotHost
import com.alibaba.android.dingtalkim.chat.input.pilot.base.IChatInputPilot
import com.alibaba.android.dingtalkim.chat.input.pilot.model.InputPilotScene
import com.alibaba.android.dingtalkim.chat.input.pilot.translate.TranslateContainerState
import com.alibaba.android.dingtalkim.models.idl.TranslateResult
import com.alibaba.android.dingtalkim.session.v7.view.SFrameLayout
import com.alibaba.wukong.im.Conversation

/**
 * The common part of the input pilots: the page they serve, the conversation, and the container
 * above the input that shows the pilot's view. Closing hides the container and drops the pilot's
 * data; subclasses add what their kind shows.
 */
abstract class BaseInputPilot(
    private val host: IInputPilotHost,
    val conversation: Conversation,
    private val container: SFrameLayout,
    override val scene: InputPilotScene
) : IChatInputPilot {

    fun getPilotHost(): IInputPilotHost = host

    fun getBaseActivity(): DingtalkBaseActivity = host.activity

    override fun getContainerView(): View = container

    /** Whether the input has the new look (rounded cards instead of a framed container). */
    fun isNewInputStyle(): Boolean = FeatureSwitches.isInputBoxRevampV3Enabled()

    /** Shows view as the pilot's only content. */
    fun addPilotView(container: SFrameLayout, view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        container.removeAllViews()
        container.addView(view)
        container.visibility = View.VISIBLE
    }

    /** The user closed the pilot. */
    open fun onClose() {
        clearPilotData()
        container.visibility = View.GONE
    }

    /** The user asked for the pilot's content in full. */
    open fun onExpand() {
    }

    /** A translation of the input started, arrived or failed. */
    open fun onTranslate(state: TranslateContainerState, result: TranslateResult?) {
    }

    open fun setTranslateText(translateText: String?) {
    }

    override fun clearPilotData() {
    }

    override fun syncPilotData(pilot: IChatInputPilot?) {
    }

    override fun onSendStatusChanged(sending: Boolean) {
    }

    override fun destroy() {
        container.removeAllViews()
    }
}
