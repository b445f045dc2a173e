package com.alibaba.android.dingtalkim.imtools.reply;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType;
import com.alibaba.wukong.im.Message;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.text.TextContentRenderer;

import java.util.Arrays;
import java.util.HashMap;

import unnamed.ApiCallback2;
import unnamed.MessageUtils;
import unnamed.TextWithAtInfo;

/**
 * Replies sent as markdown: the quote of the replied message is a markdown block quote
 * ("> nick: text") above the reply, and quotes of markdown messages are shown as plain text.
 */
public final class MarkdownReplyUtils {

    /** Told the height the reply panel of a message took once its quote is laid out. */
    public interface IReplyRenderCallback {
        void onReplyPanelRendered(long messageId, int height);
    }

    private static final String QUOTE_PREFIX = "> ";
    private static final Parser PARSER = Parser.builder().build();
    private static final TextContentRenderer TEXT_RENDERER = TextContentRenderer.builder().build();

    private MarkdownReplyUtils() {
    }

    /**
     * Gives the sender name of the message: the name on the message when it has one, else the nick
     * of the sender's profile. Nothing is answered once the owner is destroyed; a profile that
     * cannot be had answers an empty name.
     */
    public static void loadSenderName(Context context, final LifecycleOwner owner, Message message,
            final ApiCallback2<String> callback) {
        if (callback == null) {
            return;
        }
        if (message == null) {
            callback.onSuccess("");
            return;
        }
        String senderName = message.senderName();
        if (!TextUtils.isEmpty(senderName)) {
            callback.onSuccess(senderName);
            return;
        }
        ContactInterface.getInstance().getUserProfile(message.senderId(), new ApiEventListener<UserProfileObject>() {
            @Override
            public void onDataReceived(UserProfileObject data) {
                if (isAlive(owner)) {
                    callback.onSuccess(data == null || data.nick == null ? "" : data.nick);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (isAlive(owner)) {
                    callback.onSuccess("");
                }
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    /**
     * The quote of the source message for a markdown reply ("nick: text"), with the media its text
     * refers to; null when the message has no text to quote.
     */
    public static TextWithAtInfo extractTextWithAt(Message sourceMessage, String sourceNick) {
        String text = toPlainText(sourceMessage, MessageUtils.getContentText(sourceMessage));
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        TextWithAtInfo info = new TextWithAtInfo();
        info.text = TextUtils.isEmpty(sourceNick) ? text : sourceNick + ": " + text;
        info.authMediaParams = new HashMap<>();
        return info;
    }

    /** The markdown of a reply: the quoted text as a block quote, a blank line, then the reply. */
    public static String buildMarkdownText(String quotedText, String text) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(quotedText)) {
            for (String line : quotedText.split("\n", -1)) {
                builder.append(QUOTE_PREFIX).append(line).append('\n');
            }
            builder.append('\n');
        }
        if (text != null) {
            builder.append(text);
        }
        return builder.toString();
    }

    /** The reply part of a markdown reply (the text below the quote); other replies give their reply text. */
    public static String getReplyText(Message message) {
        if (MsgDisplayType.isSupportedMarkdown(message)) {
            String markdown = MessageUtils.getContentText(message);
            String[] lines = markdown.split("\n", -1);
            int i = 0;
            while (i < lines.length && lines[i].startsWith(">")) {
                i++;
            }
            while (i < lines.length && lines[i].trim().isEmpty()) {
                i++;
            }
            return TextUtils.join("\n", Arrays.copyOfRange(lines, i, lines.length));
        }
        return MessageUtils.getReplyText(message);
    }

    /**
     * The quote preview of a message in the input bar: "name: text" when withSenderName is set, else
     * the text; null without a message.
     */
    public static CharSequence buildReplyContent(Context context, Message message, String senderName,
            boolean withSenderName) {
        if (message == null) {
            return null;
        }
        String text = toPlainText(message, MessageUtils.getContentText(message));
        return withSenderName && !TextUtils.isEmpty(senderName) ? senderName + ": " + text : text;
    }

    /** The summary line of a quoted card: "name: quote". */
    public static CharSequence buildReplySummary(Message message, String senderName, String quoteText) {
        String text = quoteText == null ? "" : quoteText;
        return TextUtils.isEmpty(senderName) ? text : senderName + ": " + text;
    }

    /**
     * The quote text shown in a reply bubble: a quote of a markdown message (the reply's source
     * message, or the message itself) is shown as its plain text, any other quote as it is.
     */
    public static CharSequence render(Context context, CharSequence text, Message message, Message replyMessage) {
        if (text == null) {
            return "";
        }
        Message quoted = MessageUtils.getSourceMessage(replyMessage);
        if (MsgDisplayType.isSupportedMarkdown(quoted)) {
            return toPlainText(quoted, text.toString());
        }
        if (MsgDisplayType.isSupportedMarkdown(message)) {
            return toPlainText(message, text.toString());
        }
        return text;
    }

    /**
     * Shows the quote text of a reply card in the view; an empty text hides the view. The quote
     * (the card's quote info) is not read: its text comes in separately.
     */
    public static void renderQuoteText(Context context, TextView view, Object quote,
            String text, Message sourceMessage) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setText(null);
            view.setVisibility(View.GONE);
            return;
        }
        CharSequence shown = MsgDisplayType.isSupportedMarkdown(sourceMessage) ? toPlainText(sourceMessage, text) : text;
        view.setText(shown);
        view.setVisibility(View.VISIBLE);
    }

    private static String toPlainText(Message message, String text) {
        if (text == null) {
            return "";
        }
        if (!MsgDisplayType.isSupportedMarkdown(message)) {
            return text;
        }
        return TEXT_RENDERER.render(PARSER.parse(text)).trim();
    }

    private static boolean isAlive(LifecycleOwner owner) {
        return owner == null || owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }
}
