package com.alibaba.android.teleconf.mozi.activity;

import android.content.Intent;

import com.alibaba.android.mozisdk.conf.ConfPreset;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the video meeting screen is opened with to create a meeting: its type, title and business,
 * the users it calls, whether it is made again or made ahead, its orientation, and whether camera
 * and microphone start open.
 */
public class CreateConfIntent implements Serializable {
    public static final String EXTRA_CREATE_CONF = "create_conf_intent";

    public boolean needPreCreate;
    public String confType;
    public String confTitle;
    public String bizType;
    public ArrayList<Long> calleeList;
    public boolean isRecreate;
    public boolean landscapeOrientation;
    public transient ConfPreset confPreset;
    private boolean cameraOpen = true;
    private boolean micOpen = true;

    /** Puts the request, with its camera and microphone preset, into the intent. */
    public Intent writeTo(Intent intent) {
        if (confPreset != null) {
            cameraOpen = confPreset.isCameraOpen();
            micOpen = confPreset.isMicOpen();
        }
        return intent.putExtra(EXTRA_CREATE_CONF, this);
    }

    public boolean isCameraOpen() {
        return cameraOpen;
    }

    public boolean isMicOpen() {
        return micOpen;
    }
}
