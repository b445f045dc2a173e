/*
 * Supports turning off audio retention in a conference. It reports whether a confirmation is
 * needed, shows the confirm dialog and reports the outcome through onConfirm or onGiveUp, and
 * offers toast helpers for errors. The dialog's positive button and its dismiss listener share an
 * AtomicBoolean, so a confirm stops the give-up path that the dismiss after it would otherwise
 * take. Each method first hands the call to InstrumentAPI when it supports the companion's flag,
 * and then skips the local body.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.service.asr.AsrService
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import java.util.concurrent.atomic.AtomicBoolean

class RetainAudioHelper {
    
    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null

        /**
         * Log tag used for both dialog outcomes and for the skipped-dialog case.
         */
        private const val TAG: String = "MinutesRetainAudioHelper"
        
        /**
         * 根据会话的 ASR 信息返回保留音频状态，无法获取时返回 true
         */
        @JvmStatic
        fun needsRetainAudioConfirm(session: IConfSession?): Boolean {
            val iSurgeon: ISurgeon? = `$surgeonFlag`
            return if (InstrumentAPI.support(iSurgeon, "-1514976500")) {
                iSurgeon!!.`surgeon$dispatch`("-1514976500", arrayOf(this, session)) as Boolean
            } else if (!FeatureFlags4.isMinutesRetainAudioEnabled()) {
                true
            } else {
                val asrService = session?.getAPI(AsrService::class.java)
                val asrInfo = asrService?.getAsrInfo()
                // A null session, a missing AsrService or missing ASR info each fall through to
                // true.
                asrInfo?.isAudioRetained() ?: true
            }
        }

        /**
         * 显示关闭保留音频时的确认弹窗
         */
        @JvmStatic
        @JvmOverloads
        fun showCloseConfirmDialog(
            context: Context?,
            onConfirm: Runnable,
            onGiveUp: Runnable,
            messageResId: Int = R.string.dt_conf_disable_retain_audio_confirm_desc
        ) {
            val iSurgeon: ISurgeon? = `$surgeonFlag`
            if (InstrumentAPI.support(iSurgeon, "-1366016311")) {
                iSurgeon!!.`surgeon$dispatch`("-1366016311", arrayOf(this, context, onConfirm, onGiveUp, messageResId))
            } else {
                // Only a FragmentActivity that is neither finishing nor destroyed can host the
                // dialog. Any other context, including null, goes to the else branch.
                val activity = if (context is FragmentActivity) context else null
                if (activity != null && !activity.isFinishing && !activity.isDestroyed()) {
                    // A new flag is created for each dialog, so separate dialogs do not share
                    // confirm state.
                    val confirmed = AtomicBoolean(false)
                    // The cancel button has no listener and only dismisses, which reaches the
                    // dismiss listener and so onGiveUp. The positive button confirms first, so the
                    // dismiss after it is ignored.
                    AlertDialogUtils.newBuilder(activity).setTitle(R.string.dt_conf_disable_retain_audio_confirm_title).setMessage(messageResId).setNegativeButton(R.string.dt_common_cancel, null as DialogInterface.OnClickListener?).setPositiveButton(R.string.dt_common_confirm) { dialog, which ->
                        confirmCloseRetainAudio(confirmed, onConfirm, dialog, which)
                    }.setOnDismissListener { dialog ->
                        giveUpCloseRetainAudio(confirmed, onGiveUp, dialog)
                    }.show()
                } else {
                    DDLog.e(TAG, "showCloseConfirmDialog skipped, activity unavailable")
                    // onGiveUp still runs when no dialog can be shown, so the caller gets an
                    // outcome without a dialog.
                    onGiveUp.run()
                }
            }
        }

        /**
         * 显示通用的字符串提示
         */
        @JvmStatic
        fun showCommonStringNotify(error: ErrorInfo?) {
            val iSurgeon: ISurgeon? = `$surgeonFlag`
            if (InstrumentAPI.support(iSurgeon, "1948140639")) {
                iSurgeon!!.`surgeon$dispatch`("1948140639", arrayOf(this, error))
            }
            else if (error != null && !StringTools.isEmpty(error.getMessage())) {
                // A null error or an empty message shows nothing.
                ToastHelper.get().commonStringNotify(error.getMessage())
            }
        }

        /**
         * 获取当前会议Session
         */
        @JvmStatic
        fun getCurrentConfSession(): IConfSession? {
            // Returns null when ConfEngine has no instance or that instance has no current
            // session.
            val iSurgeon: ISurgeon? = `$surgeonFlag`
            return if (InstrumentAPI.support(iSurgeon, "176102350")) {
                iSurgeon!!.`surgeon$dispatch`("176102350", arrayOf(this)) as IConfSession?
            }
            else ConfEngine.getInstance()?.getCurrentSession()
        }

        /**
         * 显示保存失败的提示
         */
        @JvmStatic
        fun showSaveFailedToast() {
            val iSurgeon: ISurgeon? = `$surgeonFlag`
            if (InstrumentAPI.support(iSurgeon, "211630165")) {
                iSurgeon!!.`surgeon$dispatch`("211630165", arrayOf(this))
            }
            else DensityUtils.showToast(R.string.dt_conf_retain_audio_default_save_failed)
        }

        private fun giveUpCloseRetainAudio(confirmed: AtomicBoolean, onGiveUp: Runnable, dialog: DialogInterface) {
            val iSurgeon: ISurgeon? = `$surgeonFlag`
            if (InstrumentAPI.support(iSurgeon, "687149353")) {
                iSurgeon!!.`surgeon$dispatch`("687149353", arrayOf(confirmed, onGiveUp, dialog))
            } else if (confirmed.get()) {
            } else {
                // Reached only without a prior confirm, which keeps a confirmed dialog from also
                // running onGiveUp.
                DDLog.e(TAG, "give up close retain audio")
                onGiveUp.run()
            }
        }

        /**
         * 显示重试提示
         */
        @JvmStatic
        fun showRetryLaterToast() {
            val iSurgeon: ISurgeon? = `$surgeonFlag`
            if (InstrumentAPI.support(iSurgeon, "530959552")) {
                iSurgeon!!.`surgeon$dispatch`("530959552", arrayOf(this))
            }
            else DensityUtils.showToast(R.string.dt_common_fail_retry_later)
        }

        private fun confirmCloseRetainAudio(confirmed: AtomicBoolean, onConfirm: Runnable, dialog: DialogInterface, which: Int) {
            val iSurgeon: ISurgeon? = `$surgeonFlag`
            if (InstrumentAPI.support(iSurgeon, "-1667089543")) {
                iSurgeon!!.`surgeon$dispatch`("-1667089543", arrayOf(confirmed, onConfirm, dialog, which))
            } else {
                DDLog.e(TAG, "confirm close retain audio")
                // The flag is set before onConfirm runs, so a dismiss triggered inside onConfirm
                // already sees it.
                confirmed.set(true)
                onConfirm.run()
            }
        }
    }
}
