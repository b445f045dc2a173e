/*
 * Checks, under Robolectric, that a link's card is asked for once per URL and reused when the same
 * link is posted again. A stub url-share service records every URL it is asked about and answers
 * with a titled card only for LINK. Each post sends a text message tagged with its own topic id
 * into one group. cardTitle then opens that topic's page through the emotion span and lays the
 * list out at a fixed size, so the first row's card view can be inspected. The stub is installed
 * before sign-in and removed in the finally block.
 */
package com.alibaba.android.dingtalkim.topic;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.models.idl.BatchUrlToCardReq;
import com.alibaba.android.dingtalkim.models.idl.BatchUrlToCardResp;
import com.alibaba.android.dingtalkim.models.idl.LinkCardInfoModel;
import com.alibaba.android.dingtalkim.models.idl.UrlShareModel;
import com.alibaba.android.dingtalkim.models.idl.UrlToCardReq;
import com.alibaba.android.dingtalkim.models.idl.service.UrlShareIService;
import com.alibaba.android.dingtalkim.thread.ChatPageFixture;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.EmotionClickableSpan;
import unnamed.LoadCallback;
import unnamed.R;
import unnamed.ServiceLocator2;
import unnamed.TopicUserProfileConverter;
import unnamed.VoidCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A link posted twice: the second post's card is the one found for the first, not asked for again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinkCardCacheTest {
    /**
     * The one URL the stub answers with a card; the typo case appends an "s" to it, which makes it
     * a different URL.
     */
    private static final String LINK = "https://wiki.example.com/plover";

    /**
     * Makes the text a topic by writing topicId into its attributes under the topic-id key, sends
     * it with no callback, then drains the main looper so the send's queued work has run before
     * the page is opened.
     */
    private static Message post(Conversation group, String text, long topicId) {
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        Message topic = builder.buildTextMessage(text);
        builder.appendAttributes(topic, 0L,
                Collections.singletonMap(TopicUserProfileConverter.KEY_TOPIC_ID, String.valueOf(topicId)));
        topic.sendTo(group, null);
        ShadowLooper.idleMainLooper();
        return topic;
    }

    /** The card under the post on its topic's page, opened as a tap on its emotions opens it; null for none. */
    private static TextView cardTitle(Message topic) {
        // A bare activity is enough as the host that the span starts the topic page from.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        new EmotionClickableSpan(chat, topic, null).onClick(new View(chat));
        TopicReplyActivity page = ChatPageFixture.startNext(chat);
        ListView list = page.findViewById(R.id.topic_reply_list);
        // A ListView creates no child rows until it is measured and laid out; an exact 1080 by
        // 1920 area makes its first row exist for getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View card = list.getChildAt(0).findViewById(R.id.embed_card_view);
        // Null when the row has no card view or the card is not shown; otherwise the text view
        // that reads the stub's title, looked up by that text.
        return card == null || !card.isShown() ? null : (TextView) ChatPageFixture.viewWithText(card, "Plover notes");
    }

    @Test
    public void aLinkPostedAgainShowsTheCardFoundBeforeWithoutAskingForIt() {
        // Every URL the stub is asked about, in call order; the assertions count these entries to
        // show the second post made no request.
        List<String> asked = new ArrayList<>();
        ServiceLocator2.setLocalServer(UrlShareIService.class, new UrlShareIService() {
            @Override
            public void batchUrlToCard(BatchUrlToCardReq req, LoadCallback<BatchUrlToCardResp> callback) {
                // Only the batch's first URL is recorded and answered; each post in this test
                // carries a single link.
                String url = req.urlModels.get(0).url;
                asked.add(url);
                LinkCardInfoModel card = new LinkCardInfoModel();
                card.sourceUrl = url;
                card.title = "Plover notes";
                BatchUrlToCardResp resp = new BatchUrlToCardResp();
                resp.linkCardInfos = Collections.emptyList();
                // Cards come back only in the V2 list; for any URL other than LINK that list is
                // empty, as when the server finds nothing.
                resp.linkCardInfosV2 = LINK.equals(url) ? Collections.singletonList(card) : Collections.emptyList();
                // Answers synchronously, inside the request call itself.
                callback.onLoadSuccess(resp);
            }

            // Left empty: this test records batch requests only.
            @Override
            public void urlToCard(UrlToCardReq req, VoidCallback<UrlShareModel> callback) {
            }

            @Override
            public void parseUrl(String cid, String url, String localId, VoidCallback<UrlShareModel> callback) {
            }
        });
        try {
            ChatPageFixture.signIn();
            Conversation group = ChatPageFixture.group("Plover links", false);
            // First post of LINK, under topic 9201: its card must be shown.
            assertNotNull(cardTitle(post(group, "Notes: " + LINK, 9201L)));
            // Same URL under a new topic id, 9202: a card must still be shown.
            assertNotNull(cardTitle(post(group, "Again: " + LINK, 9202L)));
            // A single recorded request, for LINK, shows that the second card came from the first
            // lookup.
            assertEquals(Collections.singletonList(LINK), asked);

            // A mistyped link: the server has no card for it and the post keeps its plain link.
            assertNull(cardTitle(post(group, "Typo: " + LINK + "s", 9203L)));
            // The typo URL has not been seen before, so it is asked for once more, making two
            // requests in total.
            assertEquals(2, asked.size());
        } finally {
            // Unregisters the stub even when an assertion above fails.
            ServiceLocator2.setLocalServer(UrlShareIService.class, null);
        }
    }
}
