package com.alibaba.android.dingtalkim.forward.util;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.forward.ForwardAppendInfo;

import unnamed.PreviewHolder;

/** Helpers of the forward dialog. */
public final class ForwardUtils {
    private ForwardUtils() {
    }

    /** What the forward dialog asks of the page that opened it, and tells it. */
    public interface OnDialogListener {
        /** The pictures the dialog previews, or null for none. */
        PreviewHolder getPreviewHolder();

        void onFillTipInfo(TextView tipView);

        void onPositiveClick(ForwardAppendInfo appendInfo);

        void onNegativeClick();

        void onResetAppendHint(EditText appendEditText);
    }
}
