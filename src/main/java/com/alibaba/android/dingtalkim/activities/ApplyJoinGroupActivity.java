/*
 * Shows the group's title and a send button. A tap sends one join request through the IM service
 * with the group id and the inviter id. On success it closes with RESULT_OK; on failure it turns
 * the button back on and shows the reason.
 */
package com.alibaba.android.dingtalkim.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.models.idl.service.IMIService;
import com.alibaba.wukong.im.Conversation;

import unnamed.LoadCallback;
import unnamed.R;
import unnamed.ServiceLocator2;

/**
 * Asks to join a group that only its owner may let people into. Extras: "conversation" (the
 * group), "inviter_id" (the member the request goes through) and "origin" (where it started).
 * RESULT_OK once the request is sent.
 */
public class ApplyJoinGroupActivity extends IMBaseActivity {
    private Conversation conversation;
    private long inviterId;
    private Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversation = getIntent().getParcelableExtra("conversation");
        // A missing inviter_id reads as 0 and is passed on as it is.
        inviterId = getIntent().getLongExtra("inviter_id", 0L);
        // Without a conversation there is nothing to show or send, so the screen closes before any
        // layout is set.
        if (conversation == null) {
            finish();
            return;
        }
        setContentView(R.layout.imimpl_activity_apply_join_group);
        setTitle(R.string.imimpl_apply_join_group_title);
        TextView titleView = findViewById(R.id.apply_join_group_title);
        titleView.setText(conversation.title());
        sendButton = findViewById(R.id.apply_join_group_send);
        sendButton.setOnClickListener(v -> sendRequest());
    }

    private void sendRequest() {
        // The button stays off while the request runs, so repeated taps don't send it twice; only
        // a failure turns it back on.
        sendButton.setEnabled(false);
        ServiceLocator2.get(IMIService.class).addGroupMemberBySearch(conversation.conversationId(), inviterId, new LoadCallback<Void>() {
            @Override
            public void onLoadSuccess(Void result) {
                // The reply may arrive after the user has left, and a finishing activity gets no
                // toast or result.
                if (isFinishing()) {
                    return;
                }
                Toast.makeText(ApplyJoinGroupActivity.this, R.string.imimpl_apply_join_group_sent, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                if (isFinishing()) {
                    return;
                }
                sendButton.setEnabled(true);
                Toast.makeText(ApplyJoinGroupActivity.this, getString(R.string.imimpl_apply_join_group_failed, reason), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
