/*
 * Forwards each local notification toggle, keyed by module and bizName, unchanged to the
 * ImMessageManager singleton.
 */
package unnamed

import com.alibaba.android.dingtalkim.base.service.BizNotificationService

class BizNotificationServiceImpl : BizNotificationService {

    override fun setLocalNotificationEnable(module: String, bizName: String, isEnable: Boolean) {
        ImMessageManager.getInstance().setLocalNotificationEnabled(module, bizName, isEnable)
    }
}
