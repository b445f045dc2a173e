/*
 * Drives the path from a chat message to the file preview under Robolectric. chatWithFile posts
 * one custom message into a group, carrying a space file's fields plus a permission and an invalid
 * flag. tapFile opens that chat, clicks the card in the first row and returns the activity the
 * click started. The tests expect a valid file with full permission to show its name and a more
 * button, whose mail entry opens the mail composer with the name as both subject and body. A
 * deleted file, or one with limited permission, must hide that button. ChatPageFixture.signIn runs
 * before each test.
 */
package com.alibaba.dingtalk.cspace.activity;

import android.view.View;
import android.widget.TextView;

import com.alibaba.alimei.mail.activity.QuickMailComposeActivity;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.thread.ChatPageFixture;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import unnamed.R;
import unnamed.SpaceContentBuilder;

import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.openChat;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.rows;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.startNext;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A file sent in a chat through the space: its preview takes the file's info from the chat and sends it by mail. */
@RunWith(RobolectricTestRunner.class)
public class ChatFileMailTest {

    @Before
    public void signIn() {
        ChatPageFixture.signIn();
    }

    /** A chat whose one message is a space file, with the viewer's rights and the file's state. */
    static Conversation chatWithFile(String name, int permission, boolean invalid) {
        Conversation team = ChatPageFixture.group("Plover team", false);
        SpaceDo file = new SpaceDo();
        file.spaceId = "s-7";
        file.fileId = "f-1";
        file.fileName = name;
        file.fileType = "pdf";
        file.fileSize = 2048;
        // permission and invalid are added to the same string map as the file's fields, so both
        // travel as strings inside the message content.
        Map<String, String> values = SpaceContentBuilder.build(file);
        values.put("permission", String.valueOf(permission));
        values.put("invalid", String.valueOf(invalid));
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        builder.buildMessage(builder.buildCustomMessageContent(500, 500, "url", 0L, values)).sendTo(team, null);
        // Idling the main looper delivers the sent message before any caller opens the chat.
        ShadowLooper.idleMainLooper();
        return team;
    }

    /** Opens the chat from the Messages tab and taps the file's card: the page it opens. */
    static <T extends android.app.Activity> T tapFile(Conversation team) {
        ChatMsgActivityV2 chat = openChat(team);
        // Clicking row 0 relies on the chat holding only the one message that chatWithFile posted.
        rows(chat).get(0).findViewById(R.id.container).performClick();
        ShadowLooper.idleMainLooper();
        // Each caller picks T as the page it expects, so a different page fails with a
        // ClassCastException at the caller's assignment.
        return startNext(chat);
    }

    @Test
    public void theFileIsSentByMailFromThePreviewMenu() {
        SpaceNewPreviewActivity page = tapFile(chatWithFile("Plan.pdf", SpaceDo.PERMISSION_FULL, false));
        assertEquals("Plan.pdf", page.titleView.getText().toString());
        assertEquals(View.VISIBLE, page.moreButton.getVisibility());

        // The more button opens a dialog, and the mail entry is then found in that dialog's window
        // by its label text rather than by id.
        page.moreButton.performClick();
        ShadowLooper.idleMainLooper();
        View mail = viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                page.getString(R.string.space_mail_send_files));
        mail.performClick();
        ShadowLooper.idleMainLooper();

        // The composer must be the next activity started from the preview.
        QuickMailComposeActivity compose = startNext(page);
        assertNotNull(compose);
        assertEquals("Plan.pdf", ((TextView) compose.findViewById(R.id.cmail_compose_subject)).getText().toString());
        assertEquals("Plan.pdf", ((TextView) compose.findViewById(R.id.cmail_compose_body)).getText().toString());
    }

    @Test
    public void aDeletedFileOrOneSharedWithLimitedRightsIsNotOfferedForMail() {
        // invalid=true overrides full permission: the page shows the expired-file text and hides
        // the more button.
        SpaceNewPreviewActivity deleted = tapFile(chatWithFile("Old.pdf", SpaceDo.PERMISSION_FULL, true));
        assertNotNull(viewWithText(deleted.getWindow().getDecorView(), deleted.getString(R.string.cspace_deleted_file_expired)));
        assertEquals(View.GONE, deleted.moreButton.getVisibility());

        SpaceNewPreviewActivity limited = tapFile(chatWithFile("Plan.pdf", SpaceDo.PERMISSION_LIMITED, false));
        assertEquals(View.GONE, limited.moreButton.getVisibility());
    }
}
