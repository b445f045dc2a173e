package com.alibaba.android.dingtalkim.chat.translate.image;

/**
 * What the translation of one picture of a message gave: the translated picture's url on
 * success, else the error code and message.
 */
public class ImageTranslateResult {
    private final String url;
    private final boolean success;
    private final String translatedUrl;
    private final String errorCode;
    private final String errorMsg;

    private ImageTranslateResult(String url, boolean success, String translatedUrl, String errorCode, String errorMsg) {
        this.url = url;
        this.success = success;
        this.translatedUrl = translatedUrl;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static ImageTranslateResult success(String url, String translatedUrl) {
        return new ImageTranslateResult(url, true, translatedUrl, null, null);
    }

    public static ImageTranslateResult failure(String url, String errorCode, String errorMsg) {
        return new ImageTranslateResult(url, false, null, errorCode, errorMsg);
    }

    /** The url of the original picture. */
    public String getUrl() {
        return url;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getTranslatedUrl() {
        return translatedUrl;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
