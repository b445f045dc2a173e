package com.alibaba.alimei.cmail.widget.webview;

/**
 * The answer to a page's JavaScript prompt: confirmed with the text entered, or cancelled.
 */
public interface APJsPromptResult extends APJsResult {
    void confirm(String result);
}
