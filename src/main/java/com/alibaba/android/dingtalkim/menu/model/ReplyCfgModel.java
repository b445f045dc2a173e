package com.alibaba.android.dingtalkim.menu.model;

import java.util.List;

/**
 * The reply settings the remote config hands out: the message types (as decimal text) that a
 * reply may quote or a robot may answer.
 */
public class ReplyCfgModel {
    public List<String> whiteList;
}
