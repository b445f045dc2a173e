package com.alibaba.lightapp.runtime.plugin.biz;

import com.alibaba.lightapp.runtime.Plugin;

/**
 * The page's navigation bar tools (biz.navigation): the bar's title and its menu items, which the
 * bar of the page (its NavigationModel) shows.
 */
public class Navigation extends Plugin {

    /** One menu item of the bar: its id (reported when it is clicked), the id of its icon and its text. */
    public static class ItemModel {
        private final String id;
        private final String iconId;
        private final String text;

        public ItemModel(String id, String iconId, String text) {
            this.id = id;
            this.iconId = iconId;
            this.text = text;
        }

        public String getId() {
            return id;
        }

        public String getIconId() {
            return iconId;
        }

        public String getText() {
            return text;
        }
    }
}
