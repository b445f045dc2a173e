/*
 * Shows and hides a snapshot countdown dialog in response to snapshot task state changes, and on
 * the photographer's device opens the group photo screen when a snapshot ends. The host calls
 * register to start receiving state callbacks, forwards onResume and onPause so the controller
 * knows whether UI may be shown, and calls release to stop listening and close any open dialog.
 * The two per-session managers are looked up once and may be null, in which case their calls are
 * skipped.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.teleconf.mozi.biz.groupphoto.GroupPhotoManager
import com.alibaba.android.teleconf.mozi.biz.groupphoto.SnapshotManager
import com.alibaba.android.teleconf.mozi.biz.groupphoto.SnapshotTask
import com.alibaba.android.teleconf.mozi.biz.groupphoto.ui.SnapshotCountdownContainerFragment
import com.alibaba.android.teleconf.sdk.idl.MoziGroupPhotoInfoModel

class SnapshotViewController(
    private val context: Context,
    private val fm: FragmentManager,
    private val confSession: IConfSession,
) :
    SnapshotTask.OnStateChangeListener {

    private val groupPhotoManager = GroupPhotoManager.getInstance(confSession)
    private val snapshotManager = SnapshotManager.getInstance(confSession)

    /**
     * Previewing events that arrive while paused are dropped, not queued; onResume does not show a
     * dialog for a preview already in progress.
     */
    private var resumed = false

    /**
     * Set only on Previewing and cleared by dismissDialog, so a second preview without an End in
     * between trips the assert.
     */
    private var dialog: DialogFragment? = null

    fun onPause() {
        DDLog.e("SnapshotView", "SnapshotView onPause")
        resumed = false
    }

    fun onResume() {
        DDLog.e("SnapshotView", "SnapshotView onResume")
        resumed = true
    }

    fun release() {
        snapshotManager?.removeStateChangeListener(this)
        dismissDialog()
    }

    fun dismissDialog() {
        // Skips fragments not yet added, and dismissing with state loss allowed lets this run even
        // after the host's state is saved.
        this.dialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        this.dialog = null
    }

    override fun onSnapshotTaskStateChanged(state: SnapshotTask.State) {
        when (state) {
            SnapshotTask.State.Previewing -> {
                DDLog.e("SnapshotView", "SnapshotView start previewing")
                if (!resumed) return

                Asserts.isTrue(this.dialog == null, "SnapshotView.onSnapshotTaskStateChanged: UI management exception")

                this.dialog = SnapshotCountdownContainerFragment().also {
                    it.show(fm, SnapshotCountdownContainerFragment.fragmentTag())
                }
            }

            SnapshotTask.State.End -> {
                DDLog.e("SnapshotView", "SnapshotView snapshot end")
                dismissDialog()

                val photographerId = groupPhotoManager?.groupPhotoInfo()?.photographerId
                // Only the device whose user is the photographer navigates onward; other
                // participants just lose the dialog.
                if (photographerId == confSession.self.uid) {
                    val snapshotTaskState: MoziGroupPhotoInfoModel? = groupPhotoManager?.groupPhotoInfo()
                    val snapshotTask = snapshotManager?.currentTask()?.snapshotInfo()
                    // Opens the group photo screen only when the group photo id equals the current
                    // task's snapshot task id.
                    if (snapshotTaskState?.groupPhotoId == snapshotTask?.snapshotTaskId) {
                        GroupPhotoRouter.open(context)
                    }
                }
            }

            else -> {}
        }
    }

    fun register() {
        snapshotManager?.addStateChangeListener(this)
    }

    companion object
}
