/*
 * Starts an asynchronous icon load for one drop-menu row by converting the menu object's icon URL
 * to a media id and handing ImageMagician a MenuIconCallbackAlt. That callback holds this loader
 * and reads its fields to match the row and apply the icon.
 */
package com.alibaba.android.rimet.biz.home.v2.tabapp;

import com.alibaba.android.dingtalk.openapi.home.extensionpoint.EpHomeMenu;
import com.alibaba.android.dingtalkui.popuplist.DtDropMenuAdapter;
import com.alibaba.android.dingtalkui.popuplist.DtDropMenuItemView;
import com.alibaba.doraemon.image.ImageMagician;
import com.laiwang.protocol.media.MediaIdEncodingException;

import unnamed.HomeMenuState;
import unnamed.MediaIdUtils;

public class MenuIconLoaderAlt implements DtDropMenuAdapter.DrawableLoader {

    public final HomeIMAppImpl homeApp;
    public final ImageMagician magician;
    public final EpHomeMenu.EpHomeMenuObject menuObject;
    public final DtDropMenuAdapter.MenuItem item;
    public final HomeMenuState menuState;

    public MenuIconLoaderAlt(HomeIMAppImpl tabApp, ImageMagician magician, EpHomeMenu.EpHomeMenuObject menuObject, DtDropMenuAdapter.MenuItem item, HomeMenuState menuState) {
        this.homeApp = tabApp;
        this.magician = magician;
        this.menuObject = menuObject;
        this.item = item;
        this.menuState = menuState;
    }

    @Override
    public void load(DtDropMenuItemView itemView) {
        try {
            // The callback is bound to this particular row; if toMediaId throws, the trace is
            // printed, no request is made and neither callback method runs.
            magician.loadImageDrawable(MediaIdUtils.toMediaId(menuObject.iconUrl),8,false,null,null,
                    new MenuIconCallbackAlt(this, itemView));
        } catch (MediaIdEncodingException e) {
            e.printStackTrace();
        }
    }
}
