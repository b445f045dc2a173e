package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;
import java.util.Map;

/**
 * Sets what a device's real-time translation task does: the device (its id and the account kind
 * and id it is bound under), the request's own id, the task, its scene ("transcription",
 * "interpretation", "face2face"), the spoken language, the languages to translate to, the voice of
 * the spoken translation and further attributes (keepAlive, ...).
 */
public class UpdateRtcTranslateTaskRequestModel {
    public Long deviceId;
    public String accountType;
    public String accountId;
    public String requestId;
    public Long rtcTranslateTaskId;
    public String scene;
    public String sourceLanguage;
    public List<String> targetLanguages;
    public String rtcTranslateTts;
    public Map<String, String> attributes;
}
