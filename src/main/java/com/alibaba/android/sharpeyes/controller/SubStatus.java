package com.alibaba.android.sharpeyes.controller;

/**
 * What the assistant's main page is doing inside its main status: starting up, one of the
 * first-use guide steps, one of the companion states, or set aside (busy, do not disturb, in the
 * background). Each status says which of the assistant's abilities it allows.
 */
public enum SubStatus {
    /** Starting up; nothing is known yet. */
    INITIALIZING,
    /** First use: collecting the owner's face. */
    FACE_COLLECTION,
    /** First use: collecting the owner's voice. */
    VOICE_COLLECTION,
    /** First use: asking how to call the owner. */
    NICK_INPUT,
    /** First use: the introduction. */
    ONBOARDING,
    /** Guide: choosing the usage scene. */
    USAGE_SCENE_GUIDE,
    /** Guide: offering a benefit. */
    BENEFIT_PROMPT,
    /** Ready, waiting to be spoken to. */
    COMPANION_IDLE,
    /** In a conversation. */
    COMPANION_ACTIVE,
    /** Ready, with the screen and camera kept low. */
    POWER_SAVING,
    /** Asleep; only a wake word brings it back. */
    SLEEP,
    /** The owner asked not to be disturbed. */
    DO_NOT_DISTURB,
    /** Another task (a call, a recording) holds the device. */
    BUSY,
    /** The page is not in front, or the device is away. */
    BACK_GROUND;

    public boolean isInitializing() {
        return this == INITIALIZING;
    }

    /** One of the first-use and guide steps. */
    public boolean isGuideFlowStatus() {
        switch (this) {
            case FACE_COLLECTION:
            case VOICE_COLLECTION:
            case NICK_INPUT:
            case ONBOARDING:
            case USAGE_SCENE_GUIDE:
            case BENEFIT_PROMPT:
                return true;
            default:
                return false;
        }
    }

    private boolean isCompanion() {
        return this == COMPANION_IDLE || this == COMPANION_ACTIVE || this == POWER_SAVING;
    }

    /** Whether the agent session should run: in the companion states and asleep. */
    public boolean shouldStartSession() {
        return isCompanion() || this == SLEEP;
    }

    /** Whether the agent's voice may play: not while starting, asleep, set aside or away. */
    public boolean isAudioPathConnected() {
        switch (this) {
            case INITIALIZING:
            case SLEEP:
            case DO_NOT_DISTURB:
            case BUSY:
            case BACK_GROUND:
                return false;
            default:
                return true;
        }
    }

    /** Whether the camera feeds the agent: only while ready or talking with the screen on. */
    public boolean shouldEnableVideoCollection() {
        return this == COMPANION_IDLE || this == COMPANION_ACTIVE;
    }

    /** Whether the device turns to follow the owner's face. */
    public boolean shouldEnableFaceTracking() {
        return this == COMPANION_IDLE || this == COMPANION_ACTIVE;
    }

    /** Whether what the owner says is understood and answered. */
    public boolean shouldProcessVoiceSemantics() {
        return isCompanion();
    }

    /** Whether a wake word may start a conversation: when ready but not already talking. */
    public boolean allowsConversationWakeup() {
        return this == COMPANION_IDLE || this == POWER_SAVING || this == SLEEP;
    }

    /** Whether an update prompt may interrupt: only when idle. */
    public boolean allowsOtaUpgradePrompt() {
        return this == COMPANION_IDLE || this == POWER_SAVING || this == SLEEP;
    }

    /** Whether the status goes on with the phone away from the device (the guide steps do). */
    public boolean supportsDetachedUsage() {
        return isGuideFlowStatus() || this == BACK_GROUND;
    }

    /** Whether the agent's state line (thinking, listening) shows on the page. */
    public boolean isStateLayoutVisible() {
        return isCompanion();
    }

    /**
     * Whether the settings may be opened over the page: also during the onboarding, whose first
     * step asks the owner to pull the settings in.
     */
    public boolean isSettingAccessible() {
        return shouldStartSession() || this == DO_NOT_DISTURB || this == ONBOARDING;
    }
}
