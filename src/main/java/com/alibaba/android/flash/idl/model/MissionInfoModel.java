package com.alibaba.android.flash.idl.model;

import java.io.Serializable;

/** A voice memo mission the home shows under its shortcut: its id and title. */
public class MissionInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String missionId;
    public String title;
}
