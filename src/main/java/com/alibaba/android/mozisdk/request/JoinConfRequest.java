package com.alibaba.android.mozisdk.request;

import com.alibaba.android.mozisdk.conf.ConfPreset;
import com.alibaba.android.mozisdk.conf.ConfType;

/** What joining an existing meeting needs: its id, kind, business type and starting media. */
public class JoinConfRequest {
    private final String confId;
    private ConfType type;
    private String bizType;
    private ConfPreset preset;
    private boolean independent;
    private boolean multiClientJoin;
    /** Whether the meeting's audio is kept from being recorded on this client. */
    public boolean disableAudioRecord;

    public JoinConfRequest(String confId) {
        this.confId = confId;
    }

    public String getConfId() {
        return confId;
    }

    public ConfType getType() {
        return type;
    }

    public void setType(ConfType type) {
        this.type = type;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public ConfPreset getPreset() {
        return preset;
    }

    public void setPreset(ConfPreset preset) {
        this.preset = preset;
    }

    /** Whether the session runs on its own, apart from the meeting screens. */
    public boolean isIndependent() {
        return independent;
    }

    public void setIndependent(boolean independent) {
        this.independent = independent;
    }

    /** Whether the user may be in the meeting from another client at the same time. */
    public boolean getMultiClientJoin() {
        return multiClientJoin;
    }

    public void setMultiClientJoin(boolean multiClientJoin) {
        this.multiClientJoin = multiClientJoin;
    }
}
