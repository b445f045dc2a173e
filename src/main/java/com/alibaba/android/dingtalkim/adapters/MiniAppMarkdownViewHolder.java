package com.alibaba.android.dingtalkim.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkim.mdrender.IMdManagerHost;
import com.alibaba.android.dingtalkim.mdrender.MarkDownManager;
import com.alibaba.android.dingtalkim.mdrender.layout.MarkdownLayoutHelper;
import com.alibaba.android.dingtalkim.views.InterceptableLinearLayout;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import unnamed.MarkdownRenderer;
import unnamed.MessageTextHelper;
import unnamed.MessageUtils;
import unnamed.R;

/**
 * Holder of a mini-app markdown row of the list-view chat pages: the markdown the mini-app shared,
 * rendered into the row's markdown area with the markdown tools of the page (an
 * {@link IMdManagerHost}); the pressed background while the markdown is touched; a tap opens the
 * mini-app's page in the app's web page. Subclasses give the backgrounds, set up their own views
 * and bind their own content.
 */
public abstract class MiniAppMarkdownViewHolder extends AbsUserMsgHolder {
    /** The area the markdown is rendered into. */
    public InterceptableLinearLayout markdownParent;
    /** The card around the markdown; its background shows the pressed state. */
    public ViewGroup cardContainer;
    /** One renderer per holder, made on the first bind that has the page's markdown tools. */
    public MarkdownRenderer renderer;
    public View.OnTouchListener touchListener;

    public MiniAppMarkdownViewHolder(boolean isMine) {
        super(isMine);
    }

    @Override
    public void initViews(Activity activity, View view) {
        super.initViews(activity, view);
        cardContainer = (ViewGroup) view.findViewById(R.id.ll_container);
        markdownParent = (InterceptableLinearLayout) view.findViewById(R.id.ll_markdown_parent);
        setupListeners();
        onBindViews(view);
    }

    @Override
    public void bindMessage(Activity activity, Message message, int position) {
        super.bindMessage(activity, message, position);
        messageType = message == null || message.messageContent() == null ? 0 : message.messageContent().type();
        // The markdown is rendered before the subclass binds its own content.
        renderMessage(activity, message);
        onBindMessage(activity, message, position);
    }

    /** The rendered markdown's text, or "" before the first render. */
    @Override
    public String getContentText() {
        String text = renderer == null ? null : renderer.getText();
        return text == null ? "" : text;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        if (markdownParent == null) {
            return;
        }
        if (touchListener == null) {
            // Down shows the pressed background, up and cancel the normal one; the touch goes on
            // to the click and long click listeners.
            touchListener = (view, event) -> {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        showPressedBackground();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        showNormalBackground();
                        break;
                    default:
                        break;
                }
                return false;
            };
        }
        markdownParent.setOnLongClickListener(AbsChatViewHolder.longClickListener);
        markdownParent.setOnTouchListener(touchListener);
        markdownParent.setOnClickListener(view -> openMiniAppLink());
        markdownParent.setInterceptable(true);
    }

    /** Opens the mini-app's page in a web view; without mini-app data or a link a tap does nothing. */
    private void openMiniAppLink() {
        MessageUtils.MiniApp miniApp = MessageUtils.getMiniAppDo(currentMessage);
        if (miniApp == null || TextUtils.isEmpty(miniApp.miniAppLink) || activity == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("url", miniApp.miniAppLink);
        Conversation conversation = getConversation();
        if (conversation != null) {
            args.putString("cid", conversation.conversationId());
            // A single chat (1) sends 1007 and a group (2) 1008; other kinds send none.
            if (conversation.type() == 1) {
                args.putInt("ding_content_type", 1007);
            } else if (conversation.type() == 2) {
                args.putInt("ding_content_type", 1008);
            }
        }
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, args);
    }

    private void renderMessage(Activity activity, Message message) {
        // Only messages carrying mini-app data are rendered, with the page's markdown tools.
        if (message == null || MessageUtils.getMiniAppDo(message) == null || markdownParent == null) {
            return;
        }
        MarkDownManager manager = activity instanceof IMdManagerHost ? ((IMdManagerHost) activity).getMdManager() : null;
        if (manager == null) {
            return;
        }
        if (renderer == null) {
            renderer = new MarkdownRenderer(markdownParent, manager.getRenderOptions(), manager.getConfig().getStyle(),
                    manager.getImageLoader(), manager.getClickHandler());
        }
        renderer.render(message.messageId(), message, MessageTextHelper.getMarkdownText(message), isMine,
                message.atOpenIds(), MessageUtils.getAuthMediaParams(message, MessageUtils.TYPE_MINI_APP_MARKDOWN),
                MarkdownLayoutHelper.getLayoutOptions(message));
    }

    /** Shows the card pressed. */
    public abstract void showPressedBackground();

    /** Shows the card as it is when not touched. */
    public abstract void showNormalBackground();

    /** Sets up the subclass's own views once the row's view exists. */
    public abstract void onBindViews(View view);

    /** Binds the subclass's own content after the markdown was rendered. */
    public abstract void onBindMessage(Activity activity, Message message, int position);
}
