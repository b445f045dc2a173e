package com.alibaba.android.dingtalkim.ai.summary.model;

/**
 * The rules of one message AI summary config, parsed from the JSON value of the config key.
 */
public class MsgAISummaryRules {
}
