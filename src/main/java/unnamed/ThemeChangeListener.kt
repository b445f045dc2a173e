/*
 * Forwards OA theme changes to the skin theme callback of the fragment create context and does
 * nothing when either of them is null. Content-change and org-load events are ignored.
 */
package unnamed

import com.alibaba.android.oa.listener.OnContentChangedListener
import com.alibaba.dingtalk.oabase.models.OrgExtConfig
import com.alibaba.odyssey.factory.IFragmentCreateContext

class ThemeChangeListener(
    private val context: IFragmentCreateContext?,
) : OnContentChangedListener {
    override fun onOAThemeChanged(isDark: Boolean, config: OrgExtConfig?, color: Int) {
        // A missing config gives a start color of 0. The start color is passed as the second
        // argument and the given color as the third.
        val startColor = config?.startColorInt ?: 0
        context?.skinThemeCallback?.onOAThemeChanged(isDark, startColor, color)
    }

    override fun onOAThemeChanged(isDark: Boolean, solidColor: Int, startColor: Int) {
        // The colors pass through in the order they were received.
        context?.skinThemeCallback?.onOAThemeChanged(isDark, solidColor, startColor)
    }

    override fun onContentChanged() {}
    override fun onOrgLoadFinished(orgId: Long) {
    }
}
