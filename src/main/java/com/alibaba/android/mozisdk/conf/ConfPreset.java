package com.alibaba.android.mozisdk.conf;

/** How this client's microphone and camera start when it places or joins a meeting. */
public class ConfPreset {
    private boolean cameraOpen;
    private boolean micOpen;

    public boolean isCameraOpen() {
        return cameraOpen;
    }

    public void setCameraOpen(boolean cameraOpen) {
        this.cameraOpen = cameraOpen;
    }

    public boolean isMicOpen() {
        return micOpen;
    }

    public void setMicOpen(boolean micOpen) {
        this.micOpen = micOpen;
    }
}
