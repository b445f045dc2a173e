package unnamed;

import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey;
import com.alibaba.android.teleconf.chat.setting.ChatDanmakuSetting;
import com.alibaba.android.teleconf.mozi.setting.data.item.ApplySpeakSetting;
import com.alibaba.android.teleconf.mozi.setting.data.item.ConfThemeSetting;
import com.alibaba.android.teleconf.mozi.setting.data.item.DevToolsSetting;
import com.alibaba.android.teleconf.mozi.setting.data.item.EnhanceNoiseMusicModeSetting;
import com.alibaba.android.teleconf.mozi.setting.data.item.SpeakerModeVadSetting;
import com.alibaba.android.teleconf.mozi.setting.data.item.FaceBeautySetting;
import com.alibaba.android.teleconf.mozi.setting.data.item.VideoMirrorSetting;

import java.util.EnumMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The meeting's setting objects by key, one of each per scope (a meeting session, or the app when
 * the scope is null), made on first request. Keys with no local setting answer null.
 */
public final class SettingManager {
    private static final Map<TeleSettingKey, Object> GLOBAL = new EnumMap<>(TeleSettingKey.class);
    private static final Map<Object, Map<TeleSettingKey, Object>> SCOPED = new WeakHashMap<>();

    private SettingManager() {
    }

    /** The app-wide setting of the key, or null. */
    public static Object getSetting(TeleSettingKey key) {
        return getSetting(null, key);
    }

    /** The scope's setting of the key, or null. */
    public static synchronized Object getSetting(Object scope, TeleSettingKey key) {
        if (key == null) {
            return null;
        }
        Map<TeleSettingKey, Object> settings = GLOBAL;
        if (scope != null) {
            settings = SCOPED.get(scope);
            if (settings == null) {
                settings = new EnumMap<>(TeleSettingKey.class);
                SCOPED.put(scope, settings);
            }
        }
        Object setting = settings.get(key);
        if (setting == null) {
            setting = create(key);
            if (setting != null) {
                settings.put(key, setting);
            }
        }
        return setting;
    }

    private static Object create(TeleSettingKey key) {
        switch (key) {
            case BadNetworkCallSelfHint:
                return new BadNetworkCallSelfHintSetting();
            case DevTools:
                return new DevToolsSetting();
            case ShowApplySpeak:
                return new ApplySpeakSetting();
            case VideoMirror:
                return new VideoMirrorSetting();
            case FaceBeauty:
                return new FaceBeautySetting();
            case Theme:
                return new ConfThemeSetting();
            case MicDefaultMutePreset:
                return new MuteSetting();
            case AutoHideConfControl:
                return new AutoHideSetting();
            case VideoStabilization:
                return new StabilizationSetting();
            case VideoAutoFocusing:
                return new AutoFocusSetting();
            case ChatDanmaku:
                return new ChatDanmakuSetting();
            case SpeakerModeVad:
                return new SpeakerModeVadSetting();
            case EnhanceNoiseMusicMode:
                return new EnhanceNoiseMusicModeSetting();
            default:
                return null;
        }
    }
}
