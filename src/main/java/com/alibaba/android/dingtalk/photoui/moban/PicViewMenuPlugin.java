package com.alibaba.android.dingtalk.photoui.moban;

import com.alibaba.android.dingtalkbase.tools.MenuObject;

import java.util.List;

import unnamed.PicViewContext;

/**
 * A menu plug-in of the picture browser: it makes its menu entries for the picture shown (null
 * for none, or entries added later through the options dialog) and runs the entry clicked. Every
 * plug-in hears every click and decides whether it is its own.
 */
public interface PicViewMenuPlugin {
    List<MenuObject> createMenuObject(PicViewContext picContext);

    void onClick(MenuObject menuObject, PicViewContext picContext);
}
