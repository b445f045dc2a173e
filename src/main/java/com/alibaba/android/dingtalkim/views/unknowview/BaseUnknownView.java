package com.alibaba.android.dingtalkim.views.unknowview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.models.UnknownMsgV2Object;
import com.alibaba.wukong.im.Message;

import unnamed.R;

/**
 * Shows a message of a kind this version cannot show: the title and text the message carries for
 * it, else the not-supported notice.
 */
public class BaseUnknownView extends LinearLayout {
    private final TextView titleView;
    private final TextView contentView;

    public BaseUnknownView(Context context) {
        this(context, null);
    }

    public BaseUnknownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(15f);
        contentView = new TextView(context);
        contentView.setTextSize(13f);
        addView(titleView);
        addView(contentView);
    }

    /** Shows the message; a tap goes to the listener when one is given. */
    public void bind(Activity activity, View.OnClickListener listener, Message message, UnknownMsgV2Object object) {
        String title = object == null ? null : object.title;
        String content = object == null ? null : object.content;
        titleView.setText(TextUtils.isEmpty(title) ? getContext().getString(R.string.last_msg_data_error) : title);
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        setOnClickListener(listener);
        setClickable(listener != null);
    }

    /** Clears what the view shows, before it shows another message. */
    public void reset() {
        titleView.setText(null);
        contentView.setText(null);
        setOnClickListener(null);
        setClickable(false);
    }

    public String getUnknowTitle() {
        return titleView.getText().toString();
    }

    public String getUnknowContent() {
        return contentView.getText().toString();
    }
}
