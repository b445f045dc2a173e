package com.alibaba.android.dingtalkbase.notification;

/**
 * The sounds a notification may play: each with the value stored in the notification setting and
 * the raw resource it plays (0 where the build has none, so it plays nothing).
 */
public enum Sound {
    Sound_NONE(0, 0),
    Sound_DEFAULT(1, 0),
    Sound_DING(2, 0),
    Sound_BELL(3, 0),
    Sound_CHIME(4, 0);

    private final int value;
    private final int rawId;

    Sound(int value, int rawId) {
        this.value = value;
        this.rawId = rawId;
    }

    public int getValue() {
        return value;
    }

    public int getRawId() {
        return rawId;
    }

    /** The sound stored as the value, or null for a value this build does not know. */
    public static Sound fromValue(int value) {
        for (Sound sound : values()) {
            if (sound.value == value) {
                return sound;
            }
        }
        return null;
    }
}
