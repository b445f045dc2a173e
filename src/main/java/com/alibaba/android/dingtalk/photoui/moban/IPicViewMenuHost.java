package com.alibaba.android.dingtalk.photoui.moban;

import com.alibaba.laiwang.photokit.browser.IBrowserFragment;
import com.alibaba.laiwang.photokit.browser.PhotoObject;

import java.util.Map;

import unnamed.PicMenuContext;

/** The picture browser page as its menus see it. */
public interface IPicViewMenuHost {
    IBrowserFragment getFragment();

    PhotoObject getPhotoObject();

    int getPhotoIndex();

    boolean getLongPressEnable();

    boolean getIsRealmCanSave2Phone();

    boolean getIsDisableSave2Phone();

    Map<String, String> getPageArgs();

    void tryShowMenuDialog(PicMenuContext menuContext);

    /** A picture was removed from the browser (the opener hears of it when the page closes). */
    void collectRemovedImage(PhotoObject photoObject);
}
