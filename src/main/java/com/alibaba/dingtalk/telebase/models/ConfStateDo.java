package com.alibaba.dingtalk.telebase.models;

import java.io.Serializable;

/**
 * The state message of a conference call: type 0 ended normally, 1 failed, 2 a business notice,
 * 3 a system notice.
 */
public class ConfStateDo implements Serializable {
    public int type;
}
