package unnamed

import com.alibaba.android.sharpeyes.navigation.PortraitH5Activity

/**
 * Opens the page that guides the user through connecting a service to the agent's task, and
 * reports the guide complete when the page is closed.
 */
object ConnectorGuideNavigator {

    @JvmStatic
    fun open(messageId: String?, taskId: String?, requestId: String?, url: String) {
        val activity = ScreenUtils.getTopActivity()
        if (activity == null || url.isEmpty()) {
            SeLogger.info("ConnectorGuideNavigator", "[open] no page to open, url empty=", url.isEmpty())
            return
        }
        PortraitH5Activity.openPage(activity, url) { QwenworkReporter.reportClose(taskId, requestId, messageId) }
    }
}
