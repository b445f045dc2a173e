/*
 * Reads the file keeping policy from the conversation's JSON extension into current. It hands the
 * result to the view while the activity is still live. Later calls to isShowBottomTips and
 * insertBottomTips use that stored policy, so loadFileExpireObject must run first.
 */
package com.alibaba.android.dingtalkim.fileexpire;

import android.text.TextUtils;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/**
 * The file expiry presenter of a chat. The policy travels with the conversation, in its
 * extension "file_expire" (JSON); a conversation without it has no notice.
 */
public class Companion implements ChatFileExpireContract.Presenter {
    private static final String KEY_FILE_EXPIRE = "file_expire";

    private final ChatFileExpireContract.View view;
    private FileExpireObject current;

    public Companion(ChatFileExpireContract.View view) {
        this.view = view;
    }

    @Override
    public void loadFileExpireObject(Conversation conversation) {
        // Reset first, so a missing or unparsable extension clears the policy of a conversation
        // loaded earlier.
        current = null;
        String json = conversation != null ? conversation.extension(KEY_FILE_EXPIRE) : null;
        if (!TextUtils.isEmpty(json)) {
            try {
                current = new Gson().fromJson(json, FileExpireObject.class);
            } catch (JsonSyntaxException e) {
                current = null;
            }
        }
        // The policy is still stored when the activity is finishing; only the view callback is
        // skipped, and it may receive null.
        if (view != null && view.getActivity() != null && !view.getActivity().isFinishing()) {
            view.onFileExpireObjectGet(current);
        }
    }

    @Override
    public boolean isShowBottomTips() {
        // A tip must be both asked for and non-empty: showBottomTips true with tip "" gives false.
        return current != null && current.showBottomTips && !TextUtils.isEmpty(current.tip);
    }

    @Override
    public boolean insertBottomTips(Conversation conversation, List<Message> tips) {
        if (!isShowBottomTips() || conversation == null || tips == null) {
            return false;
        }
        // Without a MessageBuilder service, or when building fails, the list stays unchanged and
        // false is returned.
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        Message tip = builder != null ? builder.buildTextMessage(current.tip) : null;
        if (tip == null) {
            return false;
        }
        // The tip message is appended to the end of the caller's list.
        tips.add(tip);
        return true;
    }
}
