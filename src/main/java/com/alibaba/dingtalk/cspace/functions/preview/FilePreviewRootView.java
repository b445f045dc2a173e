package com.alibaba.dingtalk.cspace.functions.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The root of the file preview page, which the online viewer is put into over the file's details. */
public class FilePreviewRootView extends FrameLayout {
    public FilePreviewRootView(Context context) {
        super(context);
    }

    public FilePreviewRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
