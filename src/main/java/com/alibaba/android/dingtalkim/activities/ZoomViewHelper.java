package com.alibaba.android.dingtalkim.activities;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.wukong.im.Message;

import unnamed.ChatMsgContext;
import unnamed.DensityUtils;
import unnamed.MessageUtils;

/**
 * Shows one message of the chat page zoomed: its text, large, on a full-screen view that a tap
 * or back closes. A message is first prepared, then shown.
 */
public class ZoomViewHelper {
    /** The key a chat screen keeps its helper under among its properties (DingtalkBaseActivity). */
    public static final String PROPERTY_KEY = "zoom_view_helper";
    private static final float ZOOM_TEXT_SP = 28f;

    private final ChatMsgContext chatContext;
    private final Context context;
    private Message preparedMessage;
    private Dialog dialog;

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

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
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
    }

    private void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
