package com.alibaba.dingtalk.cspace.menus;

import java.util.List;

import unnamed.PluginManager;
import unnamed.SpaceMenuHandler;

/**
 * Finds what a cloud drive menu does: the menu plug-ins (SpaceMenuHandler) are asked in turn, and
 * the first that shows the menu id handles it. null when none does.
 */
public final class SpaceMenuHandlerFactory {
    private SpaceMenuHandlerFactory() {
    }

    public static SpaceMenuHandler getHandler(int menuId) {
        List<SpaceMenuHandler> handlers = PluginManager.getInstance().getPlugins(SpaceMenuHandler.class);
        for (SpaceMenuHandler handler : handlers) {
            if (handler != null && handler.isMenuVisible(menuId, null)) {
                return handler;
            }
        }
        return null;
    }
}
