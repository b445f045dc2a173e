package com.alibaba.android.dingtalkim.imtools.reply;

public final class MarkdownReplyUtils {
    public interface IReplyRenderCallback {
        void onReplyPanelRendered(long messageId, int height);
    }
}
