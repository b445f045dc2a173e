package com.alibaba.android.dingtalkim.session;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.Map;

import unnamed.ConversationStatusHelper;
import unnamed.R;

/**
 * The look of the session list's second lines: the coloured tips before a draft, a DING or a
 * bill, and a draft's text with its mentions highlighted.
 */
public final class SessionResManager {
    private static final SessionResManager INSTANCE = new SessionResManager();

    private final ConversationStatusHelper sessionTextRes = new ConversationStatusHelper();

    private SessionResManager() {
    }

    public static SessionResManager getInstance() {
        return INSTANCE;
    }

    public ForegroundColorSpan getDraftTipSpan(Context context) {
        return new ForegroundColorSpan(ContextCompat.getColor(context, R.color.im_session_draft_tip));
    }

    public ForegroundColorSpan createDingTipSpan(Context context) {
        return new ForegroundColorSpan(ContextCompat.getColor(context, R.color.im_session_ding_tip));
    }

    public ForegroundColorSpan createBillTipSpan(Context context) {
        return new ForegroundColorSpan(ContextCompat.getColor(context, R.color.im_session_bill_tip));
    }

    /**
     * The draft's text with each mention ("@name" of the people and roles mentioned) coloured.
     * textSize and emojiconSize are the sizes of the view the text goes into.
     */
    public SpannableString buildDraftText(Context context, Conversation conversation, String text, float textSize,
                                          int emojiconSize, Map<Long, String> atUids, Map<Long, String> atRoles) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SpannableString result = new SpannableString(text);
        Context colorContext = context != null ? context : unnamed.AppContextHolder.getInstance().getContext();
        highlight(result, text, atUids, colorContext);
        highlight(result, text, atRoles, colorContext);
        return result;
    }

    /** The texts and status marks of the list's second lines. */
    public ConversationStatusHelper getSessionTextRes() {
        return sessionTextRes;
    }

    /**
     * A text message's text for the list, its mentions coloured when showAtMention. The sizes are
     * the list view's.
     */
    public CharSequence formatTextContent(Message message, MessageContent.TextContent content, float textSize, float emojiSize,
                                          Map<Long, String> atOpenIds, Map<Long, String> atRoleIds, boolean showAtMention) {
        return format(content == null ? null : content.text(), textSize, emojiSize, atOpenIds, atRoleIds, showAtMention);
    }

    /** A reply's own text for the list, formatted as formatTextContent does. */
    public CharSequence formatReplyContent(MessageContent.ReplyMessageContent content, float textSize, float emojiSize,
                                           Map<Long, String> atOpenIds, Map<Long, String> atRoleIds, boolean showAtMention) {
        return format(content == null ? null : content.getReplyText(), textSize, emojiSize, atOpenIds, atRoleIds, showAtMention);
    }

    private CharSequence format(String text, float textSize, float emojiSize, Map<Long, String> atOpenIds,
                                Map<Long, String> atRoleIds, boolean showAtMention) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (!showAtMention) {
            return text;
        }
        return buildDraftText(null, null, text, textSize, (int) emojiSize, atOpenIds, atRoleIds);
    }

    /** Forgets nothing kept between lists; the spans are made anew each time. */
    public void clear() {
    }

    private static void highlight(SpannableString target, String text, Map<Long, String> names, Context context) {
        if (names == null || context == null) {
            return;
        }
        int color = ContextCompat.getColor(context, R.color.im_session_at_text);
        for (String name : names.values()) {
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            String mention = "@" + name;
            int from = text.indexOf(mention);
            while (from >= 0) {
                target.setSpan(new ForegroundColorSpan(color), from, from + mention.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = text.indexOf(mention, from + mention.length());
            }
        }
    }
}
