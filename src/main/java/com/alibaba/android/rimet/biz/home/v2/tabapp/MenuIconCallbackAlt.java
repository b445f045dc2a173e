/*
 * Completes an icon load started by MenuIconLoaderAlt, reading the item, menu state and icon URL
 * back through that loader's public fields; a success updates a matching row, a failure is only
 * logged.
 */
package com.alibaba.android.rimet.biz.home.v2.tabapp;

import android.graphics.drawable.Drawable;

import com.alibaba.android.dingtalkui.popuplist.DtDropMenuItemView;
import com.alibaba.doraemon.image.ImageMagician;

import unnamed.AppLogger;

public class MenuIconCallbackAlt implements ImageMagician.DrawableLoadCallback {
    public final MenuIconLoaderAlt loader;
    public final DtDropMenuItemView itemView;

    public MenuIconCallbackAlt(MenuIconLoaderAlt loader, DtDropMenuItemView itemView) {
        this.loader = loader;
        this.itemView = itemView;
    }

    @Override
    public void onSuccess(Drawable obj) {
        // Only apply the icon if the view still shows the same menu item
        if (itemView != null && itemView.getVisibility() == 0) {
            if (itemView.getMenuId() == loader.item.id) {
                // The row may show another item, or be hidden, by the time the load finishes; then
                // nothing is set and applyMenuIcon is not called.
                itemView.setDrawable(obj);
                HomeIMAppImpl.applyMenuIcon(loader.homeApp, loader.menuState, itemView, loader.item.id);
            }
        }
    }

    @Override
    public void onException(String errorCode, String errorMessage) {
        AppLogger.log("realm", "realm", "load more icon failed: " + loader.menuObject.iconUrl);
    }
}
