package com.alibaba.android.mozisdk.request;

import com.alibaba.android.mozisdk.conf.ConfPreset;
import com.alibaba.android.mozisdk.conf.ConfType;

/** What placing a new meeting needs: its kind, business type, title and starting media. */
public class CreateConfRequest {
    private final ConfType type;
    private final ConfPreset preset = new ConfPreset();
    private String bizType;
    private String confTitle;

    public CreateConfRequest(ConfType type) {
        this.type = type;
    }

    public ConfType getType() {
        return type;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getConfTitle() {
        return confTitle;
    }

    public void setConfTitle(String confTitle) {
        this.confTitle = confTitle;
    }

    /** How the microphone and camera start; set on the returned preset. */
    public ConfPreset getPreset() {
        return preset;
    }
}
