/*
 * Decides how to open the AI interpreter for a conference session. It refuses when a manual
 * interpreter is active or the feature is disabled, and otherwise opens either the interpreter
 * dialog or the settings dialog, depending on whether the service state already holds configs.
 * Each call notifies the callback exactly once: fail on either early exit, success after a dialog
 * is shown.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.service.aiinterpreter.AiInterpreterService
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.teleconf.mozi.biz.aiinterpreter.AIInterpreterSettingDialogContainerFragment
import com.alibaba.android.teleconf.mozi.biz.purchase.ConfBizFunction

internal object AiInterpreterLauncher {

    @JvmStatic
    fun openAiInterpreter(context: Context, session: IConfSession, fragmentManager: FragmentManager, callback: DDCallback<Any?>?) {
        // The manual-interpreter check runs first, so when both conditions fail the user sees only
        // the conflict toast, not the unavailable prompt.
        if (BizTypeResolver.isManualInterpreterActive(session)) {
            DensityUtils.showToast(R.string.dt_conf_ai_interpreter_conflict_with_manual)
            CallbackUtils2.notifyFail(callback, ErrorInfo.fromMessage("Manual interpreter is active, cannot use AI interpreter"))
            return
        }
        // 检查 AI 同传功能是否可用
        val aiInterpreterFunc = ConfBizFunction.AiInterpreter
        if (!ConfFeatureUtils.isFunctionEnabled(session, aiInterpreterFunc)) {
            ConfFeatureUtils.promptFunctionUnavailable(session, context, aiInterpreterFunc)
            CallbackUtils2.notifyFail(callback, ErrorInfo.fromMessage("AI interpreter feature is not enabled"))
            return
        }
        // 同传状态中已有配置时直接打开，否则打开设置弹窗
        val service = session.getAPI(AiInterpreterService::class.java)
        // A missing service, a null state and null configs all count as no previous config, so
        // each of these cases opens the settings dialog.
        val hasPreviousConfig = service?.interpreterState?.configs()?.isNotEmpty() == true
        if (hasPreviousConfig) {
            AiInterpreterDialogs.show(context, session)
        } else {
            AIInterpreterSettingDialogContainerFragment.show(fragmentManager)
        }
        // Success is reported once the dialog is shown, not when the user finishes with it.
        CallbackUtils2.notifySuccess(callback, null)
    }
}
