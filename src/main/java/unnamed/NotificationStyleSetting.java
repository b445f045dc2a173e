package unnamed;

import com.alibaba.android.dingtalkbase.notification.Sound;

/**
 * How one kind of notification alerts: the sound (a Sound value, Sound_NONE for silent) and
 * whether it vibrates.
 */
public class NotificationStyleSetting {
    private final int soundValue;
    private final boolean vibrate;

    public NotificationStyleSetting(int soundValue, boolean vibrate) {
        this.soundValue = soundValue;
        this.vibrate = vibrate;
    }

    public int getSoundValue() {
        return soundValue;
    }

    public boolean isSoundEnabled() {
        return soundValue != Sound.Sound_NONE.getValue();
    }

    public boolean isVibrateEnabled() {
        return vibrate;
    }
}
