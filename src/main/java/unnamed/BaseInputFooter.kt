package unnamed

import android.view.View
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.footer.IFooterHost

/**
 * One footer panel of the tool row (emotions, voice ...): its button type, the view stub its view
 * is inflated from, and the view once bound. The owner keeps every footer in the map by type.
 */
abstract class BaseInputFooter(
    protected val host: IFooterHost,
    val type: RichEditButtonTypeEnum,
    protected val inputFooterMap: Map<out RichEditButtonTypeEnum?, BaseInputFooter>,
) {
    var boundView: View? = null
        private set

    /** Id of the view stub the footer's view is inflated from. */
    abstract fun getLayoutId(): Int

    open fun bindView(footerView: View?) {
        boundView = footerView
    }
}
