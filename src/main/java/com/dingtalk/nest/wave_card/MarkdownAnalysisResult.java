package com.dingtalk.nest.wave_card;

/**
 * The outcome of analysing typed text as markdown: whether the analysis ran, whether the text
 * uses markdown at all, the rich-text JSON it converts to, and an error code (0 when it ran).
 */
public class MarkdownAnalysisResult {
    public static final int ERROR_NONE = 0;
    public static final int ERROR_CONVERT = 1;

    private final boolean success;
    private final boolean markdown;
    private final String richText;
    private final Integer errorCode;

    public MarkdownAnalysisResult(boolean success, boolean markdown, String richText, Integer errorCode) {
        this.success = success;
        this.markdown = markdown;
        this.richText = richText;
        this.errorCode = errorCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isMarkdown() {
        return markdown;
    }

    public String getRichText() {
        return richText;
    }

    public Integer getErrorCode() {
        return errorCode;
    }
}
