/*
 * Checks, one rule per test, what rich-text rows and the zoomed rich text rely on: which display
 * type a rich text gets by sender and quote, which mentioned members count as read, when the
 * selection helper asks to show its menu, how RichTextView measures, zooms and is reused, and how
 * ChatItemMaxWidthLinearLayout sizes its width. The tests share only the sign-in done before each
 * one; the view tests build their views on a bare Activity rather than a chat screen.
 */
package com.alibaba.android.dingtalkim.chatv2.richtext;

import android.app.Activity;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.richtext.ITextCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextMeasureUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextView;
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType;
import com.alibaba.android.dingtalkim.menu.ChatPopupMenu;
import com.alibaba.android.dingtalkim.thread.ChatPageFixture;
import com.alibaba.android.dingtalkim.views.ChatItemMaxWidthLinearLayout;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import unnamed.ChatConversationUtils;
import unnamed.ChatSearchHelper;
import unnamed.DisplayTypeUtils;
import unnamed.JsonUtils;
import unnamed.ParseContext;
import unnamed.R;
import unnamed.RichTextContext;
import unnamed.SelectionInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the rich-text reply rows and the zoomed rich text rest on. */
@RunWith(RobolectricTestRunner.class)
public class RichTextRulesTest {

    @Before
    public void signIn() {
        RichTextChats.signIn();
    }

    @Test
    public void aRichTextThatQuotesAMessageShowsAsARichTextReplyOnItsSendersSide() throws Exception {
        // Four messages in one group: an own question, an own quoting reply sent by user 42, a
        // quoting reply received from 7001, and an own rich text with no quote.
        Conversation group = ChatPageFixture.group("Types", false);
        Message asked = IMEngine.getIMService(MessageBuilder.class).buildTextMessage("Lunch at noon?");
        asked.sendTo(group, null);
        Message ownReply = RichTextChats.quoting(RichTextChats.richText("Sure", null), asked, "Lee");
        ownReply.sendTo(group, null);
        Message memberReply = RichTextChats.quoting(RichTextChats.richText("Yes", null), asked, "Lee");
        RichTextChats.receive(group, memberReply, 7001L);
        Message plain = RichTextChats.richText("No quote", null);
        plain.sendTo(group, null);

        // The quote decides reply versus only-text, and the sender decides To versus From, so each
        // of the three expected types differs in one of those two.
        assertEquals(MsgDisplayType.ToRichTextReplyMessage, DisplayTypeUtils.getMsgDisplayType(ownReply));
        assertEquals(MsgDisplayType.FromRichTextReplyMessage, DisplayTypeUtils.getMsgDisplayType(memberReply));
        assertEquals(MsgDisplayType.ToRichTextOnlyText, DisplayTypeUtils.getMsgDisplayType(plain));
    }

    @Test
    public void aMentionCountsAsReadForRobotsInactiveAndUnknownMembersOnly() {
        // Only this profile is active with no robot entry, and it is the one expected not to count
        // as read; a robot flag, an inactive member and a null profile all do.
        UserProfileObject person = new UserProfileObject();
        person.isActive = true;
        UserProfileObject robot = new UserProfileObject();
        robot.extensionMap = Collections.singletonMap("robot", "1");
        UserProfileObject left = new UserProfileObject();
        left.isActive = false;

        assertFalse(ChatConversationUtils.shouldTreatAsRead(person));
        assertTrue(ChatConversationUtils.shouldTreatAsRead(robot));
        assertTrue(ChatConversationUtils.shouldTreatAsRead(left));
        assertTrue(ChatConversationUtils.shouldTreatAsRead(null));
    }

    @Test
    public void theSelectMenuIsOfferedOnlyForSelectedTextWhileEnabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda count how often the helper asks to show its menu.
        int[] asked = new int[1];
        ChatSearchHelper helper = new ChatSearchHelper(null, activity, new ChatPopupMenu(activity))
                .setEnabled(true).setOnShowMenuListener(() -> asked[0]++);
        View view = new View(activity);

        // Whitespace-only text on create and empty text on update must not ask for the menu; the
        // first real word asks once, and after disabling the same selection asks nothing more, so
        // the count stays at 1.
        helper.onCreateSelection(view, selection("   "));
        helper.onSelectionUpdate(view, selection(""));
        assertEquals(0, asked[0]);
        helper.onSelectionUpdate(view, selection("Friday"));
        assertEquals(1, asked[0]);
        helper.setEnabled(false).onSelectionUpdate(view, selection("Friday"));
        assertEquals(1, asked[0]);
    }

    /**
     * Builds a selection whose end is the text's length, so an empty string gives end 0.
     */
    private static SelectionInfo selection(String text) {
        SelectionInfo info = new SelectionInfo();
        info.text = text;
        info.end = text.length();
        return info;
    }

    @Test
    public void aRichTextIsMeasuredAtItsContentWidthAndZoomedByItsHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The two renders share the same sentence, width and callback and differ only in zoom
        // factor, so any size difference comes from the zoom.
        RichTextView plain = render(activity, 1f);
        RichTextView zoomed = render(activity, 1.4f);

        assertEquals(1, plain.getChildCount());
        // Content width is 600, so the measured width must be positive and no wider than that.
        assertTrue(plain.getRichTextMeasureWidth() > 0 && plain.getRichTextMeasureWidth() <= 600);
        assertEquals(plain.getRichTextMeasureHeight(), plain.getChildAt(0).getMeasuredHeight());
        float plainSize = ((TextView) plain.getChildAt(0)).getTextSize();
        // The zoomed size must be 1.4 times the plain one within half a pixel: a plain size of 16
        // px allows 21.9 to 22.9 px.
        assertEquals(plainSize * 1.4f, ((TextView) zoomed.getChildAt(0)).getTextSize(), 0.5f);

        // A view given no data measures to height 0 and creates no child after measure and layout.
        RichTextView empty = new RichTextView(activity);
        empty.measureRichText(600);
        empty.layoutRichText();
        assertEquals(0, empty.getRichTextMeasureHeight());
        assertEquals(0, empty.getChildCount());
    }

    @Test
    public void aRichTextViewReusedForAnotherMessageShowsTheNewMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RichTextView view = new RichTextView(activity);
        view.setMaxContentWidth(600);
        view.setRichTextData(JSONObject.parseObject("{\"items\":[{\"type\":\"text\",\"data\":{\"text\":\"Lunch at noon\"}}]}"));
        view.measureContent();
        view.renderRichText();

        view.setRichTextData(JSONObject.parseObject("{\"items\":[{\"type\":\"text\",\"data\":{\"text\":\"Dinner at six\"}}]}"));
        view.measureContent();
        view.renderRichText();

        assertEquals(1, view.getChildCount());
        assertEquals("Dinner at six", ((TextView) view.getChildAt(0)).getText().toString());
    }

    private static RichTextView render(Activity activity, final float zoom) {
        RichTextView view = new RichTextView(activity);
        // A callback that allows font scaling, uses default size 16, passes text through without
        // emotion handling and reports zero text sizes, so only the zoom factor varies between
        // renders.
        ITextCallback text = new ITextCallback() {
            public boolean isAllowFontScale() {
                return true;
            }

            public int getRichTextDefaultTextSize() {
                return 16;
            }

            public SpannableString handleEmotions(CharSequence cs, float size) {
                return new SpannableString(cs);
            }

            public void setTextViewParam(TextView textView) {
            }

            public int calculationTextHeight(int width, CharSequence cs) {
                return 0;
            }

            public int calculationTextSingLineWidth(CharSequence cs) {
                return 0;
            }

            public float getTextZoomFactor() {
                return zoom;
            }
        };
        // Rendering runs in the steps environment, data, content width, parse, layout.
        view.setRichTextEnvInfo(new ParseContext<Object>(new RichTextContext<>(null), text, null, null, null, null));
        // The data comes from the rich-text model of a plain sentence, parsed to JSON and
        // converted to rich-text data.
        view.setRichTextData(RichTextMeasureUtils.toRichTextData(JsonUtils.parseObject(
                new unnamed.RichText("Ship the release on Friday").toRichTextModel(true).toString())));
        view.setContentWidth(600);
        view.parseRichText();
        view.layoutRichText();
        return view;
    }

    @Test
    public void aFixedContentColumnTakesTheChatItemWidthAndAnOtherWrapsItsContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The width a fixed column is expected to take, read from the chat item resource.
        int maxWidth = activity.getResources().getDimensionPixelSize(R.dimen.chat_item_max_width);
        ChatItemMaxWidthLinearLayout column = new ChatItemMaxWidthLinearLayout(activity);
        // One 40 by 40 child gives a wrapped width of 40 to compare against.
        column.addView(new View(activity), 40, 40);
        int atMost = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST);
        // Height is left unspecified so only the width rule is under test.
        int any = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        column.measure(atMost, any);
        assertEquals(40, column.getMeasuredWidth());
        column.setFixed(true);
        // Once fixed, the column takes the chat item max width whatever its child's width.
        column.measure(atMost, any);
        assertEquals(maxWidth, column.getMeasuredWidth());
    }
}
