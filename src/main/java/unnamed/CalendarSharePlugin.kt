/*
 * Registers, under the key "and_tele_share_item_calendar", a share plugin that gives each caller a
 * new CalendarShareFunction bound to the given activity.
 */
package unnamed

import android.app.Activity
import com.alibaba.android.teleconf.moban.interfaces.share.IShareFunctionPlugin
import com.alibaba.android.teleconf.mozi.dialog.ShareConfSelectDialog
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin

@RegisterPlugin("and_tele_share_item_calendar")
open class CalendarSharePlugin: IShareFunctionPlugin {
    override fun getShareFunction(activity: Activity): ShareConfSelectDialog.ShareFunction {
        return CalendarShareFunction(activity)

    }
}
