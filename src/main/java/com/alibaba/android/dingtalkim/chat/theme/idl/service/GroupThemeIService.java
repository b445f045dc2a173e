package com.alibaba.android.dingtalkim.chat.theme.idl.service;

import com.alibaba.android.dingtalkim.models.idl.GroupThemeModel;

import unnamed.LoadCallback;

/**
 * The server's group theme service.
 */
public interface GroupThemeIService {

    /** The current theme of the id, for a screen of the given height. */
    void getCurrentTheme(String themeId, int height, LoadCallback<GroupThemeModel> callback);
}
