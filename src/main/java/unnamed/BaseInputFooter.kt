package unnamed

import android.view.View
import android.view.ViewStub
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

    /** Id of the view stub the footer's view is inflated from (in the host's footer container). */
    open val layoutResId: Int
        get() = getLayoutId()

    /** The same id, for footers that give it as a function. */
    open fun getLayoutId(): Int = 0

    open fun bindView(footerView: View?) {
        boundView = footerView
    }

    /**
     * Inflates the footer's view from its stub in the host's footer container and binds it, the
     * first time; later calls keep the bound view.
     */
    fun ensureViewInflated(): View? {
        boundView?.let { return it }
        val container = host.getInputFooterContainer() ?: return null
        val found = container.findViewById<View>(layoutResId) ?: return null
        val view = if (found is ViewStub) found.inflate() else found
        bindView(view)
        return view
    }
}
