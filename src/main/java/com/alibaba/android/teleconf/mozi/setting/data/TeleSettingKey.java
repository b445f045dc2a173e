package com.alibaba.android.teleconf.mozi.setting.data;

/** The meeting settings a user can change; each setting object is looked up by its key. */
public enum TeleSettingKey {
    AutoHideConfControl,
    BadNetworkCallSelfHint,
    ChatDanmaku,
    DevTools,
    EnhanceNoiseMusicMode,
    FaceBeauty,
    MicDefaultMutePreset,
    ShowApplySpeak,
    SpeakerModeVad,
    Theme,
    VideoAutoFocusing,
    VideoMirror,
    VideoStabilization
}
