/*
 * Styles an activity's toolbar with one color resource. It hides the toolbar divider, clears the
 * action bar title, and paints the toolbar and both status-bar paths with the resolved color.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.ActionBar
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

/**
 * This flag is file-level and is read only by styleToolbar.
 */
@Transient
private var `$surgeonFlag`: ISurgeon? = null

/**
 * 设置 ToolBar 样式：隐藏分割线、清空标题，并将 Toolbar 与状态栏设置为指定颜色
 */
fun DingtalkBaseActivity.styleToolbar(colorRes: Int) {
    val surgeon: ISurgeon? = `$surgeonFlag`
    if (InstrumentAPI.support(surgeon, "-1183473935")) {
        surgeon!!.`surgeon$dispatch`("-1183473935", *arrayOf(this, colorRes))
    } else {
        hideToolbarDivide()
        val actionBar: ActionBar? = mActionBar
        actionBar?.setTitle("")
        // The resource is resolved once and the same int is used for the toolbar and both
        // status-bar calls.
        val color = getResources().getColor(colorRes)
        // If no toolbar view is found, the toolbar is skipped but the status bar is still colored.
        val toolbar: View? = findViewById(getToolbarId())
        toolbar?.setBackgroundColor(color)
        setImmersiveStatusBarBackgroundColor(color)
        StatusBarUtils.setStatusBarColor(this, color)
    }
}
