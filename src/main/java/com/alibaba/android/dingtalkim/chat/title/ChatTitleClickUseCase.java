package com.alibaba.android.dingtalkim.chat.title;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.chat.guide.ChatGuideContract;
import com.alibaba.android.dingtalkim.onebox.OneBoxCenter;
import com.alibaba.android.dingtalkim.setting.v3.drawer.IChatSettingDrawerHost;

/**
 * What a tap on the chat's title (or on a tag beside it) does: the action the chat page bound,
 * nothing before a page binds one.
 */
public class ChatTitleClickUseCase {
    private Runnable action;

    /** The page's answer to a title tap. */
    public void bind(Runnable action) {
        this.action = action;
    }

    /**
     * A tap on the title of the page's one box opens the chat's setting drawer, while the page is
     * active and its screen hosts the drawer.
     */
    public void bind(final Activity activity, OneBoxCenter oneBoxCenter, final ChatGuideContract.View view, String cid) {
        bind(() -> {
            if (view.isActive() && activity instanceof IChatSettingDrawerHost) {
                ((IChatSettingDrawerHost) activity).tryOpenSettingDrawer();
            }
        });
        TextView title = oneBoxCenter == null ? null : oneBoxCenter.titleTextView();
        if (title != null) {
            title.setOnClickListener(v -> onTitleClick());
        }
    }

    public void onTitleClick() {
        Runnable current = action;
        if (current != null) {
            current.run();
        }
    }
}
