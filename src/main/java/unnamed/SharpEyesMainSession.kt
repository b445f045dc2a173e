/*
 * Drives one SharpEyes session through a single start and a single stop. start starts the manager
 * and registers viewControl with the FlashSessionService when one is found. It also creates the
 * offline task card and hands it to panelController. stop undoes these steps in reverse order.
 * Because the stopped flag is never cleared, stop is terminal: after it, start returns false every
 * time.
 */
package unnamed

import android.content.Context
import android.view.View
import com.alibaba.android.sharpeyes.communication.view.IViewControl
import com.alibaba.android.sharpeyes.communication.view.OfflineTaskCardViewController
import com.alibaba.android.sharpeyes.fragment.main.SharpEyesMainPanelController
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager

/**
 * 主会话管理类
 * 管理 SharpEyes 服务的启动、停止和会话生命周期
 */
class SharpEyesMainSession(
    private val context: Context,
    private val rootView: View,
    private val viewControl: IViewControl,
    private val panelController: SharpEyesMainPanelController,
    private val debugController: SharpEyesDebugPresenter,
) {
    /**
     * Set by the first start; stop clears it again.
     */
    private var started = false
    /**
     * Set once by stop and never reset.
     */
    private var stopped = false
    private var offlineTaskCard: OfflineTaskCardViewController? = null

    /**
     * 启动 SharpEyes 主会话
     * @return 已停止时返回 false，否则返回 true
     */
    fun start(): Boolean {
        if (stopped) return false
        // Later starts only ask the manager to rebuild a destroyed session; none of the setup
        // below runs twice.
        if (started) {
            SharpEyesSessionManager.getInstance()
                .rebuildDestroyedSessionIfNeeded()
            return true
        }
        started = true
        Logger3.info(TAG, "[ensureStarted] starting")

        // 1. 启动 SessionService
        val manager = SharpEyesSessionManager.getInstance()
        manager.startSharpEyes()

        // 2. 注册 ViewControl
        val flashService = manager
            .findService(FlashSessionService::class.java)
        // When the service is not found, registration is skipped without any error.
        flashService?.registerViewControl(viewControl)

        // 3. 初始化离线任务卡片控制器
        val controller = OfflineTaskCardViewController().apply {
            sendLocked(rootView)
        }
        offlineTaskCard = controller
        panelController.setOfflineTaskController(controller)

        // 4. 刷新面板和调试
        panelController.refresh()
        debugController.scheduleMicStateRefresh()
        return true
    }

    /**
     * 停止 SharpEyes 主会话
     * 释放所有资源，包括 ViewControl 和后台服务
     */
    fun stop() {
        // Only the first call releases anything; repeated calls return at once.
        if (stopped) return
        stopped = true

        // 1. 注销 ViewControl
        val flashService = SharpEyesSessionManager.getInstance()
            .findService(FlashSessionService::class.java)
        flashService?.unregisterViewControl(viewControl)

        // 2. 清理离线任务卡片
        offlineTaskCard?.refresh()
        // Dropping the reference turns later refreshCard calls into no-ops.
        offlineTaskCard = null

        // 3. 停止 SessionService
        SharpEyesSessionManager.getInstance().stopSharpEyes()

        started = false
    }

    /** Whether the session was started and not stopped. */
    fun isActive(): Boolean = started && !stopped

    /**
     * 刷新离线任务卡片
     */
    fun refreshCard() {
        offlineTaskCard?.refreshCard(context)
    }

    companion object {
        private const val TAG = "SharpEyesMainSession"
    }
}
