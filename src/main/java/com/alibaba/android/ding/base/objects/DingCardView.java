package com.alibaba.android.ding.base.objects;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.wukong.im.Message;

import unnamed.DingCardParams;

/**
 * The card of a ding inside a chat. It holds the content view its creator passes (the comment
 * area under the card); a tap on the card opens the ding's detail page, a tap on the content view
 * asks for a comment. The ding module's implementation draws the card's own content.
 */
public class DingCardView extends FrameLayout {
    private final DingCardParams params;
    /** The ding message bound last, for the implementation that draws the card; null when unbound. */
    protected Message message;
    /** The card's parameters from the last bind; null when unbound. */
    protected Object cardParams;
    private Runnable onComment;

    public DingCardView(Context context, DingCardParams params) {
        super(context);
        this.params = params == null ? new DingCardParams() : params;
        View contentView = this.params.contentView;
        if (contentView != null) {
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            contentView.setOnClickListener(v -> {
                if (this.params.interactive && onComment != null) {
                    onComment.run();
                }
            });
        }
    }

    /**
     * Shows the ding of the message.
     *
     * @param message    the ding message
     * @param cardParams the card's parameters as the chat's view model hands them
     * @param onComment  run when the user asks to comment on the ding
     */
    public void bind(Message message, Object cardParams, Runnable onComment) {
        this.message = message;
        this.cardParams = cardParams;
        this.onComment = onComment;
    }

    /** Forgets the bound ding, before the card shows another one. */
    public void unbind() {
        message = null;
        cardParams = null;
        onComment = null;
    }

    /** Opens the detail page of the bound ding. */
    public void handleClick() {
        Context context = getContext();
        Message bound = message;
        if (!(context instanceof Activity) || bound == null) {
            return;
        }
        String dingId = bound.privateExtension("dingId");
        if (dingId != null && !dingId.isEmpty()) {
            DingInterface.getInstance().openDingDetail((Activity) context, dingId);
        }
    }
}
