package com.alibaba.android.dingtalkim.chat.theme.idl.object;

import java.io.Serializable;

/**
 * The colours of a chat theme; a null colour keeps the default one.
 */
public class ChatThemeObject implements Serializable {
    public String themeId;
    public Integer backgroundColor;
    public Integer systemMsgColor;
    /** The media id of the theme's background picture on phones. */
    public String backgroundMobileMediaId;
    /** The watermark colour, or null for the default one. */
    public Integer waterMarkColor;
}
