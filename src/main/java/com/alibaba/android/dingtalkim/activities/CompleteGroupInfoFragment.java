/*
 * Builds an alert dialog around a single text field. When OK is pressed it trims the text and
 * saves it as the conversation's private extension under EXT_GROUP_INTRO. The save looks the
 * conversation up by id through the conversation service and writes only once the conversation
 * arrives, so the dialog does not wait for the write.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import unnamed.DensityUtils;
import unnamed.R;

/**
 * Asks for the introduction of a group (the conversation of the "cid" argument) under the title
 * of the "title" argument; the text entered is kept with the conversation as its
 * {@link #EXT_GROUP_INTRO} extension.
 */
public class CompleteGroupInfoFragment extends DialogFragment {
    public static final String EXT_GROUP_INTRO = "group_intro";

    public static CompleteGroupInfoFragment newInstance(Bundle data) {
        CompleteGroupInfoFragment fragment = new CompleteGroupInfoFragment();
        // Copies the caller's bundle, so later changes to it do not reach the fragment; null gives
        // empty arguments.
        fragment.setArguments(data == null ? new Bundle() : new Bundle(data));
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final String conversationId = args.getString("cid");
        String title = args.getString("title");
        final EditText input = new EditText(requireContext());
        input.setHint(R.string.chat_complete_group_info_hint);
        // The field gets 20 dp at the sides and half that above and below; e.g. if this converts
        // to 40 px, top and bottom get 20 px.
        int padding = DensityUtils.dp2px(requireContext(), 20f);
        input.setPadding(padding, padding / 2, padding, padding / 2);
        return new AlertDialog.Builder(requireContext())
                .setTitle(TextUtils.isEmpty(title) ? null : title)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        saveIntro(conversationId, input.getText().toString().trim()))
                .create();
    }

    private static void saveIntro(String conversationId, final String intro) {
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        // Input of only spaces trims to empty and is dropped, as is a missing cid or an
        // unavailable service.
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(intro) || service == null) {
            return;
        }
        service.getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A failed lookup or a null conversation saves nothing and reports nothing.
                if (conversation != null) {
                    conversation.updatePrivateExtension(EXT_GROUP_INTRO, intro);
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, conversationId);
    }
}
