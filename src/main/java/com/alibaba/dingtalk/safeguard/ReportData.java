package com.alibaba.dingtalk.safeguard;

/** What a security guard command reports when it is done: whether it worked and a message. */
public class ReportData {
    public final boolean success;
    public final String message;

    public ReportData(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
