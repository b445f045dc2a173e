/*
 * Drives a mute-all icon in a conference. The icon is visible only while
 * RecordingChecker.isRecording is true for the bound session. It is red when the conference info
 * says all are muted and white otherwise. Binding a session or a view, and each media flag change,
 * calls refresh. A tap notifies MuteAllEvents and opens MuteAllPanel, and release detaches the
 * listener and drops both references.
 */
package unnamed

import android.view.View
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.mozisdk.conf.AudioType
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession

class MuteAllController : IConfSession.MediaStateListener, View.OnClickListener {
    private var muteView: IconFontTextView? = null

    private var session: IConfSession? = null

    fun bindSession(session: IConfSession?) {
        this.session = session
        // Registering as listener makes each media flag change call refresh.
        session?.addMediaStateListener(this)
        refresh()
    }

    fun release() {
        session?.removeMediaStateListener(this)
        muteView = null
        session = null
    }

    fun bindView(muteView: IconFontTextView?) {
        this.muteView = muteView
        this.muteView?.setOnClickListener(this)
        refresh()
    }

    private fun refresh() {
        val storageEnable = RecordingChecker.isRecording(session)
        muteView?.visibility = if (storageEnable) View.VISIBLE else View.GONE
        muteView?.setText(R.string.icon_mute_all_line)
        // A missing session or conf info counts as not muted.
        val muteAll = session?.confInfo?.isMuteAll() ?: false
        muteView?.setTextColor(if (muteAll) ResourceUtils.getColor(R.color.ui_common_red1_color) else ResourceUtils.getColor(R.color.ui_common_white1_color))
    }

    override fun onClick(v: View?) {
        // Only clicks from the currently bound muteView open the panel.
        when (v) {
            muteView -> {
                MuteAllEvents.onMuteAllClicked()
                MuteAllPanel.show(muteView?.context, session)
            }
        }
    }

    override fun onConfMediaFlagChange(mediaFlag: Int, confId: Int) {
        refresh()
    }

    override fun onAudioTypeChange(audioType: AudioType?, cause: ConfMember.StateCause?) {
        //ignore
    }

}
