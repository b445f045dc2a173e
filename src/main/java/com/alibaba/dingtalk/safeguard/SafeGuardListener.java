package com.alibaba.dingtalk.safeguard;

/** Told once a security guard command is done; answers the text to log with it. */
public abstract class SafeGuardListener {
    public abstract String doLast(ReportData report);
}
