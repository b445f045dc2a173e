/*
 * Shows a CMailAdvertiseModel's title at 14sp; a tap opens the model's url through
 * MainModuleInterface.openUri.
 */
package com.alibaba.alimei.cmail.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.alibaba.alimei.idl.model.CMailAdvertiseModel;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

/**
 * An advertisement above the mail list: its title; a tap opens its page.
 */
public class CMailAdvertiseView extends TextView {
    private CMailAdvertiseModel model;

    public CMailAdvertiseView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 12dp in pixels, rounded: 36 px at density 3.0.
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setOnClickListener(v -> {
            // Taps do nothing until a model with a non-empty url is set, or when the context is
            // not an Activity, which openUri takes.
            if (model != null && !TextUtils.isEmpty(model.url) && getContext() instanceof Activity) {
                MainModuleInterface.getInstance().openUri((Activity) getContext(), Uri.parse(model.url), null);
            }
        });
    }

    public void setAdvertiseModel(CMailAdvertiseModel model) {
        this.model = model;
        // Setting null clears both the text and the tap target.
        setText(model == null ? null : model.title);
    }
}
