package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder;

import android.view.View;

import unnamed.BaseMsgViewModel;
import unnamed.InitParam;
import unnamed.UserMsgViewModel;

/**
 * Base of the chat list rows that show a message sent by a person (text, pictures, voice, cards
 * ...), as opposed to system rows: such a row has a content view (the bubble) and a long press on
 * it opens the message's menu.
 */
public abstract class AbsUserMsgRVViewHolder extends AbsChatRVViewHolder {

    /** The view holding the message's content (its bubble); null until the row's views are bound. */
    public View messageContentView;

    public AbsUserMsgRVViewHolder(InitParam initParam, View itemView) {
        super(initParam, itemView);
    }

    /** A person's message is shown by {@link #bindViewModel(UserMsgViewModel)}. */
    @Override
    public void bindItem(BaseMsgViewModel viewModel) {
        super.bindItem(viewModel);
        if (viewModel instanceof UserMsgViewModel) {
            bindViewModel((UserMsgViewModel) viewModel);
        }
    }

    /** Shows the message of the view model; the base keeps the bubble as the content view. */
    public void bindViewModel(UserMsgViewModel viewModel) {
        if (bubbleView != null) {
            messageContentView = bubbleView;
        }
    }

    /** Whether the row is wider than a plain bubble (cards, markdown), with room for a footer. */
    public boolean isWideLayout() {
        return false;
    }

    /**
     * A long press on the message at the screen point (x, y), from the given view: it is handed
     * to the row's root view, whose long click opens the message menu there. Returns whether the
     * press was handled.
     */
    public boolean handleLongClick(View view, float x, float y) {
        View root = getItemRootView();
        if (root == null) {
            root = view;
        }
        if (root == null) {
            return false;
        }
        if (x > 0f || y > 0f) {
            int[] location = new int[2];
            root.getLocationOnScreen(location);
            return root.performLongClick(x - location[0], y - location[1]);
        }
        return root.performLongClick();
    }
}
