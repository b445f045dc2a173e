package com.alibaba.android.dingtalkbase.widgets.richedit.media;

/**
 * What a media chooser does, with the request code its result comes back under.
 */
public enum MediaAction {
    PICK_PICTURE(3001),
    CAPTURE_PICTURE(3002),
    PICK_VIDEO(3003),
    CAPTURE_VIDEO(3004);

    public final int requestCode;

    MediaAction(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
