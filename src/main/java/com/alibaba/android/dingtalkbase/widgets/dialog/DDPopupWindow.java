package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The app's popup window. Besides the usual dismiss listener it takes an extra one, kept for the
 * popup's own bookkeeping, so that a caller setting its listener does not replace it. Both are
 * told on every dismissal, the extra one first.
 */
public class DDPopupWindow extends PopupWindow {
    private OnDismissListener onDismissListener;
    private OnDismissListener extraOnDismissListener;

    public DDPopupWindow() {
        super();
        installDismissListener();
    }

    public DDPopupWindow(Context context) {
        super(context);
        installDismissListener();
    }

    public DDPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        installDismissListener();
    }

    public DDPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        installDismissListener();
    }

    public DDPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        installDismissListener();
    }

    private void installDismissListener() {
        super.setOnDismissListener(() -> {
            if (extraOnDismissListener != null) {
                extraOnDismissListener.onDismiss();
            }
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    public void setExtraOnDismissListener(OnDismissListener listener) {
        extraOnDismissListener = listener;
    }
}
