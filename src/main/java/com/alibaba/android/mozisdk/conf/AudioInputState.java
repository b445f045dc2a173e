package com.alibaba.android.mozisdk.conf;

/** How a participant's voice reaches the meeting. */
public enum AudioInputState {
    /** Through the app's own audio. */
    Voip,
    /** Through a phone call into the meeting. */
    Pstn
}
