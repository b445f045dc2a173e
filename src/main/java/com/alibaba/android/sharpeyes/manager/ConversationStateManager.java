/*
 * Decides whether a conversation is ACTIVE or IDLE from face, owner audio, agent speech and
 * listening events, and publishes that state through an observable. Most signal handlers update
 * their flags and then call evaluateState. evaluateState keeps the state ACTIVE while any signal
 * or timed window (wakeup bridge, listening grace, speech-end bridge) still holds; otherwise it
 * calls returnToIdle. Each window is a start timestamp paired with a runnable on the shared
 * scheduler, and expiry clears the timestamp and re-evaluates. In "gaze" dialog mode a single-turn
 * path defers or completes the exit around the user's speech and the agent's reply, and
 * setSignalBlocked(true) resets everything and makes the handlers that call rejectIfSignalBlocked
 * ignore input.
 */
package com.alibaba.android.sharpeyes.manager;

import android.os.SystemClock;

import com.alibaba.android.sharpeyes.fragment.setting.SharpEyesSetting;
import com.alibaba.dingtalk.dock.common.IObservable;
import com.alibaba.dingtalk.dock.videopipe.base.model.UserResult;

import unnamed.DeviceCapability;
import unnamed.ObservableValue;
import unnamed.SeLogger;
import unnamed.TaskScheduler2;

public class ConversationStateManager {

    public enum ConversationState {
        IDLE,
        ACTIVE,
    }

    public enum WakeupSource {
        NONE,
        VOICE,
        FACE,
        TOUCH
    }

    public enum ListeningWindowType {
        FIRST,
        FOLLOW_UP
    }

    /**
     * Default grace, and the fallback in resolveGraceMs whenever the base is not positive.
     */
    private static final long LISTENING_GRACE_FIRST_ROUND_MS = 10_000L;
    /**
     * Follow-up grace bases; listeningGraceMsFor picks one from the followUpLongGrace setting.
     */
    private static final long LISTENING_GRACE_AFTER_AGENT_SHORT_MS = 5_000L;
    private static final long LISTENING_GRACE_AFTER_AGENT_LONG_MS = 10_000L;
    /**
     * Tap-exit guard after a face wakeup, measured on SystemClock.elapsedRealtime.
     */
    private static final long TAP_FACE_GUARD_MS = 2_000L;
    private static final long WAKEUP_BRIDGE_MS = 2_000L;
    private static final long SPEECH_END_BRIDGE_MS = 2_000L;

    public final TaskScheduler2 scheduler = TaskScheduler2.create();
    public final IObservable<ConversationState> state = new ObservableValue<>(ConversationState.IDLE);

    public volatile WakeupSource wakeupSource = WakeupSource.NONE;
    public volatile long wakeupTimeMs = 0L;
    public volatile boolean agentSpeaking = false;
    public volatile boolean signalBlocked = false;

    public boolean faceActive = false;
    public boolean ownerAudioActive = false;
    /**
     * Set by exitConversation and checked in processFocusTarget; only a face-inactive observation
     * in setFaceActive (or reset) clears it.
     */
    public boolean suppressFaceWake = false;
    /**
     * Zero means the window is closed; evaluateState only counts a window whose start is above
     * zero.
     */
    public long wakeupBridgeStartMs = 0L;
    public long speechEndTimeMs = 0L;
    public boolean listeningStarted = false;
    public boolean pendingFollowUp = false;
    public long graceStartMs = 0L;
    /**
     * The base comes from the listening window type; a positive graceOverrideMs replaces it, and
     * resolvedGraceMs is the value that evaluateState and the grace timer use.
     */
    public long listeningGraceBaseMs = LISTENING_GRACE_FIRST_ROUND_MS;
    public long resolvedGraceMs = LISTENING_GRACE_FIRST_ROUND_MS;
    public long graceOverrideMs = 0L;
    public boolean speechStarted = false;
    public long reservedMs = 0L;

    /**
     * Single-turn flags for gaze mode, always cleared together by clearSingleTurnState.
     */
    public boolean firstSpeechStarted = false;
    public boolean awaitingAgentResponse = false;
    public boolean deferExit = false;

    /**
     * Each pending runnable is kept so that a later call can cancel it before posting a
     * replacement.
     */
    public Runnable graceRunnable;
    public Runnable wakeupBridgeRunnable;
    public Runnable speechEndBridgeRunnable;

    // Returns null when a listening window is already open and no follow-up is pending.
    public static ListeningWindowType listeningWindowTypeFor(boolean listeningStarted, boolean pendingFollowUp) {
        // For example (false, any) gives FIRST, (true, true) gives FOLLOW_UP, and (true, false)
        // gives null.
        if (!listeningStarted) {
            return ListeningWindowType.FIRST;
        }
        return pendingFollowUp ? ListeningWindowType.FOLLOW_UP : null;
    }

    /** The scene the conversation runs in (see SceneRebuildPolicy.toConversationScene). */
    public volatile String scene = "none";

    /** Forgets what the camera saw (the face) after the camera stopped. */
    public void resetVisualRuntimeState(String reason) {
        // Goes through setFaceActive, so a deferred gaze exit and re-evaluation still run.
        setFaceActive(false);
    }

    /** The assistant entered another scene. */
    public void updateScene(String scene) {
        this.scene = scene;
    }

    public void setAgentSpeaking(boolean speaking) {
        if (rejectIfSignalBlocked("setAgentSpeaking:" + speaking)) {
            return;
        }
        // Speech start is handled before the duplicate check, so a repeated true still cancels the
        // speech-end bridge and can reactivate from IDLE.
        if (speaking) {
            cancelSpeechEndBridge();
            if (listeningStarted) {
                // Once a window has opened, agent speech marks the next onListeningStarted as a
                // FOLLOW_UP window.
                pendingFollowUp = true;
            }
            if (state.get() == ConversationState.IDLE) {
                // In gaze mode, the agent's reply to a finished single turn arrives while IDLE and
                // must not reopen the conversation.
                if (shouldKeepIdleOnAgentResponse()) {
                    SeLogger.info("ConversationSM", "[singleTurn] agent response started, keep IDLE");
                } else {
                    SeLogger.info("ConversationSM", "agentSpeaking activation: IDLE -> ACTIVE");
                    state.set(ConversationState.ACTIVE);
                }
            }
        }
        if (agentSpeaking == speaking) {
            return;
        }
        agentSpeaking = speaking;
        // The reply has ended, so the single-turn wait is over.
        if (!speaking && awaitingAgentResponse) {
            SeLogger.info("ConversationSM", "[singleTurn] agent response finished");
            awaitingAgentResponse = false;
        }
        SeLogger.debug("ConversationSM", "agentSpeaking=" + speaking);
        evaluateState();
    }

    public void setListeningGracePeriodOverrideMs(long graceMs) {
        // Negative input clamps to 0, and 0 means no override. With no window running the value is
        // only stored; the next onListeningStarted picks it up.
        long overrideMs = Math.max(0L, graceMs);
        if (graceOverrideMs == overrideMs) {
            return;
        }
        graceOverrideMs = overrideMs;
        long nextMs = resolveGraceMs(listeningGraceBaseMs, graceOverrideMs);
        SeLogger.info("ConversationSM",
                "setListeningGracePeriodOverrideMs: override=" + graceOverrideMs + "ms, resolved=" + nextMs + "ms");
        if (graceStartMs <= 0L) {
            return;
        }
        resolvedGraceMs = nextMs;
        // The running window is re-timed from its original start: if it began 3000 ms ago, an 8000
        // ms override leaves 5000 ms, and a 2000 ms override gives -1000 ms, so it expires
        // immediately.
        long elapsedMs = Math.max(0L, System.currentTimeMillis() - graceStartMs);
        long remainingMs = resolvedGraceMs - elapsedMs;
        if (graceRunnable != null) {
            scheduler.cancel(graceRunnable);
            graceRunnable = null;
        }
        if (remainingMs <= 0L) {
            onGraceExpired();
            return;
        }
        scheduleGraceEnd(remainingMs);
    }

    public void setOwnerAudioActive(boolean active) {
        if (rejectIfSignalBlocked("setOwnerAudioActive:" + active)) {
            return;
        }
        if (ownerAudioActive == active) {
            return;
        }
        ownerAudioActive = active;
        SeLogger.debug("ConversationSM", "ownerAudioActive=" + active);
        // When the user finishes speaking in gaze single-turn, the state awaits the reply. If a
        // face is still present, the exit waits until gaze is lost (canExitOnGazeLost); otherwise
        // it exits now. No speech-end bridge is opened on this path.
        if (!active && isOwnerSpeechInSingleTurn()) {
            awaitingAgentResponse = true;
            if (faceActive) {
                deferExit = true;
                SeLogger.info("ConversationSM", "[singleTurn] user speech ended with active gaze, defer exit and keep recording");
            } else {
                completeExit("user speech ended without active gaze");
            }
            return;
        }
        // Outside single-turn, the end of a started utterance opens a 2000 ms bridge that holds
        // ACTIVE while the agent reply starts, replacing any pending bridge.
        if (!active && speechStarted) {
            speechEndTimeMs = System.currentTimeMillis();
            if (speechEndBridgeRunnable != null) {
                scheduler.cancel(speechEndBridgeRunnable);
            }
            speechEndBridgeRunnable = () -> onSpeechEndBridgeExpired();
            scheduler.postDelayed(speechEndBridgeRunnable, SPEECH_END_BRIDGE_MS);
        }
        evaluateState();
    }

    public void setSignalBlocked(boolean blocked) {
        if (signalBlocked == blocked) {
            return;
        }
        signalBlocked = blocked;
        SeLogger.info("ConversationSM", "setSignalBlocked: " + blocked);
        // Only blocking acts; unblocking leaves the state IDLE until a new wakeup arrives.
        if (blocked) {
            reset();
        }
    }

    public boolean isTapExitBlocked() {
        long now = SystemClock.elapsedRealtime();
        boolean blocked = isWithinTapGuard(state.get(), wakeupSource, agentSpeaking, wakeupTimeMs, now);
        if (blocked) {
            SeLogger.info("ConversationSM", "tap exit blocked after face wakeup, elapsed="
                    + (now - wakeupTimeMs)
                    + "ms, guard=" + TAP_FACE_GUARD_MS + "ms");
        }
        return blocked;
    }

    public static boolean isWithinTapGuard(
            ConversationState state,
            WakeupSource wakeupSource,
            boolean agentSpeaking,
            long wakeupTimeMs,
            long nowElapsedMs
    ) {
        if (state != ConversationState.ACTIVE) {
            return false;
        }
        // For example, with a face wakeup at 10000 and now at 11500, elapsed is 1500 < 2000, so
        // the exit is blocked; at 12000 it is allowed. A negative elapsed time also allows it.
        if (wakeupSource != WakeupSource.FACE || agentSpeaking || wakeupTimeMs <= 0L) {
            return false;
        }
        long elapsed = nowElapsedMs - wakeupTimeMs;
        return elapsed >= 0L && elapsed < TAP_FACE_GUARD_MS;
    }

    /**
     * The new face value is passed in; the check is true only after a deferred single-turn exit,
     * with no face and no owner audio while ACTIVE.
     */
    public final boolean canExitOnGazeLost(boolean faceActive) {
        return isGazeMode()
                && deferExit
                && !faceActive
                && !ownerAudioActive
                && state.get() == ConversationState.ACTIVE;
    }

    public final boolean isOwnerSpeechInSingleTurn() {
        // firstSpeechStarted is only set in gaze mode, while speechStarted is reset for each
        // listening window.
        return isGazeMode() && firstSpeechStarted && speechStarted && state.get() == ConversationState.ACTIVE;
    }

    public final boolean shouldKeepIdleOnAgentResponse() {
        return isAwaitingFirstResponse(isGazeMode(), awaitingAgentResponse, state.get());
    }

    public static boolean isAwaitingFirstResponse(boolean isGazeMode, boolean awaitingAgentResponse, ConversationState currentState) {
        return isGazeMode && awaitingAgentResponse && currentState == ConversationState.IDLE;
    }

    public final void setFaceActive(boolean active) {
        // Losing the face lifts the suppression, so the next face seen can wake the conversation
        // again.
        if (!active && suppressFaceWake) {
            suppressFaceWake = false;
            SeLogger.info("ConversationSM", "suppressFaceWakeUntilLost cleared (face inactive observed)");
        }
        faceActive = active;
        if (canExitOnGazeLost(active)) {
            completeExit("gaze lost");
            return;
        }
        evaluateState();
    }

    private void onSpeechEndBridgeExpired() {
        speechEndTimeMs = 0L;
        SeLogger.info("ConversationSM", "speech end bridge expired (2s), no agent response");
        evaluateState();
    }

    public final void cancelSpeechEndBridge() {
        speechEndTimeMs = 0L;
        if (speechEndBridgeRunnable != null) {
            scheduler.cancel(speechEndBridgeRunnable);
            speechEndBridgeRunnable = null;
        }
    }

    public final void completeExit(String reason) {
        deferExit = false;
        SeLogger.info("ConversationSM", "[singleTurn] complete exit to IDLE, reason=" + reason
                + ", awaitingAgentResponse=" + awaitingAgentResponse);
        returnToIdle();
    }

    public final void enterActive(WakeupSource source) {
        wakeupSource = source;
        // Uses elapsedRealtime so that isTapExitBlocked can measure the guard from this moment.
        wakeupTimeMs = SystemClock.elapsedRealtime();
        state.set(ConversationState.ACTIVE);
    }

    public final void evaluateState() {
        if (state.get() == ConversationState.IDLE) {
            return;
        }
        // In face-strict mode a face-woken conversation ends as soon as the face is lost, whatever
        // the other signals say.
        if (SharpEyesSetting.faceStrictEnabled.get().booleanValue()
                && wakeupSource == WakeupSource.FACE
                && !faceActive) {
            SeLogger.info("ConversationSM", "face strict mode: face lost -> IDLE");
            returnToIdle();
            return;
        }

        boolean inWakeupBridge = wakeupBridgeStartMs > 0L
                && (System.currentTimeMillis() - wakeupBridgeStartMs) < WAKEUP_BRIDGE_MS;
        boolean inGracePeriod = graceStartMs > 0L
                && (System.currentTimeMillis() - graceStartMs) < resolvedGraceMs;
        boolean inSpeechEndBridge = speechEndTimeMs > 0
                && (System.currentTimeMillis() - speechEndTimeMs) < SPEECH_END_BRIDGE_MS;
        // For example, with no face, audio or agent speech and owner speech that ended 1500 ms
        // ago, only inSpeechEndBridge is true, so the state stays ACTIVE; after the bridge
        // runnable fires it goes IDLE.
        boolean active = faceActive || ownerAudioActive || agentSpeaking || inGracePeriod || inWakeupBridge || inSpeechEndBridge;
        SeLogger.debug("ConversationSM", "evaluateState: faceActive=" + faceActive
                + ", ownerAudioActive=" + ownerAudioActive
                + ", agentSpeaking=" + agentSpeaking
                + ", inGracePeriod=" + inGracePeriod
                + ", inWakeupBridge=" + inWakeupBridge
                + ", inSpeechEndBridge=" + inSpeechEndBridge);
        if (!active) {
            SeLogger.info("ConversationSM", "all signals gone -> IDLE");
            returnToIdle();
        }
    }

    public void exitConversation() {
        SeLogger.info("ConversationSM", "exitConversation: ACTIVE -> IDLE, suppress face wake until lost");
        deferExit = false;
        // Keeps a face that is still visible from waking the conversation again straight away.
        suppressFaceWake = true;
        returnToIdle();
    }

    /**
     * Unlike reset, this keeps faceActive, ownerAudioActive, agentSpeaking, suppressFaceWake,
     * graceOverrideMs and the single-turn flags.
     */
    public final void returnToIdle() {
        speechStarted = false;
        graceStartMs = 0L;
        listeningGraceBaseMs = LISTENING_GRACE_FIRST_ROUND_MS;
        resolvedGraceMs = LISTENING_GRACE_FIRST_ROUND_MS;
        clearListeningWindow();
        if (graceRunnable != null) {
            scheduler.cancel(graceRunnable);
            graceRunnable = null;
        }
        wakeupBridgeStartMs = 0L;
        if (wakeupBridgeRunnable != null) {
            scheduler.cancel(wakeupBridgeRunnable);
            wakeupBridgeRunnable = null;
        }
        cancelSpeechEndBridge();
        wakeupTimeMs = 0L;
        wakeupSource = WakeupSource.NONE;
        // IDLE is set last, so observers see it with the timers already cancelled and the windows
        // cleared.
        state.set(ConversationState.IDLE);
    }

    public final void scheduleGraceEnd(long delayMs) {
        if (graceRunnable != null) {
            scheduler.cancel(graceRunnable);
        }
        graceRunnable = () -> onGraceExpired();
        scheduler.postDelayed(graceRunnable, delayMs);
    }

    public final void onGraceExpired() {
        graceRunnable = null;
        graceStartMs = 0L;
        // Owner audio survives grace expiry only if a SpeechStarted happened in this window;
        // otherwise audio that never became speech stops holding ACTIVE.
        if (speechStarted && ownerAudioActive) {
            ownerAudioActive = true;
            SeLogger.info("ConversationSM", "grace period ended: SpeechStarted detected, maintaining ownerAudioActive");
        } else {
            ownerAudioActive = false;
            SeLogger.info("ConversationSM", "grace period ended: no SpeechStarted, clearing ownerAudioActive");
        }
        evaluateState();
    }

    public final boolean rejectIfSignalBlocked(String action) {
        if (!signalBlocked) {
            return false;
        }
        SeLogger.debug("ConversationSM", action + " ignored: signal blocked");
        return true;
    }

    public void onDialogModeChanged(String from, String to) {
        SeLogger.info("ConversationSM", "[singleTurn] dialog mode changed: " + from + " -> " + to + ", clear single-turn state");
        // Single-turn flags are tied to the mode that set them, so a switch drops them before
        // re-evaluating.
        clearSingleTurnState();
        evaluateState();
    }

    public void onListeningStarted() {
        if (rejectIfSignalBlocked("onListeningStarted")) {
            return;
        }
        // A listening start ends the wakeup bridge, even when the start is then ignored as a
        // duplicate.
        if (wakeupBridgeRunnable != null) {
            scheduler.cancel(wakeupBridgeRunnable);
            wakeupBridgeRunnable = null;
        }
        wakeupBridgeStartMs = 0L;

        ListeningWindowType windowType = listeningWindowTypeFor(listeningStarted, pendingFollowUp);
        if (windowType == null) {
            SeLogger.debug("ConversationSM", "onListeningStarted: duplicate listening ignored");
            return;
        }
        listeningStarted = true;
        pendingFollowUp = false;
        if (windowType == ListeningWindowType.FIRST) {
            // The first window's base comes from DeviceCapability.firstWindowGraceMs; a follow-up
            // passes the 5000 or 10000 ms setting value through DeviceCapability.followUpGraceMs.
            listeningGraceBaseMs = DeviceCapability.firstWindowGraceMs();
        } else {
            long baseGraceMs = listeningGraceMsFor(SharpEyesSetting.followUpLongGrace.get());
            listeningGraceBaseMs = DeviceCapability.followUpGraceMs(baseGraceMs);
        }
        // Speech and audio flags restart for each window, so only speech inside this window keeps
        // owner audio at grace expiry.
        speechStarted = false;
        ownerAudioActive = false;
        graceStartMs = System.currentTimeMillis();
        resolvedGraceMs = resolveGraceMs(listeningGraceBaseMs, graceOverrideMs);
        scheduleGraceEnd(resolvedGraceMs);
        SeLogger.debug("ConversationSM", "onListeningStarted: grace period started, type=" + windowType
                + ", base=" + listeningGraceBaseMs + "ms"
                + ", override=" + graceOverrideMs + "ms"
                + ", resolved=" + resolvedGraceMs + "ms");
    }

    public final void clearListeningWindow() {
        listeningStarted = false;
        pendingFollowUp = false;
    }

    public final boolean isGazeMode() {
        // Equality is written as a literal comparison, so a null dialogMode value means not gaze.
        return "gaze".equals(SharpEyesSetting.dialogMode.get());
    }

    public final void clearSingleTurnState() {
        firstSpeechStarted = false;
        awaitingAgentResponse = false;
        deferExit = false;
    }

    public void onOwnerSpeechStarted() {
        if (rejectIfSignalBlocked("onOwnerSpeechStarted")) {
            return;
        }
        if (state.get() != ConversationState.ACTIVE) {
            SeLogger.debug("ConversationSM", "onOwnerSpeechStarted ignored: not ACTIVE");
            return;
        }
        speechStarted = true;
        if (isGazeMode()) {
            firstSpeechStarted = true;
            SeLogger.info("ConversationSM", "[singleTurn] first user speech started");
        }
        // If owner audio is already active, this call returns early and does not re-evaluate.
        setOwnerAudioActive(true);
    }

    public void onVisualCollectionDisabled(String what) {
        SeLogger.info("ConversationSM", "onVisualCollectionDisabled: " + what + ", clear faceActive");
        setFaceActive(false);
    }

    public void onWakeupTriggered(WakeupSource source) {
        if (rejectIfSignalBlocked("onWakeupTriggered:" + source)) {
            return;
        }
        // Clearing the window first makes the first listening after a wakeup a FIRST window; a
        // wakeup while already ACTIVE restarts the wakeup time.
        clearSingleTurnState();
        clearListeningWindow();
        SeLogger.info("ConversationSM", "onWakeupTriggered: entering ACTIVE, source=" + source);
        enterActive(source);
        // Voice and touch get a 2000 ms bridge that holds ACTIVE until listening starts; face
        // wakeups are held by faceActive instead. No evaluateState runs here, so the next signal
        // or the bridge expiry re-evaluates.
        if (source == WakeupSource.VOICE || source == WakeupSource.TOUCH) {
            wakeupBridgeStartMs = System.currentTimeMillis();
            if (wakeupBridgeRunnable != null) {
                scheduler.cancel(wakeupBridgeRunnable);
            }
            wakeupBridgeRunnable = () -> onWakeupBridgeExpired();
            scheduler.postDelayed(wakeupBridgeRunnable, WAKEUP_BRIDGE_MS);
        }
    }

    private void onWakeupBridgeExpired() {
        wakeupBridgeStartMs = 0L;
        SeLogger.info("ConversationSM", "wakeup bridge expired (2s), no listening received");
        evaluateState();
    }

    public void processFocusTarget(UserResult userResult) {
        if (rejectIfSignalBlocked("processFocusTarget")) {
            return;
        }
        // A null target or a disabled face-wake setting both count as face lost.
        if (userResult == null) {
            SeLogger.debug("ConversationSM", "focus target is empty");
            setFaceActive(false);
            return;
        }
        if (!SharpEyesSetting.gazeWakeEnabled.get().booleanValue()) {
            SeLogger.debug("ConversationSM", "face wake disabled by setting");
            setFaceActive(false);
            return;
        }
        boolean active = userResult.isActive();
        SeLogger.debug("ConversationSM", "processFocusTarget: faceActive=" + active);
        // A face wakes the conversation only from IDLE without suppression. enterActive runs
        // before setFaceActive, so the following evaluation already sees ACTIVE with a face
        // present.
        if (state.get() == ConversationState.IDLE && active && !suppressFaceWake) {
            SeLogger.info("ConversationSM", "face wakeup: IDLE -> ACTIVE");
            enterActive(WakeupSource.FACE);
        }
        setFaceActive(active);
    }

    /**
     * A full clear of signals, timers, suppression and single-turn flags; graceOverrideMs and
     * scene are kept.
     */
    public void reset() {
        faceActive = false;
        ownerAudioActive = false;
        agentSpeaking = false;
        speechStarted = false;
        graceStartMs = 0L;
        listeningGraceBaseMs = LISTENING_GRACE_FIRST_ROUND_MS;
        resolvedGraceMs = LISTENING_GRACE_FIRST_ROUND_MS;
        clearListeningWindow();
        wakeupBridgeStartMs = 0L;
        if (wakeupBridgeRunnable != null) {
            scheduler.cancel(wakeupBridgeRunnable);
            wakeupBridgeRunnable = null;
        }
        speechEndTimeMs = 0L;
        if (speechEndBridgeRunnable != null) {
            scheduler.cancel(speechEndBridgeRunnable);
            speechEndBridgeRunnable = null;
        }
        if (graceRunnable != null) {
            scheduler.cancel(graceRunnable);
            graceRunnable = null;
        }
        suppressFaceWake = false;
        clearSingleTurnState();
        wakeupTimeMs = 0L;
        wakeupSource = WakeupSource.NONE;
        state.set(ConversationState.IDLE);
    }

    public static long listeningGraceMsFor(boolean isLongDuration) {
        return isLongDuration ? LISTENING_GRACE_AFTER_AGENT_LONG_MS : LISTENING_GRACE_AFTER_AGENT_SHORT_MS;
    }

    public static long resolveGraceMs(long baseGraceMs, long graceOverrideMs) {
        // For example, (10000, 0) gives 10000, (5000, 7000) gives 7000, and (0, 0) falls back to
        // 10000.
        if (graceOverrideMs > 0L) {
            return graceOverrideMs;
        }
        return baseGraceMs > 0L ? baseGraceMs : LISTENING_GRACE_FIRST_ROUND_MS;
    }

    public ConversationState getState() {
        return state.get();
    }

    public boolean isAgentSpeaking() {
        return agentSpeaking;
    }

    public boolean isAwaitingAgentResponse() {
        return awaitingAgentResponse;
    }
}
