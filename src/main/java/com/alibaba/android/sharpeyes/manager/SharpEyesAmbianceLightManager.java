/*
 * Keeps a base emotion and a transient emotion and turns them into one light target: setEmotion
 * pushes a preset only while no transient emotion shows, and setTransientEmotion always pushes
 * one. Both are synchronized, so the stored pair and the last target sent to the light manager
 * stay in step.
 */
package com.alibaba.android.sharpeyes.manager;

import androidx.annotation.NonNull;

import com.alibaba.dingtalk.dock.device.idock.light.AmbianceLightManager;

/**
 * Shows the assistant's mood on the dock's light: the base emotion picks a preset scene, and a
 * short-lived emotion (surprise) overrides it until it ends.
 */
public class SharpEyesAmbianceLightManager {

    public enum Emotion {
        NEUTRAL,
        HAPPY,
        SAD,
        ANGRY
    }

    public enum TransientEmotion {
        NONE,
        SURPRISE
    }

    private final AmbianceLightManager manager;
    private Emotion emotion = Emotion.NEUTRAL;
    private TransientEmotion transientEmotion = TransientEmotion.NONE;

    public SharpEyesAmbianceLightManager(@NonNull AmbianceLightManager manager) {
        this.manager = manager;
    }

    public AmbianceLightManager getManager() {
        return manager;
    }

    public synchronized void setEmotion(@NonNull Emotion emotion) {
        this.emotion = emotion;
        // While SURPRISE shows, a new base emotion is only stored, and it reaches the light when
        // the transient emotion goes back to NONE.
        if (transientEmotion == TransientEmotion.NONE) {
            manager.setTarget(AmbianceLightManager.Target.ofPreset(presetOf(emotion)));
        }
    }

    public synchronized void setTransientEmotion(@NonNull TransientEmotion transientEmotion) {
        this.transientEmotion = transientEmotion;
        AmbianceLightManager.Preset preset = transientEmotion == TransientEmotion.SURPRISE
                ? AmbianceLightManager.Preset.SURPRISE
                : presetOf(emotion);
        manager.setTarget(AmbianceLightManager.Target.ofPreset(preset));
    }

    private static AmbianceLightManager.Preset presetOf(Emotion emotion) {
        switch (emotion) {
            case HAPPY:
                return AmbianceLightManager.Preset.HAPPY;
            case SAD:
                return AmbianceLightManager.Preset.SAD;
            case ANGRY:
                return AmbianceLightManager.Preset.ANGRY;
            // NEUTRAL has no preset of its own and maps to STANDBY.
            default:
                return AmbianceLightManager.Preset.STANDBY;
        }
    }
}
