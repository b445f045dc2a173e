/*
 * Robolectric tests for a space file sent into a chat. sendSpaceFile fills a SpaceDo, wraps it in
 * a custom message built by SpaceContentBuilder, sends it to the group, and idles. The tests then
 * read the card at row 0: its name, its icon's resource, its preview label and its operations
 * view. Clicking the card's container, or calling ReplyNavigator.onFileClick for a reply that
 * quotes the file, must start SpaceNewPreviewActivity. The intent carries the file's dentry model,
 * and also the conversation id or the file message's id.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.thread.ChatPageFixture;
import com.alibaba.android.dingtalkim.views.MsgItemOperationsViewV2;
import com.alibaba.dingtalk.cspace.activity.SpaceNewPreviewActivity;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.message.MessageBuilderParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.R;
import unnamed.ReplyNavigator;
import unnamed.SpaceContentBuilder;
import unnamed.SpaceMessageHelper2;

import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.group;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.openChat;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A space file in a chat: its card shows the file's category and opens on the space's preview page. */
@RunWith(RobolectricTestRunner.class)
public class UserSpaceRVViewHolderTest {

    @Before
    public void signIn() {
        ChatPageFixture.signIn();
    }

    private static Message sendSpaceFile(Conversation conversation, String name, String type) {
        SpaceDo file = new SpaceDo();
        file.spaceId = "s-7";
        // The file id becomes "f-" plus the name, for example "f-Plan.pdf", which the preview
        // intent's dentry server id is checked against.
        file.fileId = "f-" + name;
        file.fileName = name;
        file.fileType = type;
        file.fileSize = 2048;
        file.spaceType = 500;
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        // The SpaceDo travels as the content that SpaceContentBuilder builds inside a custom
        // message content.
        Message message = builder.buildMessage(builder.buildCustomMessageContent(500, 500, "url", 0L, SpaceContentBuilder.build(file)));
        message.sendTo(conversation, null);
        // Lets the send finish on the main looper before the chat is opened and lists it.
        ShadowLooper.idleMainLooper();
        return message;
    }

    @Test
    public void aDocumentOpensOnThePreviewPage() {
        Conversation team = group("Plover team", false);
        sendSpaceFile(team, "Plan.pdf", "pdf");
        ChatMsgActivityV2 chat = openChat(team);

        View card = rows(chat).get(0);
        assertEquals("Plan.pdf", ((TextView) card.findViewById(R.id.tv_file_name)).getText().toString());
        ImageView icon = card.findViewById(R.id.iv_file_icon);
        // getCreatedFromResId gives the resource the drawable was loaded from; a "pdf" file gets
        // R.drawable.file_txt.
        assertEquals(R.drawable.file_txt, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The click goes to the card's container view, not to the card root.
        card.findViewById(R.id.container).performClick();
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(chat).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SpaceNewPreviewActivity.class.getName(), next.getComponent().getClassName());
        DentryModel dentry = next.getParcelableExtra("dentry_model");
        assertEquals("f-Plan.pdf", dentry.getServerId());
        // The preview page also receives the chat's conversation id under "conversation_id".
        assertEquals(team.conversationId(), next.getStringExtra("conversation_id"));
    }

    @Test
    public void aFileOfAnUnknownKindOffersNoPreview() {
        Conversation team = group("Plover team", false);
        sendSpaceFile(team, "scan.xyz", "xyz");
        ChatMsgActivityV2 chat = openChat(team);

        View card = rows(chat).get(0);
        ImageView icon = card.findViewById(R.id.iv_file_icon);
        // A kind the card does not recognise gets R.drawable.file_unkonwn, a hidden preview label
        // and no operation buttons.
        assertEquals(R.drawable.file_unkonwn, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, card.findViewById(R.id.tv_click_preview).getVisibility());
        MsgItemOperationsViewV2 actions = card.findViewById(R.id.miov_file_operations);
        assertEquals(0, actions.getChildCount());
    }

    @Test
    public void aFileQuotedByAReplyOpensOnThePreviewPage() {
        Conversation team = group("Plover team", false);
        Message file = sendSpaceFile(team, "Plan.pdf", "pdf");
        // The reply is only built, never sent, so the chat's list holds just the file message.
        Message reply = IMEngine.getIMService(MessageBuilder.class)
                .buildReplyMessage(ChatMessageSender.buildResponseParams(file, "Lee", new MessageBuilderParam()));
        ChatMsgActivityV2 chat = openChat(team);

        // The navigator is called directly with the file's SpaceDo, taken back out of the sent
        // message, and the reply quoting it.
        ReplyNavigator.onFileClick(chat, SpaceMessageHelper2.getSpaceDo(file), reply, true);

        Intent next = shadowOf(chat).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("f-Plan.pdf", ((DentryModel) next.getParcelableExtra("dentry_model")).getServerId());
        // The "message_id" extra must be the quoted file message's id, not the reply's; it reads 0
        // when absent.
        assertEquals(file.messageId(), next.getLongExtra("message_id", 0L));
    }
}
