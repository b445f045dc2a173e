package com.alibaba.android.dingtalkim.chat.theme.idl.object;

import java.io.Serializable;

/**
 * The colours of a chat theme; a null colour keeps the default one.
 */
public class ChatThemeObject implements Serializable {
    public String themeId;
    public Integer backgroundColor;
    public Integer systemMsgColor;
}
