package com.alibaba.android.dingtalk.userbase.vip365;

/**
 * What the membership icon beside a name shows: the member badge, or the wider personality-type
 * badge.
 */
public enum VipIconDisplayType {
    VIP,
    MBTI
}
