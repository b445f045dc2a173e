package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.ConfType
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.request.JoinConfRequest
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.teleconf.mozi.activity.CreateConfIntent
import com.alibaba.dingtalk.telebase.TelConfInterface

/**
 * Opens the meeting module's screens: the video meeting that creates a meeting, and joining a
 * scheduled meeting. Only there when the build has the meeting module.
 */
class TeleConfMoziNavigatorProxy private constructor() {

    /** Opens the video meeting screen to create the meeting described by [intent]. */
    fun navToCreateConf(activity: Activity?, intent: CreateConfIntent) {
        val context: Context = activity ?: AppContextHolder.getInstance().getApplicationContext()
        val launch = intent.writeTo(Intent().setClassName(context, VIDEO_CONF_ACTIVITY))
        if (activity == null) launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(launch)
        } catch (e: ActivityNotFoundException) {
            SeLogger.info(TAG, "[navToCreateConf] meeting screen missing")
        }
    }

    /**
     * Joins the scheduled meeting without its preview page; the listener hears whether it joined,
     * and the user is told when it did not. The join request has no place for a password or extras.
     */
    fun navToJoinScheduledConfWithoutPre(
        context: Context,
        conferenceId: String,
        password: String?,
        extras: Map<String, String>?,
        listener: ApiEventListener<Void?>?
    ) {
        val request = JoinConfRequest(conferenceId).apply { type = ConfType.VideoConf }
        ConfEngine.getInstance().joinConf(request, object : DDCallback<IConfSession> {
            override fun onSuccess(result: IConfSession?) {
                listener?.onDataReceived(null)
            }

            override fun onFail(error: ErrorInfo?) {
                DtToastTool.showToast(ResourceUtils.getString(R.string.tele_conf_join_failed))
                listener?.onException(error?.errorCode(), error?.errorMessage())
            }
        })
    }

    companion object {
        private const val TAG = "TeleConfMoziNavigator"
        private const val VIDEO_CONF_ACTIVITY = "com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity"
        private val INSTANCE = TeleConfMoziNavigatorProxy()

        /** The navigator, or null when the build has no meeting module. */
        @JvmStatic
        fun getInstance(): TeleConfMoziNavigatorProxy? =
            if (TelConfInterface.getInstance()?.hasImpl() == true) INSTANCE else null
    }
}
