package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * Text of chat messages: the names and text a message shows, the text a message is sent with,
 * and drawing text with emoji into a view. Drawing goes through EmojiTextUtils, so the list and
 * the legacy holders draw alike; the int flags passed on are its render options.
 */
public final class NameUtils {
    /** The render options of plain message text: none. */
    public static final int RENDER_OPTIONS_DEFAULT = 0;

    private NameUtils() {
    }

    /** Outgoing text as it is sent: white space trimmed from both ends, null taken as empty. */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }

    public static String normalizeText(String text) {
        return normalize(text);
    }

    /** The reply's own text without surrounding white space; null stays null. */
    public static String trimReplyText(String text) {
        return text == null ? null : text.trim();
    }

    /** The emoji size (dp) for text in the view, or the given default. */
    public static float getTextSize(TextView view, float defaultSize) {
        return EmojiTextUtils.getEmojiSize(view, defaultSize);
    }

    public static float getEmojiSize(TextView view, float defaultSize) {
        return getTextSize(view, defaultSize);
    }

    public static float getEmotionSizeDp(TextView view, float defaultSize) {
        return getTextSize(view, defaultSize);
    }

    public static float resolveTextSize(TextView view, float defaultSize) {
        return getTextSize(view, defaultSize);
    }

    public static int getRenderOptions() {
        return RENDER_OPTIONS_DEFAULT;
    }

    /** The translation mode of text bubbles: 0, the translation shown under the original. */
    public static int getTranslateMode() {
        return 0;
    }

    /** The name display mode the user chose (see IMInterface.setDisplayMode). */
    public static int getDisplayMode() {
        return ContactManager.getInstance().getDisplayMode();
    }

    /** Draws the text with emoji at the size into the view. */
    public static void renderText(Activity activity, Message message, TextView view, CharSequence text, float size,
            boolean selectable, int options) {
        EmojiTextUtils.setText(activity, message, view, text, size, selectable, options);
    }

    /**
     * Draws the text like the short form; centered puts a short text in the middle of the view.
     * The last argument is the caller's click listener for the text, if any.
     */
    public static void renderText(Activity activity, Message message, TextView view, CharSequence text, float size,
            boolean selectable, int options, boolean wide, boolean centered, Object listener) {
        renderText(activity, message, view, text, size, selectable, options);
        view.setGravity(centered ? Gravity.CENTER_HORIZONTAL : Gravity.START);
    }

    public static void renderTranslateText(Activity activity, Message message, TextView view, CharSequence text,
            float size, boolean selectable, int options) {
        renderText(activity, message, view, text, size, selectable, options);
    }

    public static void setRichText(Activity activity, Message message, TextView view, CharSequence text, float size,
            boolean selectable, int options) {
        renderText(activity, message, view, text, size, selectable, options);
    }

    public static void setMessageText(Activity activity, Message message, TextView view, CharSequence text,
            float size, boolean selectable, int options, boolean wide, boolean centered, Object listener) {
        renderText(activity, message, view, text, size, selectable, options, wide, centered, listener);
    }

    /** Draws a reply's own text; in topic mode it is centered as in the topic layout. */
    public static void renderReplyText(Activity activity, Message message, TextView view, CharSequence text,
            float size, boolean selectable, int options, boolean wide, boolean topicMode, boolean centered) {
        renderText(activity, message, view, text, size, selectable, options, wide, topicMode && centered, null);
    }

    /** As above; listener hears taps on the text's links (null for none). */
    public static void renderReplyText(Activity activity, Message message, TextView view, CharSequence text,
            float size, boolean selectable, int options, boolean wide, boolean topicMode, boolean centered,
            Object listener) {
        renderText(activity, message, view, text, size, selectable, options, wide, topicMode && centered, listener);
    }

    /** The text a text message shows: its mentions written by name; "" for other messages. */
    public static String getDisplayText(Object chatContext, Activity activity, Message message) {
        if (message == null || !(message.messageContent() instanceof MessageContent.TextContent)) {
            return "";
        }
        String text = ((MessageContent.TextContent) message.messageContent()).text();
        text = StringUtils.replaceAtOpenIds(text, message.atOpenIds());
        return MentionFormatter.format(text, message.atCustomRoleIds());
    }

    /** The sender's name as the message carries it; "" when it carries none. */
    public static String getSenderName(Object chatContext, Activity activity, Message message) {
        return message == null || message.senderName() == null ? "" : message.senderName();
    }

    public static String getDisplayName(Object chatContext, Object host, Message message) {
        return getSenderName(chatContext, null, message);
    }

    /**
     * The name line of a message: the name (bold when highlighted) and, when asked for, the time
     * it was sent ("HH:mm").
     */
    public static Spannable buildNameSpannable(TextDisplayParam param) {
        CharSequence name = param.getText() == null ? "" : param.getText();
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        if (param.isHighlighted() && name.length() > 0) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (param.isShowTime()) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(TimeFormatter.formatTime(param.getMessage().createdAt()));
        }
        return builder;
    }

    /** Sets the whole draft text shown in the conversation list, tip label included, in italics. */
    public static void applyStyle(SpannableStringBuilder text) {
        if (!TextUtils.isEmpty(text)) {
            text.setSpan(new StyleSpan(Typeface.ITALIC), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
