package com.alibaba.android.dingtalkbase.widgets.views.input;

import org.json.JSONArray;

/**
 * How an InputPanelWrapper sets up its panel: the text it starts with, which buttons it has, the
 * apps of its "+" panel and the media it starts with.
 */
public interface InputPanelConfig {

    /** The media to show in the panel at first (objects with mediaType, mediaId, localPath, duration). */
    JSONArray getMediaList();

    boolean isAddAppEnabled();

    /** The apps of the "+" panel (objects with iconUrl, title, showRedDot), in order. */
    JSONArray getAddAppList();

    String getHint();

    String getDraft();

    /** The input method action of the text box; 0 or less keeps the default. */
    int getImeOptions();

    /** The send button's text, used with custom ime options; null keeps the default. */
    String getSendButtonText();

    /** Draws the emotions in the text; null for the built-in drawing. */
    EmotionHandler getEmotionHandler();

    /** Whether the footer keeps its place while the keyboard shows. */
    boolean isKeepFooter();

    boolean isFaceEnabled();

    /** Whether the panel opens with the keyboard up. */
    boolean isShowKeyboard();
}
