package com.aliaba.android.dingtalk.redpackets.base.models;

import java.io.Serializable;

/**
 * A timed red-packet plan of a group: red packets sent out at a set time.
 */
public class LuckyTimeRedPacketsPlanDo implements Serializable {
}
