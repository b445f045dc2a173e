package com.alibaba.android.dingtalkim.adapters.continuity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.AbsChatRVViewHolder;
import com.alibaba.wukong.im.Message;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows one avatar per run of consecutive messages in the chat list: on the run's last row (or a
 * message on its own); the other rows of the run keep the avatar's place empty. Messages taken
 * into a screenshot are drawn on their own, each with its avatar.
 */
public class MessageSequenceAvatarManager {
    private final Set<Long> screenshotMessageIds = new HashSet<>();

    /** Updates the avatars of the rows on screen. */
    public void updateAvatarPosition(RecyclerView recyclerView, int childCount) {
        if (recyclerView == null) {
            return;
        }
        int count = Math.min(childCount, recyclerView.getChildCount());
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder instanceof AbsChatRVViewHolder) {
                apply((AbsChatRVViewHolder) holder);
            }
        }
    }

    /** Shows or hides the avatar of one row by its place in its run. */
    public void apply(AbsChatRVViewHolder holder) {
        View avatar = holder.avatarView;
        if (avatar == null || avatar.getVisibility() == View.GONE) {
            return;
        }
        MessageSequence sequence = holder.messageSequence;
        Message message = holder.message;
        boolean inScreenshot = message != null && screenshotMessageIds.contains(message.messageId());
        boolean showsAvatar = inScreenshot || sequence == null || sequence == MessageSequence.Default
                || sequence == MessageSequence.Standalone || sequence == MessageSequence.Tail;
        avatar.setVisibility(showsAvatar ? View.VISIBLE : View.INVISIBLE);
    }

    /** The messages of a screenshot being made; they are drawn each with its avatar. */
    public void onScreenshot(List<Message> messages) {
        screenshotMessageIds.clear();
        if (messages != null) {
            for (Message message : messages) {
                if (message != null) {
                    screenshotMessageIds.add(message.messageId());
                }
            }
        }
    }
}
