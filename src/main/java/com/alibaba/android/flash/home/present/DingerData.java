package com.alibaba.android.flash.home.present;

import java.io.Serializable;

/**
 * The voice-recorder side of a minutes home item: the minutes made from the recording, the file id
 * on the recorder and the recorder's device id.
 */
public class DingerData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String minutesId;
    public Long fid;
    public String deviceId;
}
