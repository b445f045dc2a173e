package com.alibaba.android.dingtalkim.menu;

import com.alibaba.android.dingtalkbase.tools.MenuObject;

import unnamed.R;

/**
 * The entries of a message's long-press menu, each with the id its handler is chosen by.
 */
public final class ChatMenusGenerator {

    private ChatMenusGenerator() {
    }

    /** Menu entries, one shared instance each. */
    public static final class Menus {
        public static final MenuObject BASIC = new MenuObject(1, R.string.un1_menu_basic);
        public static final MenuObject INTERACTIVE = new MenuObject(3, R.string.un1_menu_interactive);
        public static final MenuObject RESEND = new MenuObject(4, R.string.un1_menu_resend);
        public static final MenuObject COMMON = new MenuObject(8, R.string.un1_menu_common);
        /** Adds a tag to the message. */
        public static final MenuObject l = new MenuObject(9, R.string.un1_menu_tag);
        public static final MenuObject EXTENDED = new MenuObject(16, R.string.un1_menu_extended);
        public static final MenuObject ADDITIONAL = new MenuObject(17, R.string.un1_menu_additional);
        public static final MenuObject AUXILIARY = new MenuObject(52, R.string.un1_menu_auxiliary);
        /** Shows the message's tags. */
        public static final MenuObject m = new MenuObject(80, R.string.un1_menu_tag_list);

        private Menus() {
        }
    }
}
