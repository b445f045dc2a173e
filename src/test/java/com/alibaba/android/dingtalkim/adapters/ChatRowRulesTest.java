/*
 * Checks, under Robolectric, the rules the list-view chat rows rest on. ChatViewHolderFactory maps
 * a display type to a row class, and DisplayTypeUtils gives mini-app markdown and robot markdown
 * different display types. EmojiTextUtils.withLinks turns web addresses into link spans and keeps
 * spans a text already carries. MessageUtils.isLargeEmoji tells a lone emoji from a lone
 * character. Each test that builds messages first signs in as user 42 through
 * LoginHelper.localLogin and then takes the MessageBuilder from IMEngine. The private
 * MiniAppMarkdown content gives the display-type test a markdown body carrying the mini-app
 * content type.
 */
package com.alibaba.android.dingtalkim.adapters;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.alibaba.android.dingtalkim.base.model.MsgDisplayType;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ChatViewHolderFactory;
import unnamed.DisplayTypeUtils;
import unnamed.EmojiTextUtils;
import unnamed.LoginHelper;
import unnamed.MessageUtils;
import unnamed.RimetUrlLink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Rules the rows of the list-view chat pages rest on: which row a message gets, which text is a link. */
@RunWith(RobolectricTestRunner.class)
public class ChatRowRulesTest {

    /**
     * Builds a row with no message (null) and only the given type, and returns its class, so the
     * assertions compare row classes rather than instances.
     */
    private static Class<?> rowOf(MsgDisplayType type) {
        return ChatViewHolderFactory.create(null, type).getClass();
    }

    @Test
    public void eachDisplayTypeGetsItsRowAndTheRestAReplyRowOfItsSide() {
        assertEquals(UserTextFromViewHolder.class, rowOf(MsgDisplayType.FromText));
        assertEquals(UserTextToViewHolder.class, rowOf(MsgDisplayType.ToText));
        assertEquals(MiniAppMarkdownFromViewHolder.class, rowOf(MsgDisplayType.FromMiniApp));
        assertEquals(InteractiveCardToViewHolder.class, rowOf(MsgDisplayType.ToInteractiveCard));
        assertEquals(ReplyMsgFromViewHolder.class, rowOf(MsgDisplayType.FromRichTextReplyMessage));
        assertEquals(ReplyMsgToViewHolder.class, rowOf(MsgDisplayType.ToReplyMessage));
        // ToMiniApp and FromPicture have no row of their own here, so each falls to the reply row
        // of its side: To gives ReplyMsgToViewHolder and From gives ReplyMsgFromViewHolder.
        assertEquals(ReplyMsgToViewHolder.class, rowOf(MsgDisplayType.ToMiniApp));
        assertEquals(ReplyMsgFromViewHolder.class, rowOf(MsgDisplayType.FromPicture));

        // Without a type the message's own is worked out: a text that came from someone else.
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        Message received = IMEngine.getIMService(MessageBuilder.class).buildTextMessage("Hello");
        // create(message, null) is the path where the factory derives the type from the message;
        // the assertions above use create(null, type), where the type is given.
        assertEquals(UserTextFromViewHolder.class, ChatViewHolderFactory.create(received, null).getClass());
    }

    @Test
    public void aMiniAppsMarkdownIsShownAsAMiniAppAndARobotsAsRobotMarkdown() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        // The content reports TYPE_MINI_APP_MARKDOWN, and that is what steers the topic display
        // type to FromMiniApp, even though the class implements the robot markdown interface.
        Message miniApp = builder.buildMessage(new MiniAppMarkdown());
        assertEquals(MsgDisplayType.FromMiniApp, DisplayTypeUtils.getTopicDisplayType(miniApp, null));
        // A robot markdown built through the builder's own method, with an empty attribute map,
        // resolves to FromRobotMarkdownExText instead.
        Message robot = builder.buildRobotMarkdownMessage("Report", "**done**", Collections.emptyMap(), null);
        assertEquals(MsgDisplayType.FromRobotMarkdownExText, DisplayTypeUtils.getTopicDisplayType(robot, null));
    }

    /**
     * Returns each URLSpan as "covered text -> url". Spans that are not RimetUrlLink get " (kept)"
     * appended, so an untagged entry is a link withLinks added and a tagged one was already there.
     * The cast needs a Spanned; a plain String would throw ClassCastException.
     */
    private static List<String> links(CharSequence text) {
        List<String> urls = new ArrayList<>();
        Spanned spanned = (Spanned) text;
        for (URLSpan span : spanned.getSpans(0, spanned.length(), URLSpan.class)) {
            urls.add(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)) + " -> " + span.getURL()
                    + (span instanceof RimetUrlLink ? "" : " (kept)"));
        }
        return urls;
    }

    @Test
    public void theWebAddressesOfATextBecomeLinksAndAnAddressWithoutSchemeOpensAsHttp() {
        assertEquals(List.of("https://docs.example.com/a?b=1 -> https://docs.example.com/a?b=1",
                        "www.example.org -> http://www.example.org"),
                links(EmojiTextUtils.withLinks("See https://docs.example.com/a?b=1 and www.example.org.")));

        String plain = "Lunch at noon, room 3.2";
        // Text with no address comes back as the very same instance (assertSame), not as a new
        // Spannable; "3.2" is not taken for an address.
        assertSame(plain, EmojiTextUtils.withLinks(plain));
        // Null input gives an empty, non-null text.
        assertEquals("", EmojiTextUtils.withLinks(null).toString());

        // A link the text already carries (rendered markdown) stays as it is.
        SpannableString rendered = new SpannableString("Open example.com now");
        // Span positions 5 to 16 cover exactly "example.com". The result must report that one span
        // with its own target, not a second link that withLinks derived from the same words.
        rendered.setSpan(new URLSpan("https://example.com/home"), 5, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        assertEquals(List.of("example.com -> https://example.com/home (kept)"),
                links(EmojiTextUtils.withLinks(rendered)));
    }

    @Test
    public void aLoneEmojiIsDrawnLargeAndALoneQuestionMarkIsNot() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        // A text made of one emoji counts as a large emoji, while a one-character "?" does not, so
        // being a single character alone is not enough.
        assertTrue(MessageUtils.isLargeEmoji(null, null, builder.buildTextMessage("\uD83D\uDE00")));
        assertFalse(MessageUtils.isLargeEmoji(null, null, builder.buildTextMessage("?")));
    }

    /** The markdown a mini-app shares into a chat (content type 1203). */
    private static final class MiniAppMarkdown implements MessageContent.RobotMarkdownContent {
        @Override
        public int type() {
            // Returning the mini-app markdown type is what makes getTopicDisplayType answer
            // FromMiniApp; the remaining members only supply a title and markdown text.
            return MessageUtils.TYPE_MINI_APP_MARKDOWN;
        }

        @Override
        public String attachmentExtension(String key) {
            // The content has no attachment extensions: every lookup gives null, and updates are
            // dropped.
            return null;
        }

        @Override
        public void updateLocalAttachmentExtension(String key, String value) {
        }

        @Override
        public String title() {
            return "Leave";
        }

        @Override
        public String text() {
            return "**Leave request** approved";
        }
    }
}
