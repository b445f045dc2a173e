/*
 * Implements the audio device controller service by forwarding each setter to an AudioDelegate
 * created in initSession. Before initSession runs, every setter does nothing and needMuteRender
 * returns false. needMuteRender reads three states of the delegate to decide whether rendering
 * should be muted.
 */
package unnamed

import android.content.Context
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict
import com.alibaba.android.mozisdk.mozi.audio.AudioDeviceControllerService

/**
 * 声音处理
 */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
class MoziAudioDeviceController : BaseConfService(), AudioDeviceControllerService {
    /**
     * Stays null until initSession runs. Each later initSession replaces it with a delegate for
     * the new session.
     */
    var audioDelegate: AudioDelegate? = null

    override fun initSession(context: Context, session: IConfSession) {
        super.initSession(context, session)
        audioDelegate = AudioDelegate(session)
    }

    override fun needMuteRender(): Boolean {
        // Rendering is muted if any one of these holds: the delegate is active, it is interrupted,
        // or its pstnState equals 2.
        return audioDelegate?.isActive() == true
                || audioDelegate?.isInterrupted == true
                || audioDelegate?.pstnState == 2
    }

    override fun setAudioEnabled(enabled: Boolean) {
        // When there is no delegate yet, the call is dropped silently and nothing is queued for
        // later.
        if (audioDelegate != null) {
            audioDelegate!!.setEnabled(enabled)
        }
    }

    override fun setAudioInterrupted(interrupted: Boolean) {
        if (audioDelegate != null) {
            audioDelegate!!.setInterrupted(interrupted)
        }
    }

    override fun setChangeStatusBatchContext(statuses: List<Int>?) {
        if (audioDelegate != null) {
            audioDelegate!!.setChangeStatusBatchContext(statuses)
        }
    }

    override fun setDisconnectAudio(disconnect: Boolean) {
        if (audioDelegate != null) {
            audioDelegate!!.setDisconnect(disconnect)
        }
    }

    override fun setPstnState(state: Int) {
        if (audioDelegate != null) {
            audioDelegate!!.setPstnState(state)
        }
    }

    override fun setSelfCallMe(selfCall: Boolean) {
        if (audioDelegate != null) {
            audioDelegate!!.setSelfCallMe(selfCall)
        }
    }
}
