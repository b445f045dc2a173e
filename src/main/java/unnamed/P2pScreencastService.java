/*
 * Lets a peer-to-peer conference session start and stop screen casting and audio sharing, and
 * tells registered observers when either one changes. Each projection call goes through the
 * P2pSession captured in init. startScreenCast guards with the screencasting flag, gets a media
 * projection Intent from projectionRequester unless the projection already holds one, and starts
 * the cast on the projection. The flag is set before any asynchronous work and cleared on every
 * failure path and in stopScreencast. Screen-cast and audio-share observers are told only after
 * the projection reports a change.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ScreencastService;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.client.screencast.MediaProjectionRequester;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRequestScreenSharingResultModel;
import com.alibaba.android.mozisdk.mozi.session.p2p.P2pSession;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.LinkedList;
import java.util.List;

import java8.util.function.Function;

import owt.base.ActionCallback;
import owt.base.OwtError;

@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
public class P2pScreencastService extends BaseConfService implements ScreencastService {

    /**
     * Created in init and released both in onDestroy and after each stopScreencast.
     */
    public MediaProjectionRequester projectionRequester;
    public boolean screencasting;
    /**
     * Stays null unless init received a P2pSession; every projection-dependent method below reads
     * it.
     */
    public P2pSession p2pSession;

    /**
     * Observer lists hold no nulls and no duplicates, because the add methods reject both.
     */
    public List<ScreencastObserver> screencastObservers = new LinkedList<>();
    public List<AudioShareObserver> audioShareObservers = new LinkedList<>();

    @Override
    public void init(@NonNull Context context, @NonNull IConfSession session) {
        super.init(context, session);
        projectionRequester = new MediaProjectionRequester(context);
        if (session instanceof P2pSession) {
            // Other session types leave p2pSession unassigned.
            this.p2pSession = (P2pSession) session;
        }
    }

    @Override
    public boolean isSupportAudioShare() {
        return AudioShareSupport.isSupported();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        projectionRequester.release();
    }

    @Override
    public boolean isScreencasting() {
        return screencasting;
    }

    @Override
    public boolean isAudioSharing() {
        // Audio-share state is not tracked here; it is read from the projection each time.
        return p2pSession.getP2pProjection() != null && p2pSession.getP2pProjection().isAudioSharing();
    }

    @Override
    public void addScreencastObserver(ScreencastObserver l) {
        if (l == null) {
            return;
        }
        if (!screencastObservers.contains(l)) {
            screencastObservers.add(l);
        }
    }

    @Override
    public void removeScreencastObserver(ScreencastObserver l) {
        if (l != null) {
            screencastObservers.remove(l);
        }
    }

    @Override
    public void addAudioShareObserver(AudioShareObserver l) {
        if (l == null) {
            return;
        }
        if (!audioShareObservers.contains(l)) {
            audioShareObservers.add(l);
        }
    }

    @Override
    public void removeAudioShareObserver(AudioShareObserver l) {
        if (l != null) {
            audioShareObservers.remove(l);
        }
    }

    @Override
    public void saveAudioMusicMode(boolean music) {
    }

    @Override
    public void requestScreenSharingV2(DDCallback<MoziRequestScreenSharingResultModel> callback) {
        // Always reports success with code 0 at once, without contacting anything.
        MoziRequestScreenSharingResultModel moziRequestScreenSharingResultModel = new MoziRequestScreenSharingResultModel();
        moziRequestScreenSharingResultModel.code = 0;

        CallbackUtils2.notifySuccess(callback, moziRequestScreenSharingResultModel);
    }

    @Override
    public void requestScreenSharing(DDCallback<Boolean> callback) {
        CallbackUtils2.notifySuccess(callback, true);
    }

    @Override
    public void startScreenCast(ScreenCaster.CastSettings settings, final DDCallback callback) {
        // The null check comes before the busy check, so a missing projection fails even when a
        // cast is running.
        if (p2pSession.getP2pProjection() == null) {
            CallbackUtils2.notifyFail(callback, ErrorInfo.fromMessage("no p2p projection"));
            return;
        }

        if (screencasting) {
            CallbackUtils2.notifyFail(callback, ErrorInfo.fromMessage("already in screen casting"));
            return;
        }

        // Set before the asynchronous permission request, so a second call made while the first is
        // still pending fails with "already in screen casting" instead of starting twice.
        screencasting = true;

        // Shared by both paths below: it receives null when the projection already holds a media
        // projection, or the Intent returned by projectionRequester.
        final Function<Intent, Void> function = new Function<Intent, Void>() {
            @Override
            public Void apply(Intent intent) {
                p2pSession.getP2pProjection().startScreencast(intent, new ActionCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // Observers hear of the start before the caller's callback runs.
                        dispatchScreencastChange(true);
                        CallbackUtils2.notifySuccess(callback, null);
                    }

                    @Override
                    public void onFailure(OwtError owtError) {
                        // Clears the busy flag so that a later call can retry.
                        screencasting = false;
                        CallbackUtils2.notifyFail(callback, ErrorInfo.of(owtError.errorCode, owtError.errorMessage));
                    }
                });
                return null;
            }
        };

        if (p2pSession.getP2pProjection().hasMediaProjection()) {
            function.apply(null);
        } else {
            projectionRequester.requestProjection(settings, new DDCallback<Intent>() {
                @Override
                public void onSuccess(Intent data) {
                    function.apply(data);
                }

                @Override
                public void onFail(ErrorInfo e) {
                    screencasting = false;
                    CallbackUtils2.notifyFail(callback, e);
                }
            });
        }
    }

    @Override
    public void startScreencast(Intent intent,final DDCallback callback) {
        // The Intent-based entry is rejected, because this service obtains the Intent itself in
        // startScreenCast.
        throw new RuntimeException("should not reach here");
    }

    @Override
    public void stopScreencast() {
        if (p2pSession.getP2pProjection() == null) {
            return;
        }

        p2pSession.getP2pProjection().stopScreencast();
        // Resetting the flag and notifying observers with false happen whenever a projection
        // exists, even if no cast was running.
        projectionRequester.release();

        screencasting = false;
        dispatchScreencastChange(false);
    }

    @Override
    public void enableAudioShare(final DDCallback callback) {
        if (p2pSession.getP2pProjection() == null) {
            CallbackUtils2.notifyFail(callback, ErrorInfo.fromMessage("no p2p projection"));
            return;
        }

        // Null is passed as the first argument, and observers are told only on success; a failure
        // reaches the caller alone.
        p2pSession.getP2pProjection().enableAudioShare(null, new ActionCallback() {
            @Override
            public void onSuccess(Object o) {
                dispatchAudioShareChange(true);

                CallbackUtils2.notifySuccess(callback, null);
            }

            @Override
            public void onFailure(OwtError owtError) {
                CallbackUtils2.notifyFail(callback, ErrorInfo.of(owtError.errorCode, owtError.errorMessage));
            }
        });
    }

    @Override
    public void disableAudioShare() {
        if (p2pSession.getP2pProjection() == null) {
            return;
        }

        // The sharing check stops observers from getting a false change when audio sharing was
        // already off.
        if (p2pSession.getP2pProjection().isAudioSharing()) {
            p2pSession.getP2pProjection().disableAudioShare();
            dispatchAudioShareChange(false);
        }
    }

    /**
     * Iterates the live list, so an observer must not add or remove observers from inside
     * onScreencastChange.
     */
    public final void dispatchScreencastChange(boolean start) {
        for (ScreencastObserver l : screencastObservers) {
            if (l != null) {
                l.onScreencastChange(start);
            }
        }
    }

    /**
     * The same rule holds here: observers must not change audioShareObservers from inside
     * onAudioShareChange.
     */
    public final void dispatchAudioShareChange(boolean start) {
        for (AudioShareObserver l : audioShareObservers) {
            if (l != null) {
                l.onAudioShareChange(start);
            }
        }
    }
}
