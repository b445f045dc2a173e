/*
 * Pauses and restores a conference's camera and audio around ordinary phone calls, and ends a
 * conference that is not yet running when such a call arrives. Below API 31 the call state comes
 * from a PhoneStateListener; from API 31 it is derived from the audio mode, read after audio focus
 * changes and, when enabled, on audio mode changes. Every path ends in enterPstnMode or
 * endPstnMode, which share pstnActive and the camera and audio-route caches and then notify
 * registered listeners. onInit must run first because it sets the context, session and system
 * services that every other method uses, and onDestroy undoes its registrations.
 */
package com.alibaba.android.mozisdk.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.audio.AudioFocusManager;
import com.alibaba.android.mozisdk.audio.AudioRouteManager;
import com.alibaba.android.mozisdk.conf.AudioInputState;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.conf.CameraToggleParam;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ApiService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.audio.AudioDeviceControllerService;
import com.alibaba.android.mozisdk.statistic.Event;
import com.alibaba.android.mozisdk.statistic.StatisticReporter;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import owt.base.McsCode;

import unnamed.BaseConfService;
import unnamed.ConfFeatureSwitch;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import unnamed.ConfTracker;
import unnamed.Asserts;
import unnamed.CollectionUtils;
import unnamed.SelfStatusRequest;
import unnamed.AudioModeUtils;
import unnamed.MainHandler4;
import unnamed.RejectReason;

/**
 * PSTN call interrupt management for a conference session
 */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.PRE)
public class PhoneStateService extends BaseConfService implements ApiService,
        ConfMember.StateChangeListener, AudioFocusManager.AudioFocusObserver {

    private static final String TAG = "PhoneStateService";

    /**
     * Read once when the service is built; when true, initialize applies the call state that
     * exists once the conference is running, and applyCallState goes through handleCallState.
     */
    private final boolean audioModeFirst = ConfFeatureSwitch.isAudioModeFirst();

    private Context context;
    private IConfSession session;
    private TelephonyManager telephonyManager;
    /**
     * Created only on the pre-API-31 path, and onDestroy stops listening only when it is non-null.
     */
    private CallStateListener callStateListener;
    private BroadcastReceiver screenReceiver;
    private AudioManager audioManager;
    // audio mode listener (API >= 31)
    private AudioManager.OnModeChangedListener modeChangedListener;
    // Use audio mode listener or not
    private boolean useModeChangeListener;
    // PSTN中断关闭会议级视频状态cache
    private int cameraStateBeforePstn;
    // PST中断关闭会议级音频状态cache
    private AudioType audioTypeBeforePstn;
    // PSTN中断状态
    private boolean pstnActive;
    // PSTN是否曾经中断过
    private boolean pstnStarted;
    // audio routing
    private AudioDeviceControllerService audioDeviceController;
    // PSTN interrupted callback
    private final List<IPhoneStateChangeListener> stateListeners = new CopyOnWriteArrayList<>();
    // Last system call state
    private int lastCallState = TelephonyManager.CALL_STATE_IDLE;
    // Last applied call state
    private int appliedCallState = TelephonyManager.CALL_STATE_IDLE;

    /**
     * Order matters: initialize sets the fields that registerListeners reads (context,
     * telephonyManager, useModeChangeListener) before any listener can fire.
     */
    @Override
    public void onInit(@NonNull Context context, @NonNull IConfSession session) {
        super.onInit(context, session);
        initialize(context, session);
        registerListeners();
        session.getSelf().addStateChangeListener(this);
    }

    /**
     * Initializes the phone state service.
     */
    private void initialize(@NonNull Context context, @NonNull IConfSession session) {
        this.context = context;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.session = session;
        // Receives the PSTN state, audio enable, interrupt and self-dial-in flags that this
        // service derives.
        this.audioDeviceController = session.getAPI(AudioDeviceControllerService.class);

        // The mode listener is used only on API 31+ and only when the session's feature switch
        // allows it, so the other paths below must not rely on it.
        this.useModeChangeListener = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ConfFeatureSwitch.isModeChangeListenerEnabled(this.session);

        // Only the MCS audio interrupt start and stop codes are acted on; other event codes and
        // server disconnects are ignored.
        this.session.addSessionEventListener(new IConfSession.SessionEventListener() {
            @Override
            public void onEvent(Event event) {
                if (event.code == McsCode.kMcsAudioInterruptStart.getCode()) {
                    onAudioInterruptStart();
                } else if (event.code == McsCode.kMcsAudioInterruptStop.getCode()) {
                    onAudioInterruptStop();
                }
            }

            @Override
            public void onServerDisconnected() {
            }
        });
        // A call that was already in progress before the conference started would produce no new
        // callback, so the current state is applied once the conference is Running.
        if (audioModeFirst || useModeChangeListener) {
            waitForRunningState();
        }
    }

    /**
     * Register the pstn/screen/audio focus listener
     */
    private void registerListeners() {
        // Phone and audio focus
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On API 31+ no PhoneStateListener is registered; audio focus changes start a delayed
            // audio mode check instead.
            AudioFocusManager.getInstance(context).addObserver(this);
            if (useModeChangeListener) {
                registerModeChangedListener();
            }
        } else {
            // Created only if absent, so a second registration reuses the same instance.
            if (callStateListener == null) {
                callStateListener = new CallStateListener();
            }
            // A failure is only logged; on this path the service then receives no call state
            // callbacks.
            try {
                telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
                DDLog.error(TAG, "listen PhoneStateListener " + e.getMessage());
            }
        }

        // Screen listen
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (StringUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_ON)) {
                    onScreenOn();
                } else if (StringUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
                    onScreenOff();
                }
            }
        };
        // Screen events arrive only while this receiver is registered; onDestroy unregisters it
        // and clears the field.
        context.registerReceiver(screenReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callStateListener != null) {
            try {
                telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
                DDLog.error(TAG, "listen PhoneStateListener " + e.getMessage());
            }
        }
        // The SDK check is repeated because removeOnModeChangedListener exists only from API 31.
        if (modeChangedListener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                audioManager.removeOnModeChangedListener(modeChangedListener);
            } catch (Throwable t) {
                DDLog.error(TAG, "removeOnModeChangedListener error=" + t.getMessage());
            }
            modeChangedListener = null;
        }
        if (screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        session.getSelf().removeStateChangeListener(this);
        AudioFocusManager.getInstance(context).removeObserver(this);
        // Only the shared recheck task can be removed here; the anonymous delayed runnables check
        // isDestroyed themselves instead.
        MainHandler4.get().removeCallbacks(focusRecheckTask);
    }

    /**
     * Delegates directly to the controller without checking whether a phone call is active.
     */
    public void enableAudio(boolean enable) {
        audioDeviceController.setAudioEnabled(enable);
    }

    @Override
    public void collectStatus(Map<String, String> result, Map<String, Double> measures) {
        super.collectStatus(result, measures);
        // "2" means a call is active now, "1" means a call happened earlier in this conference but
        // has ended, and "0" means no call ever occurred.
        result.put("state_pstn_interrupted", isPstnActive() ? "2" : isPstnStarted() ? "1" : "0");
    }

    /**
     * Acts only while the conference is Running and only on audio input changes, telling the
     * controller whether self has joined the audio by phone dial-in.
     */
    @Override
    public void onStateChange(ConfMember.StateChange state) {
        if (session.getState() != IConfSession.ConfState.Running) {
            return;
        }
        if (state.getStateType() != ConfMember.StateType.AudioInputState) {
            return;
        }
        ConfMember member = state.getMember();
        // The listener is registered only on the self member in onInit, so any other member here
        // breaks that contract.
        Asserts.isTrue(member == session.getSelf(), "Only support for self");
        audioDeviceController.setSelfCallMe(member.getAudioInputState() == AudioInputState.Pstn);
    }

    public boolean isPstnActive() {
        return pstnActive;
    }

    public boolean isPstnStarted() {
        return pstnStarted;
    }

    /**
     * Null and duplicate listeners are ignored; the copy-on-write list lets listeners add or
     * remove themselves while a notification is iterating.
     */
    public void addPhoneStateListener(IPhoneStateChangeListener listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removePhoneStateListener(IPhoneStateChangeListener listener) {
        if (listener != null) {
            stateListeners.remove(listener);
        }
    }

    /**
     * Tracks the PSTN call state
     */
    private void trackPstnState(int state) {
        try {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                ConfTracker.getInstance().trackPstnRinging(session);
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                ConfTracker.getInstance().trackPstnOffhook(session);
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                ConfTracker.getInstance().trackPstnIdle(session);
            }
        } catch (Exception e) {
            DDLog.error(TAG, "safeTrackPstnState error, state=" + state + ", msg=" + e.getMessage());
        }
    }

    /**
     * Enter PSTN mode
     *
     * @param state call state that follows TelephonyManager#CALL_STATE_XXX
     */
    private void enterPstnMode(int state) {
        if (session == null) {
            return;
        }
        DDLog.info(TAG, "enterPstnMode, state = " + state);

        List<Integer> changeTypes = new ArrayList<>();
        // Guarded so that a RINGING to OFFHOOK sequence keeps the audio type from before the
        // ringing rather than one changed by the call.
        if (!pstnActive) {
            StatisticReporter.getInstance().report(ConfEngine.getInstance().getContext(), "app_pstn_start");
            pstnActive = true;
            pstnStarted = true;
            audioTypeBeforePstn = AudioRouteManager.getInstance().getAudioType();
        }
        // Safely disable camera for incoming or outgoing call
        if (state == TelephonyManager.CALL_STATE_OFFHOOK && cameraStateBeforePstn == 0) {
            // The camera cache uses 0 for not captured, 1 for open and 2 for closed; it is
            // captured only on OFFHOOK, so ringing alone leaves the camera untouched, and a second
            // OFFHOOK does not overwrite it.
            cameraStateBeforePstn = session.isCameraOpen() ? 1 : 2;
            session.toggleCamera(new CameraToggleParam(false, true, ConfMember.StateCause.PstnMode), null);
            // A non-empty list is what makes the self status report below get sent.
            changeTypes.add(8);
        }
        // The change list is set on the controller for the duration of setPstnState and cleared at
        // the end of this method.
        audioDeviceController.setChangeStatusBatchContext(changeTypes);
        audioDeviceController.setPstnState(state);
        if (useModeChangeListener) {
            // appliedCallState is the value reconcileAudioMode compares against, so it is tracked
            // only when the mode listener is in use.
            appliedCallState = state;
        }
        // Listeners are told about the new state before the self status report is sent.
        notifyPhoneStateChanged(state);
        if (!CollectionUtils.isEmpty(changeTypes)) {
            String requestId = RpcHelper.generateRequestIdV3();
            session.reportSelfStatus(new SelfStatusRequest(requestId, changeTypes.toArray(new Integer[0])));
        }
        audioDeviceController.setChangeStatusBatchContext(null);
    }

    /**
     * Exit PSTN mode
     */
    private void endPstnMode() {
        if (session == null || isDestroyed() || !pstnActive) {
            return;
        }
        DDLog.info(TAG, "endPstnMode");
        StatisticReporter.getInstance().report(ConfEngine.getInstance().getContext(), "app_pstn_end");

        // IDLE is tracked here rather than in applyCallState, so only the end of an actual
        // interruption is recorded.
        trackPstnState(TelephonyManager.CALL_STATE_IDLE);
        pstnActive = false;

        List<Integer> changeTypes = new ArrayList<>();
        // Only a camera that was open before the call is reopened; a cached 2 or 0 leaves it
        // closed.
        if (cameraStateBeforePstn == 1) {
            session.toggleCamera(new CameraToggleParam(true, true, ConfMember.StateCause.PstnMode), null);
            changeTypes.add(8);
        }
        // Reset so that the next call captures the camera state again.
        cameraStateBeforePstn = 0;

        // The route from before the call is written back; speaker and Bluetooth routes are written
        // again after 2000 ms through restoreAudioType.
        if (audioTypeBeforePstn != null) {
            AudioRouteManager.getInstance().setAudioType(audioTypeBeforePstn);
            if (audioTypeBeforePstn == AudioType.Speaker || audioTypeBeforePstn == AudioType.Bluetooth) {
                restoreAudioType(audioTypeBeforePstn);
            }
            audioTypeBeforePstn = null;
        }

        // The audio mode is reset only for a running conference: MODE_NORMAL for normal-audio or
        // media-playback conferences, otherwise MODE_IN_COMMUNICATION.
        if (session.getState() == IConfSession.ConfState.Running) {
            AudioManager manager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            if (session.getConfInfo().isNormalAudioMode() || session.getConfInfo().isMediaPlaybackMode()) {
                AudioModeUtils.setMode(manager, AudioManager.MODE_NORMAL);
            } else {
                AudioModeUtils.setMode(manager, AudioManager.MODE_IN_COMMUNICATION);
            }
        }
        audioDeviceController.setPstnState(TelephonyManager.CALL_STATE_IDLE);
        // Reset the applied call state
        if (useModeChangeListener) {
            appliedCallState = TelephonyManager.CALL_STATE_IDLE;
        }
        notifyPhoneStateChanged(TelephonyManager.CALL_STATE_IDLE);
        if (!CollectionUtils.isEmpty(changeTypes)) {
            String requestId = RpcHelper.generateRequestIdV3();
            session.reportSelfStatus(new SelfStatusRequest(requestId, changeTypes.toArray(new Integer[0])));
        }
    }

    /**
     * Rechecks the audio mode after an audio focus change
     */
    private Runnable focusRecheckTask = new Runnable() {
        @Override
        public void run() {
            checkAudioModeAfterFocusChange();
        }
    };

    /**
     * Checks the audio mode after an audio focus change and applies the derived call state.
     */
    private void checkAudioModeAfterFocusChange() {
        int mode = audioManager.getMode();
        DDLog.info(TAG, "check audio mode after focus change, mode = " + mode);

        // Computed on both paths because it also decides whether to poll again below.
        int callState = mapAudioModeToCallState(mode);
        // With the mode listener, reconcileAudioMode reads the mode again and compares against
        // appliedCallState; otherwise the derived state is compared with lastCallState.
        if (useModeChangeListener) {
            reconcileAudioMode("focusChange");
        } else {
            if (lastCallState != callState) {
                DDLog.info(TAG, "switch call state by audio mode " + mode + ", call state =" + callState);
                applyCallState(callState);
            }
        }
        // While the mode stays MODE_RINGTONE this runs again every 500 ms; once the call is
        // answered the mode reads MODE_IN_CALL, OFFHOOK is applied and polling stops.
        if (callState == TelephonyManager.CALL_STATE_RINGING) {
            MainHandler4.get().postDelayed(focusRecheckTask, 500);
        }
    }

    /**
     * Handles the current call state once the conference is running.
     */
    private void waitForRunningState() {
        if (session.getState() == IConfSession.ConfState.Running) {
            handleRunningState();
        } else {
            session.addConfStateListener(new IConfSession.ConfStateListener() {
                @Override
                public void onStateChange(IConfSession.ConfState oldState, IConfSession.ConfState newState) {
                    if (newState == IConfSession.ConfState.Running) {
                        handleRunningState();
                    }
                }
            });
        }
    }

    /**
     * Process the conference on running state.
     */
    private void handleRunningState() {
        if (useModeChangeListener) {
            reconcileAudioMode("onRunning");
            return;
        }

        int callState = TelephonyManager.CALL_STATE_IDLE;
        try {
            callState = telephonyManager.getCallState();
        } catch (Exception e) {
            DDLog.error(TAG, "doOnRunningInternal checkCallState erorr=" + e.getMessage());
        }
        DDLog.info(TAG, "doOnRunningInternal callState=" + callState);
        // IDLE is skipped because no PSTN mode exists yet to end.
        if (callState != TelephonyManager.CALL_STATE_IDLE) {
            // Calls handleCallState directly, so lastCallState is not updated and the Init check
            // in applyCallState is skipped.
            handleCallState(callState);
        }
    }

    /**
     * Ends a conference that is not running yet because of a PSTN call
     *
     * @return true if the conference was ended.
     */
    private boolean endConfForPstnCall() {
        if (session != null) {
            // conf not running yet, end directly
            if (session.getState() == IConfSession.ConfState.Incoming) {
                DDLog.info(TAG, "end incoming conf by PSTN");
                session.reject(RejectReason.of(3));
                return true;
            } else if (session.getState() != IConfSession.ConfState.Running) {
                DDLog.info(TAG, "end calling conf by PSTN");
                session.terminate();
                return true;
            }
        }
        return false;
    }

    /**
     * Maps an audio mode to a call state, one of:
     *
     * @see TelephonyManager#CALL_STATE_OFFHOOK
     * @see TelephonyManager#CALL_STATE_IDLE
     * @see TelephonyManager#CALL_STATE_RINGING
     */
    private static int mapAudioModeToCallState(int mode) {
        if (mode == AudioManager.MODE_IN_CALL) {
            return TelephonyManager.CALL_STATE_OFFHOOK;
        } else if (mode == AudioManager.MODE_RINGTONE) {
            return TelephonyManager.CALL_STATE_RINGING;
        }
        return TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * Re-applies the audio type after a delay if it is still the current one
     */
    private void restoreAudioType(AudioType audioType) {
        MainHandler4.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                if (AudioRouteManager.getInstance().getAudioType() == audioType) {
                    AudioRouteManager.getInstance().setAudioType(audioType);
                }
            }
        }, 2000);
    }

    /**
     * The state passed on is a TelephonyManager CALL_STATE value.
     */
    private void notifyPhoneStateChanged(int phoneState) {
        for (IPhoneStateChangeListener listener : stateListeners) {
            listener.onPhoneStateChanged(phoneState);
        }
    }

    public void onScreenOn() {
        DDLog.info(TAG, "onScreenOn");
    }

    /**
     * Turning the screen off closes an open camera with the ScreenStatus cause; onScreenOn does
     * not reopen it.
     */
    public void onScreenOff() {
        DDLog.info(TAG, "onScreenOff");
        if (session.isCameraOpen()) {
            session.toggleCamera(false, ConfMember.StateCause.ScreenStatus);
        }
    }

    /**
     * The focus change value is not used; the audio mode is checked 500 ms later, and the
     * isDestroyed check covers runnables that outlive the service.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        MainHandler4.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                checkAudioModeAfterFocusChange();
            }
        }, 500);
    }

    /**
     * The interrupt is always tracked, but the controller flag is set only when self is an active
     * attendee.
     */
    private void onAudioInterruptStart() {
        DDLog.info(TAG, "onAudioInterruptStart");
        ConfTracker.getInstance().trackAudioInterruptStart(session);
        ConfMember self = session.getSelf();
        if (self == null || self.getAttendState() != ConfMember.AttendState.Active) {
            return;
        }
        audioDeviceController.setAudioInterrupted(true);
    }

    /**
     * Mirrors the start handler: tracked always, flag cleared only for an active self.
     */
    private void onAudioInterruptStop() {
        DDLog.info(TAG, "onAudioInterruptStop");
        ConfTracker.getInstance().trackAudioInterruptStop(session);
        ConfMember self = session.getSelf();
        if (self == null || self.getAttendState() != ConfMember.AttendState.Active) {
            return;
        }
        audioDeviceController.setAudioInterrupted(false);
    }

    /**
     * Every system call state callback goes through applyCallState; the incoming number is not
     * used.
     */
    private class CallStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            applyCallState(state);
        }
    }

    /**
     * Callbacks run on the main executor; if registration fails the field is nulled so onDestroy
     * skips removal.
     */
    @RequiresApi(31)
    private void registerModeChangedListener() {
        modeChangedListener = new AudioManager.OnModeChangedListener() {
            @Override
            public void onModeChanged(int mode) {
                reconcileAudioMode("modeChanged");
            }
        };
        try {
            audioManager.addOnModeChangedListener(context.getMainExecutor(), modeChangedListener);
            DDLog.info(TAG, "addOnModeChangedListener registered");
        } catch (Throwable t) {
            modeChangedListener = null;
            DDLog.error(TAG, "addOnModeChangedListener error=" + t.getMessage());
        }
    }

    /**
     * lastCallState is recorded before the destroyed and Init checks, so the focus-change
     * comparison sees the latest system state even when it is not acted on.
     */
    private void applyCallState(int state) {
        if (session == null) {
            return;
        }
        lastCallState = state;
        if (isDestroyed()) {
            DDLog.info(TAG, "conf has ended, no longer listen for this callback.");
            return;
        }
        // While the conference is still in Init, call states are ignored.
        if (session.getState() == IConfSession.ConfState.Init) {
            DDLog.info(TAG, "conf not started, ignore pstn call state " + state);
            return;
        }
        if (audioModeFirst) {
            handleCallState(state);
            return;
        }
        // RINGING and OFFHOOK either end a conference that is not yet running or enter PSTN mode;
        // IDLE ends PSTN mode, and any other value is ignored.
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            DDLog.info(TAG, "call state changed: CALL_STATE_IDLE");
            endPstnMode();
        } else if (state == TelephonyManager.CALL_STATE_RINGING) {
            DDLog.info(TAG, "call state changed: CALL_STATE_RINGING");
            trackPstnState(TelephonyManager.CALL_STATE_RINGING);
            if (endConfForPstnCall()) {
                return;
            }
            enterPstnMode(state);
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            DDLog.info(TAG, "call state changed: CALL_STATE_OFFHOOK");
            trackPstnState(TelephonyManager.CALL_STATE_OFFHOOK);
            if (endConfForPstnCall()) {
                return;
            }
            enterPstnMode(state);
        }
    }

    /**
     * The same dispatch as applyCallState but without its session, destroyed and Init checks; used
     * when the conference reaches Running and when audioModeFirst is set.
     */
    private void handleCallState(int state) {
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            DDLog.info(TAG, "call state changed: CALL_STATE_IDLE");
            endPstnMode();
        } else if (state == TelephonyManager.CALL_STATE_RINGING) {
            DDLog.info(TAG, "call state changed: CALL_STATE_RINGING");
            trackPstnState(TelephonyManager.CALL_STATE_RINGING);
            if (endConfForPstnCall()) {
                return;
            }
            enterPstnMode(state);
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            DDLog.info(TAG, "call state changed: CALL_STATE_OFFHOOK");
            trackPstnState(TelephonyManager.CALL_STATE_OFFHOOK);
            if (endConfForPstnCall()) {
                return;
            }
            enterPstnMode(state);
        }
    }

    /**
     * Applies the call state derived from the current audio mode if it differs from the applied one
     */
    private void reconcileAudioMode(String from) {
        if (isDestroyed()) {
            return;
        }
        // Read through AudioModeUtils rather than audioManager.getMode, so a failed read can be
        // recognised by its -2 result.
        int audioMode = AudioModeUtils.getMode(audioManager);
        // -2 means the audio mode could not be read
        if (-2 == audioMode) {
            DDLog.error(TAG, "reconcile skipped, get audio mode failed, from=" + from);
            return;
        }
        int derivedCallState = mapAudioModeToCallState(audioMode);

        // Equal states mean nothing changed, so repeated mode callbacks do not re-enter PSTN mode.
        if (derivedCallState == appliedCallState) {
            return;
        }
        DDLog.info(TAG, "reconcile by audio mode from " + from + ", mode=" + audioMode + ", derivedCallState=" + derivedCallState + ", appliedCallState=" + appliedCallState);
        applyCallState(derivedCallState);
    }

    /**
     * Receives TelephonyManager CALL_STATE values each time PSTN mode is entered or ended.
     */
    public interface IPhoneStateChangeListener {
        void onPhoneStateChanged(int state);
    }
}
