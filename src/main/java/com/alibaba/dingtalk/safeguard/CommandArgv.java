package com.alibaba.dingtalk.safeguard;

/** The arguments of a security guard command: its text and any extra object. */
public class CommandArgv {
    public final String text;
    public final Object extra;

    public CommandArgv(String text, Object extra) {
        this.text = text;
        this.extra = extra;
    }
}
