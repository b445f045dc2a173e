/*
 * Forces sensor landscape on the conference activity while a device is attached and a running
 * conference has a screen share. It gives the orientation back afterwards. Attachment turns on
 * member and conference-state listeners, and their callbacks are posted to the main handler to
 * re-evaluate sharing. requestLandscape saves the prior orientation and sets ownsLandscape, and
 * restoreOrientation acts only when that flag is set. When eligibility is lost, the restore
 * happens after a 500 ms delay. stop alone leaves landscape in place; release also restores the
 * orientation.
 */
package unnamed

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.sharpeyes.SharpEyesInitialization
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity
import kotlin.jvm.JvmStatic

/**
 * 会议共享投屏自动横屏管理器。
 */
class ShareRotationController(
    private val activity: TeleVideoConfActivity,
    private val confSession: IConfSession,
) : IConfSession.MemberListener, IConfSession.ConfStateListener {

    private var started = false
    private var deviceAttached = false
    private var listenersRegistered = false
    private var sharingScreen = false
    /**
     * True only while this controller set landscape itself, so an orientation chosen elsewhere is
     * never overwritten by a restore.
     */
    private var ownsLandscape = false
    /**
     * Requested orientation from before landscape was forced; null when nothing is owned.
     */
    private var savedOrientation: Int? = null

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Attachment callbacks may arrive off the main thread, so they are run or posted on the main
     * looper and every state field is touched from one thread.
     */
    private val attachmentListener = SharpEyesInitialization.DeviceAttachmentListener { attached ->
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onAttachmentChanged(attached)
        } else {
            handler.post { onAttachmentChanged(attached) }
        }
    }

    /**
     * Runs 500 ms after eligibility was lost and restores only if the controller is still
     * ineligible, so a brief state change does not rotate the screen back and forth.
     */
    private val rotateRunnable = Runnable {
        if (started && !isEligibleForLandscape()) {
            restoreOrientation("condition released")
        }
    }

    fun start() {
        // A user opt-out stored on the session keeps start a no-op for that meeting.
        if (started || isDisabledForSession(confSession)) {
            return
        }
        started = true
        val initialization = SharpEyesInitialization.getInstance()
        initialization.addDeviceAttachmentListener(attachmentListener)
        // deviceAttached is still false here, so an attached device takes the changed-value branch
        // and registers listeners, while a detached one takes the snapshot branch.
        onAttachmentChanged(initialization.isDeviceAttached)
        DDLog.e(TAG, "start, attached=$deviceAttached")
    }

    fun stop() {
        if (!started) {
            return
        }
        started = false
        // ownsLandscape and savedOrientation are kept, so landscape stays in place until release
        // restores it.
        handler.removeCallbacks(rotateRunnable)
        SharpEyesInitialization.getInstance().removeDeviceAttachmentListener(attachmentListener)
        unregisterListeners()
        deviceAttached = false
        sharingScreen = false
        DDLog.e(TAG, "stop, ownsLandscape=$ownsLandscape")
    }

    fun release() {
        stop()
        restoreOrientation("controller released")
    }

    /**
     * 关闭当前会议的自动横屏。
     */
    fun disableByUser() {
        disableForSession(confSession)
        stop()
        // Ownership is dropped without restoring, so the activity keeps its current orientation
        // and a later release does nothing.
        ownsLandscape = false
        savedOrientation = null
        DDLog.e(TAG, "disabled by user for current meeting")
    }

    fun onAttachmentChanged(attached: Boolean) {
        if (!started) {
            return
        }
        // On a changed value, attaching starts listening and evaluates sharing, and detaching
        // stops listening and clears sharing. The same value is a snapshot, as on start, and only
        // re-evaluates.
        if (deviceAttached != attached) {
            deviceAttached = attached
            DDLog.e(TAG, "device attachment changed, attached=$attached")
            if (attached) {
                registerListeners()
                updateScreenShare("device attached")
            } else {
                unregisterListeners()
                sharingScreen = false
                requestLandscape("device detached")
            }
        } else if (attached) {
            updateScreenShare("attachment snapshot")
        } else {
            sharingScreen = false
            requestLandscape("detached snapshot")
        }
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        if (!started) {
            return
        }
        // Re-applies landscape only when eligible and not already landscape; if ineligible, this
        // may schedule the delayed restore.
        if (newConfig.orientation != Configuration.ORIENTATION_UNDEFINED) {
            requestLandscape("configuration changed")
        }
    }

    override fun onMemberStateChange(memberState: ConfMember.StateChange?) {
        if (memberState?.stateType == ConfMember.StateType.Publish ||
            memberState?.stateType == ConfMember.StateType.Attend
        ) {
            scheduleRotationUpdate("member ${memberState?.stateType}")
        }
    }

    override fun onMemberAdd(member: ConfMember?) {
        scheduleRotationUpdate("member added")
    }

    override fun onMemberRemove(member: ConfMember?) {
        scheduleRotationUpdate("member removed")
    }

    override fun onStateChange(oldState: IConfSession.ConfState?, newState: IConfSession.ConfState?) {
        scheduleRotationUpdate("conference $newState")
    }

    private fun registerListeners() {
        if (listenersRegistered) {
            return
        }
        listenersRegistered = true
        confSession.addMemberListener(this)
        confSession.addConfStateListener(this)
        DDLog.e(TAG, "meeting listeners registered")
    }

    private fun unregisterListeners() {
        if (!listenersRegistered) {
            return
        }
        listenersRegistered = false
        confSession.removeMemberListener(this)
        confSession.removeConfStateListener(this)
        DDLog.e(TAG, "meeting listeners unregistered")
    }

    private fun updateScreenShare(cause: String) {
        // Sharing counts only while the session is Running and ConfModeSwitcher reports a screen
        // share.
        val sharing = confSession.state == IConfSession.ConfState.Running &&
            ConfModeSwitcher.getScreenShare(confSession) != null
        if (sharingScreen != sharing) {
            sharingScreen = sharing
            DDLog.e(TAG, "screen share changed, sharing=$sharing, cause=$cause")
        }
        requestLandscape(cause)
    }

    private fun requestLandscape(cause: String) {
        if (isEligibleForLandscape()) {
            handler.removeCallbacks(rotateRunnable)
            if (!OrientationUtils.isLandscape(activity)) {
                // Saved before switching so the earlier value can be put back. When the screen is
                // already landscape this step is skipped and ownership is not taken.
                savedOrientation = activity.getRequestedOrientation()
                ownsLandscape = true
                DDLog.e(TAG, "request landscape, cause=$cause")
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
            }
        } else if (ownsLandscape) {
            handler.removeCallbacks(rotateRunnable)
            // Repeated ineligible calls reset the timer, so the restore happens 500 ms after the
            // last one.
            handler.postDelayed(rotateRunnable, 500L)
        }
    }

    private fun isEligibleForLandscape(): Boolean {
        if (!started || !deviceAttached || !sharingScreen ||
            confSession.state != IConfSession.ConfState.Running ||
            activity.isFinishing || activity.isDestroyed
        ) {
            return false
        }
        return !LayoutConfigManager.getInstance(activity).getLayoutConfig().getLayoutSize().isPadLayoutType &&
            !activity.isInMultiWindowMode &&
            !activity.isInPictureInPictureMode &&
            ScreenShareHelper.instance.checkEligible(confSession, activity)
    }

    private fun scheduleRotationUpdate(cause: String) {
        // State is re-checked when the posted block runs, because stop may have happened in
        // between.
        handler.post {
            if (started && deviceAttached) {
                updateScreenShare(cause)
            }
        }
    }

    private fun restoreOrientation(cause: String) {
        if (!ownsLandscape) {
            return
        }
        ownsLandscape = false
        val orientation = savedOrientation
        savedOrientation = null
        // Ownership is cleared even when the activity is closing or nothing was saved, so a later
        // call cannot restore twice.
        if (activity.isFinishing || activity.isDestroyed || orientation == null) {
            return
        }
        DDLog.e(TAG, "restore orientation=$orientation, cause=$cause")
        activity.setRequestedOrientation(orientation)
    }

    fun isSameSession(session: IConfSession): Boolean {
        return confSession === session
    }

    companion object {
        private const val TAG = "SE_MeetingShareRotate"

        /** 以会议维度保存用户关闭动作：使用指定会议 session 关闭自动横屏。 */
        @JvmStatic
        fun disableForSession(session: IConfSession) {
            // Kept in the session's localExtension under the same key that isDisabledForSession
            // reads, so the opt-out lasts as long as that session.
            session.localExtension.put(DISABLED_BY_USER_EXTENSION_KEY, "true")
        }

        @JvmStatic
        fun isDisabledForSession(session: IConfSession): Boolean {
            return session.localExtension.get(DISABLED_BY_USER_EXTENSION_KEY) == "true"
        }

        private const val DISABLED_BY_USER_EXTENSION_KEY = "sharp_eyes_share_auto_landscape_disabled_by_user"
    }
}
