/*
 * Builds and fills a tappable link card inside a message bubble. bind picks the link first from a
 * well-formed embedCard extension whose url is http or https, and otherwise from the first web
 * address found in the message text; with no link it hides the container and returns false. The
 * card's views are made on the first bind that finds a link and are reused after that. The click
 * handler reads the url field at tap time, so each later bind points the same card at the new
 * link.
 */
package com.alibaba.android.dingtalkim.adapters.util;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import org.json.JSONObject;

import java.util.regex.Matcher;

import unnamed.ChatMsgContext;

/**
 * The link card shown inside a text bubble: the card the message carries in its extension
 * ("embedCard": title, desc, url), else the first web address of its text. The card (a title
 * and a description) is laid into the container, at most maxWidth wide, and opens the link when
 * tapped.
 */
public class LinkCardHelper {
    private static final String KEY_EMBED_CARD = "embedCard";

    private final ChatMsgContext msgContext;
    private final Activity activity;
    private final View container;
    private final int maxWidth;
    /**
     * Made once by ensureViews and then kept; null until the first bind that finds a link.
     */
    private TextView titleView;
    private TextView descView;
    /**
     * The last bound link, read by the click listener when the card is tapped rather than captured
     * when the card is made.
     */
    private String url;

    public LinkCardHelper(ChatMsgContext msgContext, Activity activity, View container, int maxWidth) {
        this.msgContext = msgContext;
        this.activity = activity;
        this.container = container;
        this.maxWidth = maxWidth;
    }

    /** Shows the message's link card; returns false (and hides the container) when it has none. */
    public boolean bind(Message message) {
        String title = null;
        String desc = null;
        String link = null;
        String raw = message == null ? null : message.extension(KEY_EMBED_CARD);
        if (!TextUtils.isEmpty(raw)) {
            try {
                // A malformed string throws here, before any optString runs, so title, desc and
                // link all stay null and the text fallback below decides.
                JSONObject card = new JSONObject(raw);
                // With a null fallback, a missing key gives null; a card without a title later
                // shows the link itself as its title.
                title = card.optString("title", null);
                desc = card.optString("desc", null);
                link = card.optString("url", null);
                if (link != null && !isWebUrl(link)) {
                    link = null;
                }
            } catch (Exception e) {
                link = null;
            }
        }
        // The text fallback runs only for plain text content. Patterns.WEB_URL also matches a bare
        // host name with no scheme, and no scheme check is applied to the text match.
        if (TextUtils.isEmpty(link) && message != null && message.messageContent() instanceof MessageContent.TextContent) {
            String text = ((MessageContent.TextContent) message.messageContent()).text();
            Matcher matcher = text == null ? null : Patterns.WEB_URL.matcher(text);
            if (matcher != null && matcher.find()) {
                link = matcher.group();
            }
        }
        // A null container has nowhere to show the card, so the answer is false even when a link
        // was found.
        if (TextUtils.isEmpty(link) || container == null) {
            hide();
            return false;
        }
        // Set before the views exist, so the click listener made in ensureViews already sees this
        // link.
        url = link;
        ensureViews();
        // An empty or missing title shows the link as the title.
        titleView.setText(TextUtils.isEmpty(title) ? link : title);
        descView.setText(desc == null ? "" : desc);
        // An empty desc removes the description line from the layout instead of leaving a blank
        // gap.
        descView.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        return true;
    }

    /** Same as {@link #bind(Message)}. */
    public boolean bindMessage(Message message) {
        return bind(message);
    }

    public void hide() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    private static boolean isWebUrl(String link) {
        // Uri.parse does not fail on odd text; a string with no scheme gives a null scheme, which
        // matches neither test.
        String scheme = Uri.parse(link).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private void ensureViews() {
        // The views are built only once; later binds only change their text.
        if (titleView != null) {
            return;
        }
        LinearLayout card = new LinearLayout(container.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        // 8 dp of padding in pixels; at density 3 this is 24 px.
        int padding = Math.round(8 * container.getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding, padding, padding);
        titleView = new TextView(container.getContext());
        titleView.setMaxLines(2);
        titleView.setTextSize(14f);
        descView = new TextView(container.getContext());
        descView.setMaxLines(2);
        descView.setTextSize(12f);
        card.addView(titleView);
        card.addView(descView);
        card.setOnClickListener(v -> {
            // Checked at tap time, so without an activity or a link a tap does nothing.
            if (activity != null && !TextUtils.isEmpty(url)) {
                new Navigator(activity).to(url);
            }
        });
        // Only a ViewGroup can hold the card; its earlier children are removed first so there is
        // never a second card.
        if (container instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) container;
            group.removeAllViews();
            // A maxWidth of 0 or less makes the card as wide as the container.
            group.addView(card, new ViewGroup.LayoutParams(maxWidth > 0 ? maxWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
