package unnamed

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.alibaba.android.dingtalk.live.rpc.model.treat.TreatOrderSimpleInfoObject
import com.alibaba.android.dingtalk.live.treat.TreatManager

/**
 * The treat-order panel of a live room, shown in the room's view stub: the order up for grabs, or
 * the room's current order when the viewer taps the entry.
 */
class TreatOrderPresenter(
    private val context: Context,
    private val viewStub: ViewStub,
    private val treatManager: TreatManager
) {
    private var panel: View? = null

    /** Shows the room's current order; with none, the panel stays closed. */
    fun onOrderEntryClick(conversationId: String) {
        val order = treatManager.getOrder(conversationId)
        if (order == null) {
            AppLogger5.log("[TreatOrderPresenter]: ", "no order for ", conversationId)
            return
        }
        show(order)
    }

    /** Shows the order up for grabs; it becomes the room's current order. */
    fun showGrabBomb(orderInfo: TreatOrderSimpleInfoObject) {
        treatManager.putOrder(orderInfo)
        show(orderInfo)
    }

    fun destroy() {
        panel?.visibility = View.GONE
        panel = null
    }

    private fun show(order: TreatOrderSimpleInfoObject) {
        val view = panel ?: viewStub.apply { layoutResource = R.layout.live_treat_order_panel }.inflate().also { panel = it }
        view.findViewById<TextView>(R.id.live_treat_order_title).text =
            context.getString(R.string.live_treat_order_title, order.title ?: "")
        view.visibility = View.VISIBLE
    }
}
