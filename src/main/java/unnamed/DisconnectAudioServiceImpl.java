package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.audio.AudioDeviceControllerService;
import com.alibaba.android.teleconf.mozi.biz.diconnectaudio.DisconnectAudioService;

/**
 * The session's {@link DisconnectAudioService}: the audio is disconnected while this client's own
 * participant is (the meeting moved its audio elsewhere); connecting it again connects the local
 * audio device and tells the participant's listeners.
 */
public class DisconnectAudioServiceImpl extends BaseConfService implements DisconnectAudioService {

    @Override
    public boolean isDisconnect() {
        ConfMember self = getSelf();
        return self != null && self.isAudioDisconnected();
    }

    @Override
    public void recoverAudio(Context context) {
        ConfMember self = getSelf();
        if (self == null || !self.isAudioDisconnected()) {
            return;
        }
        AudioDeviceControllerService audio = getConfSession().getAPI(AudioDeviceControllerService.class);
        if (audio != null) {
            audio.setDisconnectAudio(false);
        }
        self.setAudioDisconnected(false, ConfMember.StateCause.Self);
    }

    private ConfMember getSelf() {
        IConfSession session = getConfSession();
        return session != null && !isDestroyed() ? session.getSelf() : null;
    }
}
