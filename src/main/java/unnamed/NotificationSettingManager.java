package unnamed;

import android.content.SharedPreferences;

import com.alibaba.android.dingtalkbase.notification.Sound;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.settings.CloudSetting;

/**
 * The notification style of each kind of notification (TYPE_*): its sound and vibration, kept in
 * the signed-in user's preferences ("notify_style_<type>" as "sound,vibrate"). A kind never set
 * plays the default sound and vibrates.
 */
public final class NotificationSettingManager {
    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_DING = 1;
    public static final int TYPE_CALL = 2;
    static final String MODULE = "dt_notify";

    private static final NotificationSettingManager INSTANCE = new NotificationSettingManager();

    private NotificationSettingManager() {
    }

    public static NotificationSettingManager getInstance() {
        return INSTANCE;
    }

    /** The sounds the user may choose for the kind. */
    public Sound[] getSounds(int type) {
        return new Sound[]{Sound.Sound_DEFAULT, Sound.Sound_DING, Sound.Sound_BELL, Sound.Sound_CHIME};
    }

    /** The title of the kind's setting page. */
    public int getTitle(int type) {
        switch (type) {
            case TYPE_DING:
                return R.string.notify_style_ding_title;
            case TYPE_CALL:
                return R.string.notify_style_call_title;
            default:
                return R.string.notify_style_message_title;
        }
    }

    /** The kind's setting. */
    public NotificationStyleSetting getSetting(int type) {
        String stored = prefs().getString(key(type), null);
        if (stored != null) {
            String[] parts = stored.split(",");
            if (parts.length == 2) {
                try {
                    return new NotificationStyleSetting(Integer.parseInt(parts[0]), Boolean.parseBoolean(parts[1]));
                } catch (NumberFormatException ignored) {
                    // an unreadable value falls back to the default
                }
            }
        }
        return new NotificationStyleSetting(Sound.Sound_DEFAULT.getValue(), true);
    }

    /** The sound the kind plays once sound is on: the chosen one, else the default. */
    public Sound getCurrentSound(int type) {
        Sound sound = Sound.fromValue(getSetting(type).getSoundValue());
        return sound == null || sound == Sound.Sound_NONE ? Sound.Sound_DEFAULT : sound;
    }

    /** Stores the kind's setting and answers with it. */
    public void updateSetting(int type, NotificationStyleSetting setting, Callback<CloudSetting> callback) {
        if (setting == null) {
            if (callback != null) {
                callback.onException("err_parameter", "no setting");
            }
            return;
        }
        String value = setting.getSoundValue() + "," + setting.isVibrateEnabled();
        prefs().edit().putString(key(type), value).apply();
        if (callback != null) {
            callback.onSuccess(new CloudSetting(MODULE, "notify_style_" + type, value));
        }
    }

    private static String key(int type) {
        return PreferenceUtils2.buildUserKey("notify_style_" + type);
    }

    private static SharedPreferences prefs() {
        return PreferenceUtils2.getSharedPreferences(null);
    }
}
