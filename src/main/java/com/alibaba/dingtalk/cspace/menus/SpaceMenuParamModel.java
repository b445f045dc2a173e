package com.alibaba.dingtalk.cspace.menus;

import com.alibaba.alimei.cspace.model.DentryModel;

/**
 * What a space (cloud drive) menu acts on: the file entry and the page the menu was opened from
 * (1 preview page, 2 file list).
 */
public class SpaceMenuParamModel {

    public DentryModel dentryModel;

    public int pageType;
}
