package com.alibaba.android.flash.idl.model;

import java.io.Serializable;

/**
 * How a speaker of a minutes record is shown: the short avatar name (or the nick name), the
 * picture, and the disc colours for the light and dark themes ("#RRGGBB").
 */
public class MinutesSpeakerDisplayModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String nickName;
    public String avatarName;
    public String avatarUrl;
    public String colorHexLight;
    public String colorHexDark;
}
