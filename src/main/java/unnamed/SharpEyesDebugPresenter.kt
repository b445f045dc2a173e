/*
 * Backs the main page's debug panel. It toggles mic, video player and frame animation, plays
 * animation and action-set tests, runs a manual OTA check, and mirrors the dock device's nearby
 * state into the view. The destroyed flag, the main-thread handler and the registered device
 * observer are shared state that release tears down. After release, guarded entries and queued
 * callbacks do nothing. Toasts from any thread are routed to the main thread and shown only while
 * the host is active.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.fragment.main.SharpEyesMainDebugAnimationActions
import com.alibaba.android.sharpeyes.fragment.main.SharpEyesMainDebugView
import com.alibaba.android.sharpeyes.manager.ActionPlayManager
import com.alibaba.android.sharpeyes.manager.ActionSequenceLoader
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.dingtalk.dock.common.IObserver
import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice
import com.alibaba.dingtalk.dock.ota.CheckUpdateCallback
import com.alibaba.dingtalk.dock.ota.OtaTrigger

/**
 * Main page local debug entries for animation, OTA and animation/action-set smoke tests.
 */
class SharpEyesDebugPresenter(
    context: Context,
    private val uiController: SharpEyesMainUIController,
    private val animation: SharpEyesMainDebugAnimationActions,
    private val view: SharpEyesMainDebugView
) {

    companion object {
    }

    /**
     * Assigned in init from the passed context's applicationContext rather than the context
     * itself.
     */
    private val context: Context
    /**
     * Bound to the main looper. It carries the delayed mic refresh and toasts posted from other
     * threads, and release clears its whole queue.
     */
    private val mainHandler: Handler

    /**
     * Set only by attachDevice and cleared by release; while non-null, nearbyObserver is
     * registered on it.
     */
    private var device: IDockDevice? = null

    /**
     * Kept as a field so that release can unregister the same instance that attachDevice
     * registered.
     */
    private val nearbyObserver = IObserver<Boolean> { attached ->
        onNearbyChanged(attached)
    }

    /**
     * Set only by release and never reset. Once true, guarded methods and queued callbacks return
     * without acting.
     */
    private var destroyed = false

    /**
     * Toggles the local microphone switch from the debug panel.
     */
    fun toggleDebugMic() {
        val manager = SharpEyesSessionManager.getInstance()
        manager.toggleMic()
        // The view receives the inverse of isMicOpen as read right after toggleMic.
        // scheduleMicStateRefresh later writes isMicOpen unchanged.
        val session = manager.currentSession()
        val confSession = session?.getConfSession()
        // With no current session or no conf session, the view is left as it was.
        confSession?.let {
            view.setDebugMicOpen(!it.isMicOpen)
        }
    }

    /**
     * Toggles the video player from the debug panel.
     */
    fun toggleDebugVideoPlayer() {
        if (destroyed) {
            return
        }
        val enabled = animation.toggleVideoPlayer()
        view.setDebugVideoPlayerEnabled(enabled)
    }

    private fun extractVideoName(videoPath: String): String {
        // For example, "videos/wave.mp4" becomes "wave". A path lacking "videos/" or ".mp4" keeps
        // that part unchanged, so "intro.webm" stays "intro.webm".
        return videoPath.substringAfter("videos/").substringBefore(".mp4")
    }

    fun playMotorTemperatureStress(
        videoPath: String,
        actionAssetPath: String,
        completion: Runnable
    ): Boolean {
        // Logged before any check, so rejected requests are also recorded.
        Logger3.log("SharpEyesMainDebug", "[MOTOR_TEMP_STRESS][ANIMATION_START_REQUEST] video=$videoPath, action=$actionAssetPath, player=${if (animation.isVideoReady()) "ready" else "null"}, host={${view.describeDebugHostState()}}")
        // Returns false if the host is inactive or the player is not ready. Returns true only once
        // the transition has been started.
        if (!isHostActive()) {
            Logger3.log("SharpEyesMainDebug", "[MOTOR_TEMP_STRESS][ANIMATION_START_REJECTED] reason=host_inactive")
            return false
        }
        if (!animation.isVideoReady()) {
            Logger3.log("SharpEyesMainDebug", "[MOTOR_TEMP_STRESS][ANIMATION_START_REJECTED] reason=player_null")
            return false
        }
        val videoName = extractVideoName(videoPath)
        Logger3.log("SharpEyesMainDebug", "[MOTOR_TEMP_STRESS] video=$videoName, boundAction=$actionAssetPath")
        // On finish, runCompletion always logs the round, but skips the caller's runnable if
        // release happened meanwhile.
        animation.playMotorTemperatureStressTransition(videoName) {
            runCompletion(completion)
        }
        Logger3.log("SharpEyesMainDebug", "[MOTOR_TEMP_STRESS][ANIMATION_START_ACCEPTED] video=$videoName")
        return true
    }

    /**
     * Plays a one-shot animation and logs the expected bound action asset.
     *
     * @param videoPath the transition video asset path to play
     * @param actionAssetPath the expected bound action asset path
     */
    fun testAnimationBinding(videoPath: String, actionAssetPath: String) {
        if (!isHostActive()) {
            return
        }
        if (!animation.isVideoReady()) {
            Logger3.log("SharpEyesMainDebug", "[TEST_ANIMATION_BINDING] animation is not ready, skip")
            showToast("视频播放器未初始化")
            return
        }
        // Only the video is played; the action path appears in the log and toast only.
        val videoName = extractVideoName(videoPath)
        Logger3.log(
            "SharpEyesMainDebug",
            "[TEST_ANIMATION_BINDING] video=$videoName, expectedAction=$actionAssetPath"
        )
        showToast("播放动画: $videoPath\n绑定动作: $actionAssetPath")
        animation.playOneShot(videoName)
    }

    /**
     * 播放 test.json 动作组
     */
    fun testActionSequence() {
        if (!isHostActive()) {
            return
        }
        val apm = actionPlayManager
        if (apm == null) {
            Logger3.log("SharpEyesMainDebug", "[TEST_ACTION] actionPlayManager is null, skip")
            showToast("动作组播放器未初始化")
            return
        }
        val loader = ActionSequenceLoader(context)
        val sequence = loader.loadAction("motions/test.json")
        // A sequence with zero actions is treated the same as a failed load.
        if (sequence == null || sequence.actionCount() == 0) {
            Logger3.log("SharpEyesMainDebug", "[TEST_ACTION] failed to load: motions/test.json")
            showToast("动作组文件加载失败: motions/test.json")
            return
        }
        Logger3.log("SharpEyesMainDebug", "[TEST_ACTION] play motions/test.json -> $sequence")
        showToast("开始播放动作组: ${sequence.title()}")
        // Result messages go through showToast, which posts to the main handler when called off
        // the main thread.
        apm.play(sequence, object : ActionPlayManager.PlayCallback {
            override fun onPlayComplete(sequence: ActionSequence) {
                Logger3.log("SharpEyesMainDebug", "[TEST_ACTION] complete: $sequence")
                showMessageFromCallback("动作组播放完成")
            }

            override fun onPlayError(sequence: ActionSequence, errorCode: Int) {
                Logger3.log(
                    "SharpEyesMainDebug",
                    "[TEST_ACTION] error: $sequence, code=0x${Integer.toHexString(errorCode)}"
                )
                // Codes are shown in hex, e.g. 255 as "0xff" and -1 as "0xffffffff".
                showMessageFromCallback("动作组播放失败: 0x${Integer.toHexString(errorCode)}")
            }
        })
    }

    /**
     * 播放 sharpeyes_send 测试转场
     */
    fun testAnimation() {
        // Unlike the other tests, this one checks neither the host nor the destroyed flag, and
        // reports only through the log.
        val apm = actionPlayManager
        if (apm == null) {
            Logger3.log("SharpEyesMainDebug", "[TEST_ANIM] actionPlayManager is null, skip")
            return
        }
        if (!animation.isVideoReady()) {
            Logger3.log("SharpEyesMainDebug", "[TEST_ANIM] animation is not ready, skip")
            return
        }
        Logger3.log("SharpEyesMainDebug", "[TEST_ANIM] starting test animation sequence")
        animation.playTransition("sharpeyes_send", false, false) {
            logTestAnimComplete()
        }
    }

    fun release() {
        // The flag is set first so that any callback still running sees it. Clearing the handler
        // then drops pending mic refreshes and queued toasts, and unregistering stops nearby
        // updates.
        destroyed = true
        mainHandler.removeCallbacksAndMessages(null)
        device?.deviceAttached?.unregist(nearbyObserver)
        device = null
    }

    /**
     * Read from the controller on every access, never cached.
     */
    private val actionPlayManager get() = uiController.actionPlayManager

    private fun runCompletion(callback: Runnable) {
        logMotorTemperatureStressComplete()
        if (!destroyed) {
            callback.run()
        }
    }

    fun cancelTransition() {
        if (!destroyed) {
            animation.cancelCurrentTransition()
        }
    }

    fun scheduleMicStateRefresh() {
        if (destroyed) {
            return
        }
        // Each call posts its own refresh; repeated calls are not merged.
        mainHandler.postDelayed({
            // Re-checked when the refresh runs, because release may have happened during the 5000
            // ms wait.
            if (destroyed) {
                return@postDelayed
            }
            val session = SharpEyesSessionManager.getInstance().currentSession()
            if (session != null) {
                val confSession = session.getConfSession()
                if (confSession != null) {
                    view.setDebugMicOpen(confSession.isMicOpen)
                }
            }
        }, 5000L)
    }

    fun attachDevice() {
        // Only the first call that finds an active device binds it. With no active device, device
        // stays null and a later call can try again.
        if (destroyed || device != null) {
            return
        }
        val activeDevice = uiController.dockDeviceManager.activeDevice
        if (activeDevice == null) {
            return
        }
        device = activeDevice
        val attached = activeDevice.deviceAttached.get()
        // The current state is pushed before registering; a null value counts as not attached.
        view.setDebugNearby(attached == true)
        activeDevice.deviceAttached.regist(nearbyObserver)
    }

    private fun onNearbyChanged(attached: Boolean?) {
        if (!destroyed) {
            view.setDebugNearby(attached == true)
        }
    }

    private fun showMessage(message: String) {
        showToast(message)
    }

    private fun showMessageFromCallback(message: String) {
        showMessage(message)
    }

    private fun showToast(message: String) {
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        if (isMainThread) {
            showToastNow(message)
            return
        }
        mainHandler.post { showToastNow(message) }
    }

    private fun showToastNow(message: String) {
        // Toasts are skipped once released or while the host is inactive, including toasts queued
        // before that.
        if (isHostActive()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun isHostActive(): Boolean =
        !destroyed && view.isDebugHostActive()

    private fun logMotorTemperatureStressComplete() {
        Logger3.log("SharpEyesMainDebug", "[MOTOR_TEMP_STRESS] animation/action round complete")
    }

    fun toggleDebugFrameAnimation() {
        if (destroyed) {
            return
        }
        val enabled = animation.toggleFrameAnimation()
        view.setDebugFrameAnimationEnabled(enabled)
    }

    fun checkOtaUpdate() {
        Logger3.log("SharpEyesMainDebug", "[checkOtaUpdate] manual trigger from debug panel")
        // This toast is shown before the controller is checked, so it also appears when the
        // controller is missing.
        showToast("正在检查 OTA 升级...")
        val controller = uiController.otaUIController
        if (controller == null) {
            Logger3.log("SharpEyesMainDebug", "[checkOtaUpdate] otaUIController is null")
            showToast("OTA 控制器未初始化")
            return
        }
        // Every outcome is logged and then toasted through the thread-aware path.
        controller.checkUpdate(OtaTrigger.MANUAL, object : CheckUpdateCallback {
            override fun onNoUpdate() {
                Logger3.log("SharpEyesMainDebug", "[checkOtaUpdate] no update")
                showMessageFromCallback("已是最新版本")
            }

            override fun onUpdateAvailable(updateInfo: UpdateInfo) {
                Logger3.log("SharpEyesMainDebug", "[checkOtaUpdate] update=${updateInfo.version}")
                showMessageFromCallback("发现新版本: ${updateInfo.version}")
            }

            override fun onSkippedByDismissThreshold() {
                Logger3.log("SharpEyesMainDebug", "[checkOtaUpdate] skipped by dismiss threshold")
                showMessageFromCallback("已跳过本次升级提示")
            }

            override fun onError(error: String) {
                Logger3.log("SharpEyesMainDebug", "[checkOtaUpdate] error=$error")
                showMessageFromCallback("检查失败: $error")
            }
        })
    }

    private fun logTestAnimComplete() {
        Logger3.log("SharpEyesMainDebug", "[TEST_ANIM] sharpeyes_send complete")
    }

    /**
     * Assigns the two vals declared without initializers. Kotlin runs this block after the
     * property initializers above it, which only build the observer lambda and set destroyed.
     */
    init {
        this.context = context.applicationContext
        this.mainHandler = Handler(Looper.getMainLooper())
    }

}
