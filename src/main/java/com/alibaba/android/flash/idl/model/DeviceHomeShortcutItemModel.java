package com.alibaba.android.flash.idl.model;

import java.io.Serializable;

/**
 * A shortcut of the minutes home page as the server sends it: its name, icons (light and dark),
 * the link it opens, its kind (actionType) and the event recorded when it is tapped.
 */
public class DeviceHomeShortcutItemModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String iconUrl;
    public String darkIconUrl;
    public String linkUrl;
    public String actionType;
    public String utPointKey;
}
