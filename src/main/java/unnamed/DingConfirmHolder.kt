/*
 * Binds one message item's confirmation row and comment view to the ding whose id is stored in the
 * message's "dingId" private extension. bindViews looks up the views, wires the confirm and item
 * clicks, and attaches the shared confirmationListener. bindMessage then fetches the ding
 * asynchronously, or refreshes at once when the same ding is already held. A fetched ding gets the
 * listener added, so later status changes call refreshState. refreshState chooses between the
 * confirm row and the comment view from the current user's confirmation status and whether the
 * message allows comments.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.ding.base.interfaces.DingInterface
import com.alibaba.android.ding.base.objects.ObjectDing
import com.alibaba.android.ding.base.objects.ObjectDing.ConfirmationStatus
import com.alibaba.android.ding.base.objects.ObjectDing.ConfirmationStatus.Unconfirmed
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.widgets.views.comment.CommentView
import com.alibaba.android.dingtalkim.session.DingReceiverMarkHelper
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.im.Message

/**
 * 支持的绑定方法有2个：
 * 1. `bindViews()`: 绑定控件；
 * 2. `bindMessage()`: 绑定消息。
 *
 * 可以先`bindViews()`(ViewHolder创建时)，再`bindMessage()`(ViewHolder刷新时)。
 */
class DingConfirmHolder {
    /**
     * The ding whose id matches the current message's "dingId" extension. It is null until a fetch
     * succeeds, and it is cleared when the holder is rebound to a message with a different id.
     */
    private var dingObject: ObjectDing? = null
    private var activity: Activity? = null
    private var message: Message? = null
    private var commentView: CommentView? = null
    private var confirmLayout: LinearLayout? = null
    private var confirmText: TextView? = null

    //ding详情
    private fun openDingDetail(view: View) {
        // In this method and the others, when InstrumentAPI.support accepts the method's id, the
        // call is handed to surgeonFlag and the body below does not run.
        if (InstrumentAPI.support(surgeonFlag, "-406715794")) {
            surgeonFlag!!.`surgeon$dispatch`("-406715794", this, view)
            return
        }
        val ding = dingObject ?: return
        val act = activity ?: return
        DingInterface.getInstance().openDingDetail(act, ding.getDingId())
    }

    /**
     * One callback instance is shared by every ding this holder shows. It is added to a ding in
     * onDataReceived and removed in unregisterConfirmListener, so at most one held ding has it
     * registered at a time.
     */
    private val confirmationListener: DingObservers.ConfirmationCallback<ConfirmationStatus> =
        object : DingObservers.ConfirmationCallback<ConfirmationStatus>() {
            @Transient
            private var surgeonFlag: ISurgeon? = null

            /**
             * 确认人状态发生变化了
             */
            override fun onStatusChanged(status: ConfirmationStatus?) {
                if (InstrumentAPI.support(surgeonFlag, "-953410213")) {
                    surgeonFlag!!.`surgeon$dispatch`("-953410213", this, status)
                    return
                }
                // The new status is not used directly. refreshState reads it back from dingObject.
                refreshState()
            }

            override fun isIgnoreFetchFromServer(): Boolean {
                if (InstrumentAPI.support(surgeonFlag, "2117238530")) {
                    return surgeonFlag!!.`surgeon$dispatch`("2117238530", this) as Boolean
                }
                return true
            }
        }

    /**
     * 绑定控件
     */
    fun bindViews(view: View?) {
        if (InstrumentAPI.support(surgeonFlag, "-1555455468")) {
            surgeonFlag!!.`surgeon$dispatch`("-1555455468", this, view)
            return
        }
        // A null root leaves every view field unset. The later ?. calls then do nothing, and no
        // listener is attached.
        view ?: return
        commentView = view.findViewById<CommentView?>(R.id.comment_view)
        confirmLayout = view.findViewById<LinearLayout?>(R.id.ll_confirm)
        confirmText = view.findViewById<TextView?>(R.id.tv_confirm)

        confirmText?.setClickable(true)
        confirmText?.setOnClickListener { view ->
            onConfirmButtonClick(view)
        }

        // Attached once per bindViews call, with the view's context and the current uid.
        // bindMessage does not repeat this step.
        confirmationListener.attach(view.getContext(), AppContextHolder.getInstance().getCurrentUid())
        view.setOnClickListener { view -> openDingDetail(view) }
    }

    /**
     * 绑定消息
     *
     * @param activity 承载`CommentView`和`ObjectDing`详情等页面的跳转
     * @param entity 消息
     */
    fun bindMessage(activity: Activity?, entity: Message) {
        if (InstrumentAPI.support(surgeonFlag, "-1582064710")) {
            surgeonFlag!!.`surgeon$dispatch`("-1582064710", this, activity, entity)
            return
        }
        this.activity = activity
        message = entity
        // May be null or empty. loadDing returns early in both cases, so no ding is shown.
        val dingId = entity.privateExtension("dingId")
        val ding = dingObject
        // The holder is being reused for a different ding. Detaching first stops the old ding's
        // status changes from refreshing this row.
        if (ding != null && ding.getDingId() != dingId) {
            unregisterConfirmListener()
            dingObject = null
        }
        // A fetch only starts when no ding is held. Rebinding to the same ding just redraws from
        // the cached object.
        if (dingObject == null) {
            loadDing(dingId)
        } else {
            refreshState()
        }
    }

    //刷新整个状态
    private fun refreshState() {
        if (InstrumentAPI.support(surgeonFlag, "510394910")) {
            surgeonFlag!!.`surgeon$dispatch`("510394910", this)
            return
        }
        val ding = dingObject
        // With no ding, both the confirm row and the comment view are hidden.
        if (ding == null) {
            confirmLayout?.setVisibility(View.GONE)
            commentView?.setVisibility(View.GONE)
            return
        }
        // Only the Receiver and Both identities can count as confirmed. For any other identity,
        // hasConfirmed stays false and the row shows the blue confirm text.
        var hasConfirmed = false
        if (ding.getIdentity() == ObjectDing.Identity.Receiver) {
            hasConfirmed = Unconfirmed != ding.getConfirmationStatus()
        } else if (ding.getIdentity() == ObjectDing.Identity.Both) {
            hasConfirmed = Unconfirmed != ding.getConfirmationStatus()
        }
        val canComment = ChatConversationUtils.isCommentEnabled(message)
        // Exactly one of the two views is visible. Example: a confirmed Receiver on a message with
        // comments enabled shows only the comment view. With comments disabled, it shows the
        // confirm row with gray "confirmed" text.
        confirmLayout?.setVisibility(if (!hasConfirmed || !canComment) View.VISIBLE else View.GONE)
        commentView?.setVisibility(if (hasConfirmed && canComment) View.VISIBLE else View.GONE)
        if (confirmText != null) {
            confirmText?.setText(if (!hasConfirmed) R.string.ding_txt_confirm else R.string.dt_ding_confirmed)
            confirmText?.setTextColor(
                confirmText?.getContext()!!
                .getResources().getColor(if (!hasConfirmed) R.color.text_color_blue else R.color.text_color_gray)
            )
        }
    }

    //查询ding对象
    private fun loadDing(dingId: String?) {
        if (InstrumentAPI.support(surgeonFlag, "310638332")) {
            surgeonFlag!!.`surgeon$dispatch`("310638332", this, dingId)
            return
        }
        // Null and empty ids both skip the fetch, and the views are left in their current state.
        dingId ?: return
        if (dingId.length == 0) {
            return
        }
        val listener: ApiEventListener<ObjectDing?> = object : ApiEventListener<ObjectDing?> {
            @Transient
            private var surgeonFlag: ISurgeon? = null

            override fun onProgress(tag: Any?, progress: Int) {
                if (InstrumentAPI.support(surgeonFlag, "383242199")) {
                    surgeonFlag!!.`surgeon$dispatch`("383242199", this, tag, progress)
                }
            }

            override fun onDataReceived(ding: ObjectDing?) {
                if (InstrumentAPI.support(surgeonFlag, "61667387")) {
                    surgeonFlag!!.`surgeon$dispatch`("61667387", this, ding)
                    return
                }
                ding ?: return
                // The response is dropped if the holder has meanwhile been bound to a message with
                // another dingId. This stops a late reply from showing the wrong ding.
                if (ding.getDingId() != message?.privateExtension("dingId")) {
                    return
                }
                // Removes the listener from the previous ding before swapping in the new one,
                // keeping the single-registration rule.
                unregisterConfirmListener()
                dingObject = ding
                ding.addConfirmationListener(confirmationListener)
                refreshState()
            }

            // Failures are not reported to the views, so dingObject stays as it was.
            override fun onException(errorCode: String?, reason: String?) {
                if (InstrumentAPI.support(surgeonFlag, "-226576078")) {
                    surgeonFlag!!.`surgeon$dispatch`("-226576078", this, errorCode, reason)
                }
            }
        }
        DingInterface.getInstance().fetchDing(dingId, listener)
    }

    private fun unregisterConfirmListener() {
        if (InstrumentAPI.support(surgeonFlag, "1089828776")) {
            surgeonFlag!!.`surgeon$dispatch`("1089828776", this)
            return
        }
        val ding = dingObject ?: return
        // All three branches make the same call, so the listener is removed whatever the identity.
        if (ding.getIdentity() == ObjectDing.Identity.Receiver) {
            ding.removeConfirmationListener(confirmationListener)
        } else if (ding.getIdentity() == ObjectDing.Identity.Both) {
            ding.removeConfirmationListener(confirmationListener)
        } else {
            ding.removeConfirmationListener(confirmationListener)
        }
    }

    /**
     * 确认收到ding
     */
    private fun confirmReceipt() {
        if (InstrumentAPI.support(surgeonFlag, "-1933266894")) {
            surgeonFlag!!.`surgeon$dispatch`("-1933266894", this)
            return
        }
        val ding = dingObject ?: return
        // Confirming is only sent for Receiver or Both identities whose status is still
        // Unconfirmed. Repeated taps after confirming, or taps by any other identity, do nothing.
        if (ding.getIdentity() == ObjectDing.Identity.Receiver && ding.getConfirmationStatus() === Unconfirmed) {
            DingInterface.getInstance().confirmDing(ding)
            // Marks the self-confirmation against this message and ding id, then records the click
            // under "chat_confirm_click".
            DingReceiverMarkHelper.onSelfConfirm(message, ding.getDingId())
            StatisticsTracker.getInstance().ctrlClicked("chat_confirm_click")
        } else if (ding.getIdentity() == ObjectDing.Identity.Both && ding.getConfirmationStatus() === Unconfirmed) {
            DingInterface.getInstance().confirmDing(ding)
            DingReceiverMarkHelper.onSelfConfirm(message, ding.getDingId())
            StatisticsTracker.getInstance().ctrlClicked("chat_confirm_click")
        }
    }

    /**
     * 确认按钮
     */
    private fun onConfirmButtonClick(view: View) {
        if (InstrumentAPI.support(surgeonFlag, "2052408655")) {
            surgeonFlag!!.`surgeon$dispatch`("2052408655", this, view)
            return
        }
        confirmReceipt()
    }

    companion object {
        @Transient
        private var surgeonFlag: ISurgeon? = null
    }
}
