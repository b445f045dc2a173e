package com.alibaba.android.flash.idl.model;

import java.io.Serializable;

/** The audio a phone plays for a minutes task: its address and byte size. */
public class MinutesPlayInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mobileAudioUrl;
    public Long size;
}
