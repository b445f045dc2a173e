/*
 * Turns the share params into one text and sends it as a separate message to each conversation id,
 * each lookup and send running through its own callbacks. A counter shared by all the callbacks
 * tracks how many conversations are still pending, and a shared flag records whether any of them
 * failed. When the last one finishes, a single toast reports either success or failure.
 */
package com.alibaba.android.dingtalkim.impls.helper;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * Shares content into several conversations at once: the title, text and link of the params
 * ("share_title", "share_text", "share_url") go as one text message to each conversation, and
 * the user is told when all have been sent.
 */
public final class IMShare2ConversationsHelper {

    private IMShare2ConversationsHelper() {
    }

    public static void share(final AppCompatActivity activity, List<String> conversationIds, Bundle params) {
        // Bad input returns silently: nothing is sent and no toast is shown.
        if (activity == null || conversationIds == null || conversationIds.isEmpty() || params == null) {
            return;
        }
        List<String> parts = new ArrayList<>();
        // Parts keep this order, and an empty value is skipped; with only a title and a link, the
        // text is the title, a newline, then the link.
        for (String key : new String[]{"share_title", "share_text", "share_url"}) {
            String value = params.getString(key);
            if (!TextUtils.isEmpty(value)) {
                parts.add(value);
            }
        }
        // With no non-empty part there is nothing to send, so there is also no toast.
        if (parts.isEmpty()) {
            return;
        }
        final String text = TextUtils.join("\n", parts);
        // One-element arrays let the anonymous callbacks change state they share, since they can
        // only capture effectively final locals. With 3 ids, the toast comes after the third
        // outcome; a duplicate id is sent twice and counted twice.
        final int[] remaining = {conversationIds.size()};
        final boolean[] failed = {false};
        for (String cid : conversationIds) {
            IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    // A missing conversation counts as a failure, so the count still reaches zero.
                    if (conversation == null) {
                        done(false);
                        return;
                    }
                    // Each conversation gets its own message built from the same text.
                    Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(text);
                    message.sendTo(conversation, new Callback<Message>() {
                        @Override
                        public void onSuccess(Message result) {
                            done(true);
                        }

                        @Override
                        public void onException(String code, String reason) {
                            done(false);
                        }

                        @Override
                        public void onProgress(Message data, int progress) {
                        }
                    });
                }

                @Override
                public void onException(String code, String reason) {
                    done(false);
                }

                @Override
                public void onProgress(Conversation data, int progress) {
                }

                // Each path through the callbacks ends in one call here. One failure marks the
                // whole share as failed: for 3 ids with the second failing, remaining goes 3, 2,
                // 1, 0 and the failed toast shows. If the page is closing when the last one
                // finishes, no toast is shown.
                private void done(boolean ok) {
                    failed[0] |= !ok;
                    if (--remaining[0] == 0 && !activity.isFinishing()) {
                        Toast.makeText(activity, failed[0] ? R.string.imimpl2_share_failed : R.string.imimpl2_share_sent,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }, cid);
        }
    }
}
