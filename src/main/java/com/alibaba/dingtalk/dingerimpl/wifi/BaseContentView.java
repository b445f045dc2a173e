package com.alibaba.dingtalk.dingerimpl.wifi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One step of the Wi-Fi transfer screen: inflates its layout (getContentId) into itself, lets the
 * subclass bind it (onContentViewCreated), and passes title, step changes, retry and help on to
 * the hosting screen.
 */
public abstract class BaseContentView extends FrameLayout {

    protected final TransferDataCallback dataCallback;
    protected final Bundle extras;

    public BaseContentView(Context context, TransferDataCallback dataCallback, Bundle extras) {
        super(context);
        this.dataCallback = dataCallback;
        this.extras = extras;
        View view = LayoutInflater.from(context).inflate(getContentId(), this, false);
        addView(view);
        onContentViewCreated(view);
    }

    /** The layout of this step. */
    public abstract int getContentId();

    /** Binds the inflated layout. */
    public abstract void onContentViewCreated(View view);

    public void setTitle(String title) {
        if (dataCallback != null) {
            dataCallback.setTitle(title);
        }
    }

    public void switchContent(ContentType type) {
        if (dataCallback != null) {
            dataCallback.switchContent(type);
        }
    }

    public void handleRetry() {
        if (dataCallback != null) {
            dataCallback.onRetry();
        }
    }

    public void handleHelp() {
        if (dataCallback != null) {
            dataCallback.onHelp();
        }
    }
}
