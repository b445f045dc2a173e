package com.alibaba.android.dingtalkim.session.longclickmenu.mobanplugin;

import android.app.Activity;

import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;

/** The entries of the menu a long press on a session row opens, in order. */
public class LongClickMenuList {

    /** One entry: its title, when it applies, and what it does. */
    public interface MenuItem {
        String getTitle(Activity activity);

        boolean isVisible(Conversation conversation);

        void onClick(Activity activity, Conversation conversation);
    }

    private final List<MenuItem> items = new ArrayList<>();

    public void add(MenuItem item) {
        if (item != null) {
            items.add(item);
        }
    }

    /** The entries that apply to the conversation. */
    public List<MenuItem> getVisibleItems(Conversation conversation) {
        List<MenuItem> visible = new ArrayList<>();
        for (MenuItem item : items) {
            if (item.isVisible(conversation)) {
                visible.add(item);
            }
        }
        return visible;
    }
}
