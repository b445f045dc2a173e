/*
 * Creates a TreatOrderPresenter when the plugin is installed and routes two UI events to it. The
 * presenter exists only if a TreatManagerProvider plugin supplies a TreatManager at install time.
 * Otherwise mPresenter stays null, and both events are ignored.
 */
package unnamed

import android.content.Context
import android.view.ViewStub
import com.alibaba.android.avbase.event.Event
import com.alibaba.android.dingtalk.live.rpc.model.treat.TreatOrderSimpleInfoObject
import com.alibaba.android.dingtalk.live.treat.TreatManager

/**
 * 买单订单详情插件
 */
internal class TreatOrderDetailPlugin(
    private val context: Context,
    private val viewStub: ViewStub
) : PluginBase() {

    companion object {
        private const val TAG = "TreatOrderDetailPlugin"
    }

    private var mPresenter: TreatOrderPresenter? = null

    /**
     * The getter re-queries the provider plugin on every access and caches nothing.
     */
    private val mTreatManager: TreatManager?
        get() {
            val manager = getPlugin(TreatManagerProvider::class.java)
            return manager?.getTreatManager()
        }

    override fun onPluginInstalled() {
        super.onPluginInstalled()
        AppLogger5.log("[$TAG]: ", "onPluginInstalled")
        // The manager is copied into a local so that one lookup is both null-checked and passed to
        // the presenter.
        val treatManager = mTreatManager
        if (treatManager != null) {
            mPresenter = TreatOrderPresenter(context, viewStub, treatManager)
        }
    }

    override fun onEvent(event: Event?, obj: Any?) {
        when (event) {
            Event.UI_CLICK_TREAT_ORDER_ENTRY -> {
                // 点击买单入口按钮
                val conversationId = obj as? String ?: return
                mPresenter?.onOrderEntryClick(conversationId)
            }
            Event.UI_SHOW_TREAT_GRAB_BOMB -> {
                // 显示抢单弹窗
                val orderInfo = obj as? TreatOrderSimpleInfoObject ?: return
                mPresenter?.showGrabBomb(orderInfo)
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger5.log("[$TAG]: ", "onDestroy")
        mPresenter?.destroy()
    }
}
