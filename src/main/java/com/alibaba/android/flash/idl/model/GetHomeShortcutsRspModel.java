package com.alibaba.android.flash.idl.model;

import java.io.Serializable;
import java.util.List;

/** The shortcuts of the minutes home page, the voice memo missions and the templates offered. */
public class GetHomeShortcutsRspModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<DeviceHomeShortcutItemModel> shortcuts;
    public List<MissionInfoModel> missions;
    public List<TemplateBriefInfoModel> templates;
}
