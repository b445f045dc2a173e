package com.alibaba.dingtalk.safeguard;

/** The commands the security guard runs. */
public enum CommandType {
    SET_ATTEND_CARD_CONFIG
}
