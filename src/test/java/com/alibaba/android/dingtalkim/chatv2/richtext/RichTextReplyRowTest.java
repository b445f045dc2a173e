/*
 * Drives a member's rich-text reply from the conversation store through the Messages tab into the
 * chat screen, then inspects the list row built for it. Each test signs in as user 42, uses
 * askAndReceiveReply to put an own text question and a quoting rich-text reply from another member
 * into a freshly titled group, and opens that chat with RichTextChats.openFromMessagesTab. The
 * first test checks the row's holder type, its quote text and the quoted message id; the second
 * gives the reply a payload that is not JSON and expects its text to be absent while the quote
 * still shows.
 */
package com.alibaba.android.dingtalkim.chatv2.richtext;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.RichTextReplyFromRVViewHolder;
import com.alibaba.android.dingtalkim.thread.ChatPageFixture;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A member's rich-text reply in a chat opened from the Messages tab: its quote and its rich text. */
@RunWith(RobolectricTestRunner.class)
public class RichTextReplyRowTest {

    @Before
    public void signIn() {
        RichTextChats.signIn();
    }

    /** The own question, and a member's rich-text reply quoting it. */
    private static Message askAndReceiveReply(String title, String reply, String replyPayload) throws Exception {
        // The title is how openFromMessagesTab finds the conversation row later, so each test
        // passes its own title here and there.
        Conversation group = ChatPageFixture.group(title, false);
        Message asked = IMEngine.getIMService(MessageBuilder.class).buildTextMessage("Lunch at noon?");
        asked.sendTo(group, null);
        // Runs 100 simulated ms of main-looper work so the question's send settles before a reply
        // that quotes it arrives.
        RichTextChats.idle(100);
        // quoting builds the reply info from the question's message, and receive sends the reply
        // and sets its sender id by reflection to 7001, which differs from the signed-in 42, so
        // the row is the received kind.
        RichTextChats.receive(group, RichTextChats.quoting(RichTextChats.richText(reply, replyPayload), asked, "Lee"), 7001L);
        return asked;
    }

    @Test
    public void aRichTextReplyShowsTheQuoteAboveItsRichText() throws Exception {
        Message asked = askAndReceiveReply("Lunch crew", "Yes, see you there", null);

        ChatMsgActivityV2 chat = RichTextChats.openFromMessagesTab("Lunch crew");

        TextView replyText = RichTextChats.shownText(chat.getWindow().getDecorView(), "Yes, see you there");
        assertNotNull(replyText);
        View row = RichTextChats.rowOf(replyText);
        RecyclerView list = chat.findViewById(R.id.chat_msg_list_view);
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row);
        // The received quoting rich text must get the "from" reply holder, not a plain rich-text
        // holder.
        assertTrue(holder instanceof RichTextReplyFromRVViewHolder);
        TextView quote = row.findViewById(R.id.tv_quote_text);
        assertTrue(quote.isShown());
        assertEquals("Lunch at noon?", quote.getText().toString());
        // The quote's message is the one the reply answers.
        assertEquals(asked.messageId(), ((RichTextReplyFromRVViewHolder) holder).getReplyMessage().messageId());
    }

    @Test
    public void aReplyWhoseRichTextDoesNotParseStillShowsItsQuote() throws Exception {
        // With this payload the rich text cannot be parsed, so the reply's own text should not
        // appear anywhere on screen.
        askAndReceiveReply("Broken reply", "Yes, see you there", "{not json");

        ChatMsgActivityV2 chat = RichTextChats.openFromMessagesTab("Broken reply");

        assertNull(RichTextChats.shownText(chat.getWindow().getDecorView(), "Yes, see you there"));
        TextView quote = null;
        RecyclerView list = chat.findViewById(R.id.chat_msg_list_view);
        // The reply text cannot be searched for here, so the row is found by its holder type; if
        // several matched, the last one would win.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof RichTextReplyFromRVViewHolder) {
                quote = list.getChildAt(i).findViewById(R.id.tv_quote_text);
            }
        }
        assertNotNull(quote);
        assertEquals("Lunch at noon?", quote.getText().toString());
    }
}
