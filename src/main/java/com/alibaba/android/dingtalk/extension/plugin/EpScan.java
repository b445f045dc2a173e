package com.alibaba.android.dingtalk.extension.plugin;

/**
 * Extension point of the scan screen: a handler configured for it sees a scanned code's text
 * before the default handling does.
 */
public interface EpScan {
    /** True when the handler took the text, so the default handling is skipped. */
    boolean handleScanResult(String text);
}
