package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.dingtalkim.views.RichTextContainer;
import com.alibaba.wukong.im.Message;

import unnamed.ChatMsgContext;
import unnamed.DensityUtils;
import unnamed.MessageUtils;
import unnamed.R;
import unnamed.RichTextPresenter;

/**
 * Shows one message of the chat page zoomed, on a full-screen view that a tap or back closes. A
 * rich text is presented by a RichTextPresenter in a view over the chat page (its text larger,
 * and selectable: a long press selects text and opens the select menu); other messages show
 * their text, large, in a full-screen dialog. A message is first prepared, then shown.
 */
public class ZoomViewHelper {
    /** The key a chat screen keeps its helper under among its properties (DingtalkBaseActivity). */
    public static final String PROPERTY_KEY = "zoom_view_helper";
    private static final float ZOOM_TEXT_SP = 28f;

    private final ChatMsgContext chatContext;
    private final Context context;
    private Message preparedMessage;
    private Dialog dialog;
    /** The view over the chat page that a zoomed rich text is shown in, and its presenter. */
    private View zoomView;
    private RichTextPresenter richTextPresenter;
    private Message shownRichText;

    public ZoomViewHelper(ChatMsgContext chatContext, Context context) {
        this.chatContext = chatContext;
        this.context = context;
    }

    /** Takes the message that show() will show. */
    public void prepare(Message message) {
        preparedMessage = message;
    }

    /** Shows the message zoomed; a message without text shows nothing. */
    public void show(Message message) {
        Message target = message != null ? message : preparedMessage;
        if (target != null && MessageUtils.isRichTextMessage(target) && context instanceof Activity) {
            showRichText((Activity) context, target);
            return;
        }
        String text = target == null ? null : MessageUtils.getContentText(target);
        if (TextUtils.isEmpty(text) || context == null) {
            return;
        }
        dismiss();
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ZOOM_TEXT_SP);
        textView.setTextIsSelectable(true);
        int padding = DensityUtils.dp2px(context, 24f);
        textView.setPadding(padding, padding, padding, padding);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.setOnClickListener(v -> dismiss());
        textView.setOnClickListener(v -> dismiss());
        dialog = new Dialog(context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        dialog.setContentView(scrollView);
        dialog.show();
    }

    /**
     * The rich text is bound once the zoom view has its size, so the presenter measures it at the
     * view's width.
     */
    private void showRichText(Activity activity, final Message target) {
        dismiss();
        final View view = ensureZoomView(activity);
        if (view == null) {
            return;
        }
        if (richTextPresenter == null) {
            richTextPresenter = new RichTextPresenter(activity, chatContext);
        }
        shownRichText = target;
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            bindRichText(view, target);
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                if (shownRichText == target && v.getVisibility() == View.VISIBLE) {
                    bindRichText(v, target);
                }
            }
        });
    }

    private void bindRichText(View view, Message target) {
        richTextPresenter.bind((ViewGroup) view, target, view);
    }

    /**
     * The zoom view over the page's content, made once: a tap on it closes it unless the
     * presenter keeps the touch (one that started on the text while touches are tracked).
     */
    private View ensureZoomView(Activity activity) {
        if (zoomView != null) {
            return zoomView;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.im_layout_rich_text_zoom_view, content, false);
        final GestureDetector tapDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (richTextPresenter == null || richTextPresenter.shouldDismissOnTouch(e)) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        if (view instanceof RichTextContainer) {
            ((RichTextContainer) view).setTouchEventSense(tapDetector::onTouchEvent);
        }
        view.setVisibility(View.GONE);
        content.addView(view);
        zoomView = view;
        return view;
    }

    public boolean isShowing() {
        return (dialog != null && dialog.isShowing())
                || (zoomView != null && zoomView.getVisibility() == View.VISIBLE);
    }

    /** Closes the zoomed view when it is shown; true when back was used for that. */
    public boolean onBackPressed() {
        if (isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }

    /** The page is going away: the zoomed view closes. */
    public void onDestroy(LifecycleOwner owner) {
        dismiss();
        preparedMessage = null;
        if (zoomView != null && zoomView.getParent() instanceof ViewGroup) {
            ((ViewGroup) zoomView.getParent()).removeView(zoomView);
        }
        zoomView = null;
        richTextPresenter = null;
    }

    private void dismiss() {
        shownRichText = null;
        if (richTextPresenter != null) {
            richTextPresenter.dismiss();
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
