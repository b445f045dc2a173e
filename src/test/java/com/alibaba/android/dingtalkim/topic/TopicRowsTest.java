/*
 * Checks how the topic page draws a topic that is not a reply. The cases are a text whose URL
 * becomes a tappable link that opens a page, an interactive card, a mini-app markdown message that
 * opens the mini-app, and link cards fetched once per URL from a stubbed url-share service. Each
 * test builds a group with startTopic, reaches the page through openTopic, and lays out the list
 * with topicRow so the topic's row becomes its first child. Interaction uses synthetic touches at
 * computed text offsets or performClick. Started intents are read back from the page's Robolectric
 * shadow instead of being launched.
 */
package com.alibaba.android.dingtalkim.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkim.models.idl.BatchUrlToCardReq;
import com.alibaba.android.dingtalkim.models.idl.BatchUrlToCardResp;
import com.alibaba.android.dingtalkim.models.idl.LinkCardInfoModel;
import com.alibaba.android.dingtalkim.models.idl.UrlShareModel;
import com.alibaba.android.dingtalkim.models.idl.UrlToCardReq;
import com.alibaba.android.dingtalkim.models.idl.service.UrlShareIService;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import unnamed.EmotionClickableSpan;
import unnamed.LoadCallback;
import unnamed.LoginHelper;
import unnamed.MessageUtils;
import unnamed.R;
import unnamed.RimetUrlLink;
import unnamed.ServiceLocator2;
import unnamed.TopicUserProfileConverter;
import unnamed.VoidCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rows of a topic's page for messages that are not replies: a text with its links (tapped,
 * they open through the app), a card, a mini-app's markdown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicRowsTest {

    private static void idle() {
        // Advances the main looper's clock by 500 ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Returns the first success delivered within one idle; if none arrives, get(0) throws.
     */
    private static <T> T await(Consumer<Callback<T>> call) {
        List<T> result = new ArrayList<>();
        call.accept(new Callback<T>() {
            @Override
            public void onSuccess(T value) {
                result.add(value);
            }

            @Override
            public void onException(String code, String reason) {
                throw new AssertionError(code + " " + reason);
            }

            @Override
            public void onProgress(T data, int progress) {
            }
        });
        idle();
        return result.get(0);
    }

    private static MessageBuilder builder() {
        return IMEngine.getIMService(MessageBuilder.class);
    }

    /** Mia (or Lee) starts a topic with the message in Lee's group; Lee is signed in afterwards. */
    private static Message startTopic(Message first, Map<String, String> extension, boolean byLee) {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        // Lee creates the group, with Mia (43) as its other member.
        Conversation conversation = await(cb -> IMEngine.getIMService(ConversationService.class)
                .createConversation(cb, "Team", null, null, 2, 43L));
        // Unless byLee is set, Mia sends the topic, so it arrives as someone else's message.
        if (!byLee) {
            LoginHelper.localLogin(null, new LoginRecordObject(43L, "Mia", null), null);
        }
        // Copies the extension, so the caller's map is left unchanged; the topic id goes on top of
        // any mini-app keys.
        Map<String, String> attributes = new HashMap<>(extension);
        // Put after the copy, so 9001 replaces any topic id the extension might hold.
        attributes.put(TopicUserProfileConverter.KEY_TOPIC_ID, "9001");
        builder().appendAttributes(first, 0L, attributes);
        Message sent = await(cb -> first.sendTo(conversation, cb));
        // Back to Lee, the viewer in every test.
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        idle();
        return sent;
    }

    /** Opens the topic's page the way a tap on its emotions does (its route). */
    private static TopicReplyActivity openTopic(Message topic) {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        new EmotionClickableSpan(chat, topic, null).onClick(new View(chat));
        Intent started = shadowOf(chat).getNextStartedActivity();
        // The page is built from the intent the span started and made visible.
        TopicReplyActivity page = Robolectric.buildActivity(TopicReplyActivity.class, started).setup().visible().get();
        idle();
        return page;
    }

    private static View topicRow(TopicReplyActivity page) {
        ListView list = page.findViewById(R.id.topic_reply_list);
        // A ListView has no child rows until it is measured and laid out; an exact 1080 by 1920
        // area makes row 0 exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Child 0 is the topic's row, at the top of the list.
        return list.getChildAt(0);
    }

    /** Taps the text view at the middle of its characters start..end. */
    private static void tap(TextView view, int start, int end) {
        // end is exclusive, so end - 1 is the last character. x is the midpoint between the first
        // and last characters' left edges, y is the middle of the first character's line, and
        // padding converts layout coordinates to view coordinates. For example, edges at 120 and
        // 180 on a line from 0 to 40 with 16 px padding give (166, 36). A range that wraps is
        // still tapped on its first line.
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(start);
        float x = (layout.getPrimaryHorizontal(start) + layout.getPrimaryHorizontal(end - 1)) / 2
                + view.getTotalPaddingLeft();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        // Events go straight to the text view rather than through the activity; the up event is
        // stamped 50 ms after the down, a short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void aTextWithALinkShowsItAsALinkThatOpensItsPage() {
        String text = "Notes are at https://docs.example.com/notes for Friday";
        // Mia sends it (byLee is false) with no extra attributes.
        Message topic = startTopic(builder().buildTextMessage(text), new HashMap<>(), false);
        TopicReplyActivity page = openTopic(topic);

        TextView content = topicRow(page).findViewById(R.id.chatting_content_tv);
        assertEquals(text, content.getText().toString());
        // Exactly one RimetUrlLink span over the whole text, holding only the URL.
        RimetUrlLink[] links = ((Spanned) content.getText()).getSpans(0, text.length(), RimetUrlLink.class);
        assertEquals(1, links.length);
        assertEquals("https://docs.example.com/notes", links[0].getUrl());
        // The link card asked for goes unanswered offline: the row keeps its plain link.
        assertNull(topicRow(page).findViewById(R.id.embed_card_view));

        int start = text.indexOf("https");
        // Taps the middle of "https", the link's first five characters.
        tap(content, start, start + "https".length());
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertNotNull(opened);
        // The started page receives the URL as its "url" extra.
        assertEquals("https://docs.example.com/notes", opened.getStringExtra("url"));
    }

    @Test
    public void aTapBesideTheLinkOpensNothing() {
        String text = "Notes are at https://docs.example.com/notes for Friday";
        Message topic = startTopic(builder().buildTextMessage(text), new HashMap<>(), false);
        TopicReplyActivity page = openTopic(topic);

        TextView content = topicRow(page).findViewById(R.id.chatting_content_tv);
        // Taps "Notes", plain text before the link.
        tap(content, 0, "Notes".length());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aCardShowsItsCard() {
        Map<String, String> card = new HashMap<>();
        card.put("title", "Weekly report");
        card.put("content", "3 tasks done, 1 open");
        // Lee sends this one, so the card is his own message.
        Message topic = startTopic(builder().buildInteractiveCardMessage(1, 77L, "im", null, card), new HashMap<>(),
                true);
        TopicReplyActivity page = openTopic(topic);

        View row = topicRow(page);
        assertNotNull(row.findViewById(R.id.card_view_container));
        // The title and content appear as a single text, joined by a newline.
        assertTrue(texts(row).toString(), texts(row).contains("Weekly report\n3 tasks done, 1 open"));
    }

    @Test
    public void aMiniAppMarkdownShowsItsTextAndATapOpensTheMiniApp() {
        // The switch is turned on before the message is sent and the page opened.
        GaeaConfigInterface.getInstance().updateSwitch("im", "enable_native_topic_page_md_msg_fix_android", true, null);
        Map<String, String> miniApp = new HashMap<>();
        // The mini-app's link and name travel in the topic's attributes, next to the topic id.
        miniApp.put(MessageUtils.KEY_MINI_APP_LINK, "https://mini.example.com/leave/1");
        miniApp.put(MessageUtils.KEY_MINI_APP_NAME, "Leave");
        Message topic = startTopic(builder().buildMessage(new MiniAppMarkdown("**Leave request** approved")), miniApp,
                false);
        TopicReplyActivity page = openTopic(topic);

        View row = topicRow(page);
        // The bold markers are gone: the markdown is drawn, not shown raw.
        assertTrue(texts(row).toString(), texts(row).contains("Leave request approved"));
        row.findViewById(R.id.ll_markdown_parent).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertNotNull(opened);
        // Clicking the markdown area starts a page with the mini-app link as "url" and the
        // conversation id as "cid".
        assertEquals("https://mini.example.com/leave/1", opened.getStringExtra("url"));
        assertEquals(topic.conversationId(), opened.getStringExtra("cid"));
    }

    @Test
    public void cardsTheServerFindsForTheLinksShowUnderTheTextAndAreAskedForOnce() {
        // Every batch request the stub receives, in order.
        List<BatchUrlToCardReq> asked = new ArrayList<>();
        ServiceLocator2.setLocalServer(UrlShareIService.class, new UrlShareIService() {
            @Override
            public void batchUrlToCard(BatchUrlToCardReq req, LoadCallback<BatchUrlToCardResp> callback) {
                asked.add(req);
                LinkCardInfoModel card = new LinkCardInfoModel();
                // The card's source is whatever URL was asked for, so any link receives a card.
                card.sourceUrl = req.urlModels.get(0).url;
                card.title = "Friday notes";
                card.content = "What we plan";
                BatchUrlToCardResp resp = new BatchUrlToCardResp();
                resp.linkCardInfos = Collections.emptyList();
                resp.linkCardInfosV2 = Collections.singletonList(card);
                callback.onLoadSuccess(resp);
            }

            @Override
            public void urlToCard(UrlToCardReq req, VoidCallback<UrlShareModel> callback) {
            }

            @Override
            public void parseUrl(String cid, String url, String localId, VoidCallback<UrlShareModel> callback) {
            }
        });
        try {
            Message topic = startTopic(builder().buildTextMessage("Notes: https://docs.example.com/notes"),
                    new HashMap<>(), false);
            TopicReplyActivity page = openTopic(topic);

            View card = topicRow(page).findViewById(R.id.embed_card_view);
            assertNotNull(card);
            assertEquals(View.VISIBLE, card.getVisibility());
            assertTrue(texts(card).toString(), texts(card).contains("Friday notes"));
            assertEquals(1, asked.size());
            assertEquals("https://docs.example.com/notes", asked.get(0).urlModels.get(0).url);

            // Opening the same topic a second time makes no new request.
            openTopic(topic);
            assertEquals(1, asked.size());
        } finally {
            // Unregisters the stub even when an assertion above fails.
            ServiceLocator2.setLocalServer(UrlShareIService.class, null);
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown also requires every ancestor to be visible and the view to be attached, so text
        // inside a hidden section is left out.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The markdown a mini-app shares into a chat (content type 1203), as the server delivers it. */
    private static final class MiniAppMarkdown implements MessageContent.RobotMarkdownContent {
        private final String text;

        MiniAppMarkdown(String text) {
            this.text = text;
        }

        @Override
        public int type() {
            return MessageUtils.TYPE_MINI_APP_MARKDOWN;
        }

        @Override
        public String attachmentExtension(String key) {
            return null;
        }

        @Override
        public void updateLocalAttachmentExtension(String key, String value) {
        }

        @Override
        public String title() {
            return "";
        }

        @Override
        public String text() {
            return text;
        }
    }
}
