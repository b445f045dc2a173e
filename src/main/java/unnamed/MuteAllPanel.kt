package unnamed

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.mozisdk.conf.IConfSession

/** Opens the mute-all confirmation of a meeting from the activity a view lives in. */
object MuteAllPanel {
    /** Does nothing when the context is not inside an AppCompatActivity or there is no session. */
    @JvmStatic
    fun show(context: Context?, session: IConfSession?) {
        val activity = ActivityUtils.getActivity(context) as? AppCompatActivity ?: return
        if (session == null) {
            return
        }
        MuteAllDialogHelper.showMuteAllDialog(activity, session, false)
    }
}
