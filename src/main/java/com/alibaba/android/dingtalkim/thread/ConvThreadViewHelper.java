package com.alibaba.android.dingtalkim.thread;

import android.content.Context;

import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType;

import unnamed.DensityUtils;

/**
 * Widths of message content on the thread pages of a conversation. A row there is the list width
 * less the side paddings (16 dp each) and the avatar column (43 dp); a message shown inside a
 * thread is indented once more (24 dp). A width that is not known yet (0 or less) falls back to
 * the screen width. Results are in pixels and never negative.
 */
public final class ConvThreadViewHelper {
    private static final float SIDE_PADDINGS_DP = 32f;
    private static final float AVATAR_COLUMN_DP = 43f;
    private static final float THREAD_INDENT_DP = 24f;
    private static final float COMPACT_EXTRA_DP = 48f;

    private ConvThreadViewHelper() {
    }

    /**
     * The width a content may take in a row of the given list width. A bound content (shown
     * without the avatar column) only leaves the side paddings out.
     */
    public static int getMaxContentWidth(Context context, int listWidth, boolean bound) {
        int width = resolveWidth(context, listWidth) - DensityUtils.dp2px(context, SIDE_PADDINGS_DP);
        if (!bound) {
            width -= DensityUtils.dp2px(context, AVATAR_COLUMN_DP);
        }
        return Math.max(width, 0);
    }

    /** The width of a message on a thread list page (all or following threads). */
    public static int calcThreadPageWidth(Context context, ChatMsgPageType pageType, int listWidth, boolean inThread) {
        return calculateWidth(context, listWidth, inThread);
    }

    /** The width of a message on the page of one thread. */
    public static int calcThreadDetailWidth(Context context, int listWidth, boolean inThread) {
        return calculateWidth(context, listWidth, inThread);
    }

    /** The row width less paddings and avatar, less the thread indent for a message in a thread. */
    public static int calculateWidth(Context context, int listWidth, boolean inThread) {
        int width = getMaxContentWidth(context, listWidth, false);
        if (inThread) {
            width -= DensityUtils.dp2px(context, THREAD_INDENT_DP);
        }
        return Math.max(width, 0);
    }

    /** The width of a text on the given page. */
    public static int getMaxWidth(Context context, ChatMsgPageType pageType, int listWidth, boolean inThread) {
        return calcThreadPageWidth(context, pageType, listWidth, inThread);
    }

    /** A narrower text width, leaving room beside the text for its time and state. */
    public static int getCompactMaxWidth(Context context, int listWidth, boolean inThread) {
        return Math.max(calculateWidth(context, listWidth, inThread) - DensityUtils.dp2px(context, COMPACT_EXTRA_DP), 0);
    }

    /** Whether the bubble is one of a thread (its root or a reply in it). */
    public static boolean isThreadBubble(AbsChatViewHolder.ChatBubbleType bubbleType) {
        return bubbleType == AbsChatViewHolder.ChatBubbleType.THREAD_ROOT
                || bubbleType == AbsChatViewHolder.ChatBubbleType.THREAD_REPLY;
    }

    private static int resolveWidth(Context context, int listWidth) {
        return listWidth > 0 ? listWidth : DensityUtils.getScreenWidth(context);
    }
}
