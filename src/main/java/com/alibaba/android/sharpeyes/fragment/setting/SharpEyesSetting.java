package com.alibaba.android.sharpeyes.fragment.setting;

import unnamed.BooleanSetting;
import unnamed.StringSetting;

/**
 * The assistant's settings, each kept on this device and observable: what it says and shows,
 * how a conversation starts and who may talk to it, reminders, power saving, skin and debugging.
 */
public final class SharpEyesSetting {

    private SharpEyesSetting() {
    }

    // ========== speech and display ==========

    /** Greet when a session starts. */
    public static final BooleanSetting ENABLE_WELCOME = new BooleanSetting("enable_welcome", true);
    /** Announce scheduled tasks when they are due. */
    public static final BooleanSetting ENABLE_TASK_BROADCAST = new BooleanSetting("enable_task_broadcast", true);
    /** Read out a task's details with the announcement. */
    public static final BooleanSetting ENABLE_TASK_DETAIL_BROADCAST = new BooleanSetting("enable_task_detail_broadcast", true);
    /** Show the agent's words as subtitles. */
    public static final BooleanSetting SHOW_SUBTITLE = new BooleanSetting("show_subtitle", true);
    /** The voice the agent speaks with; empty for the default voice. */
    public static final StringSetting VOICE_TIMBRE = new StringSetting("voice_timbre", "");
    /** Whether tapping the screen leaves an open card in place. */
    public static final BooleanSetting keepCardOnTap = new BooleanSetting("keep_card_on_tap", false);
    /** The chosen skin's id; empty for the default skin. */
    public static final StringSetting skinSettings = new StringSetting("skin_id", "");
    /** Whether the confirmation shown before leaving the assistant has been shown once. */
    public static final BooleanSetting HAS_SHOWN_RETURN_DINGTALK_CONFIRM = new BooleanSetting("has_shown_return_confirm", false);

    // ========== how conversations start ==========

    /** Start a conversation with the wake word. */
    public static final BooleanSetting voiceWakeEnabled = new BooleanSetting("voice_wake_enabled", true);
    /** Start a conversation by looking at the device. */
    public static final BooleanSetting gazeWakeEnabled = new BooleanSetting("gaze_wake_enabled", true);
    /** "natural", "gaze" or "wake_word": how the assistant decides it is spoken to. */
    public static final StringSetting dialogMode = new StringSetting("dialog_mode", "natural");
    /** Wait longer for a follow-up after the agent has answered. */
    public static final BooleanSetting followUpLongGrace = new BooleanSetting("follow_up_long_grace", false);

    // ========== who may talk ==========

    /** "owner" or "everyone". */
    public static final StringSetting dialogAccessScope = new StringSetting("dialog_access_scope", "owner");
    public static final BooleanSetting faceRecognitionEnabled = new BooleanSetting("face_recognition_enabled", true);
    /** End a face-started conversation as soon as the face is lost. */
    public static final BooleanSetting faceStrictEnabled = new BooleanSetting("face_strict_enabled", false);
    public static final BooleanSetting voiceprintEnabled = new BooleanSetting("voiceprint_enabled", true);
    /** Send the owner's voiceprint with the device's client info. */
    public static final BooleanSetting ENABLE_VOICEPRINT = new BooleanSetting("enable_voiceprint", true);

    // ========== care reminders ==========

    /** Let the assistant speak up on its own (reminders, care). */
    public static final BooleanSetting ENABLE_PROACTIVE_CARE = new BooleanSetting("enable_proactive_care", true);
    public static final BooleanSetting ENABLE_SEDENTARY_REMINDER = new BooleanSetting("enable_sedentary_reminder", false);
    /** Remind every two hours rather than at the custom interval. */
    public static final BooleanSetting SEDENTARY_FIXED_TIME = new BooleanSetting("sedentary_fixed_time", true);
    /** The custom interval as "h:mm". */
    public static final StringSetting SEDENTARY_CUSTOM_TIME = new StringSetting("sedentary_custom_time", "1:00");
    /** What the assistant says for the reminder; empty for its own words. */
    public static final StringSetting REMIND_SEDENTARY = new StringSetting("remind_sedentary", "");
    public static final BooleanSetting ENABLE_DRINK_WATER_REMINDER = new BooleanSetting("enable_drink_water_reminder", false);
    /** Remind every two hours rather than at the custom interval. */
    public static final BooleanSetting DRINK_WATER_FIXED_TIME = new BooleanSetting("drink_water_fixed_time", true);
    /** The custom interval as "h:mm". */
    public static final StringSetting DRINK_WATER_CUSTOM_TIME = new StringSetting("drink_water_custom_time", "1:00");
    /** What the assistant says for the reminder; empty for its own words. */
    public static final StringSetting REMIND_DRINKING = new StringSetting("remind_drinking", "");

    // ========== power saving ==========

    public static final BooleanSetting powerSavingEnabled = new BooleanSetting("power_saving_enabled", false);
    /** The day ("yyyy-MM-dd") the user last turned power saving off; empty when never. */
    public static final StringSetting powerSavingDate = new StringSetting("power_saving_date", "");

    // ========== debugging ==========

    public static final BooleanSetting DEBUG_ENABLED = new BooleanSetting("debug_enabled", false);
    public static final BooleanSetting SHOW_DEBUG_PANEL = new BooleanSetting("show_debug_panel", false);
    /** Ask the server to send its debug stream down with the answers. */
    public static final BooleanSetting ENABLE_DOWNSTREAM_DEBUG = new BooleanSetting("enable_downstream_debug", false);
    /** Use speech-to-speech mode (debug). */
    public static final BooleanSetting ENABLE_S2S = new BooleanSetting("enable_s2s", false);
    /** Always send camera frames for visual understanding (debug). */
    public static final BooleanSetting ENABLE_VISUAL_UNDERSTANDING = new BooleanSetting("enable_visual_understanding", false);
    /** Dump the session's audio to files. */
    public static final BooleanSetting audioDumpEnabled = new BooleanSetting("audio_dump_enabled", false);

    /**
     * The usage scenes offered at first use; each but the custom one presets what the assistant
     * announces and whether it speaks up on its own.
     */
    public enum UsageScene {
        WORK("work", true, true, true, false, true),
        LIFE("life", true, false, true, true, true),
        CUSTOM("custom", false, false, false, false, false);

        private final String persistedValue;
        private final boolean preset;
        private final boolean taskBroadcast;
        private final boolean taskDetailBroadcast;
        private final boolean greetingOnStart;
        private final boolean proactiveInteraction;

        UsageScene(String persistedValue, boolean taskBroadcast, boolean taskDetailBroadcast, boolean greetingOnStart,
                   boolean proactiveInteraction, boolean preset) {
            this.persistedValue = persistedValue;
            this.taskBroadcast = taskBroadcast;
            this.taskDetailBroadcast = taskDetailBroadcast;
            this.greetingOnStart = greetingOnStart;
            this.proactiveInteraction = proactiveInteraction;
            this.preset = preset;
        }

        /** The value stored and reported for the scene. */
        public String getPersistedValue() {
            return persistedValue;
        }

        /** False for the custom scene, whose settings the user picks one by one. */
        public boolean hasPreferencePreset() {
            return preset;
        }

        public boolean isTaskBroadcast() {
            return taskBroadcast;
        }

        public boolean isTaskDetailBroadcast() {
            return taskDetailBroadcast;
        }

        public boolean isGreetingOnStart() {
            return greetingOnStart;
        }

        public boolean isProactiveInteraction() {
            return proactiveInteraction;
        }
    }
}
