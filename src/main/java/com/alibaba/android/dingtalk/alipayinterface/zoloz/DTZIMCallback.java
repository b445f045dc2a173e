package com.alibaba.android.dingtalk.alipayinterface.zoloz;

import unnamed.ZimResult;

/** Told the face verification's result; answers whether the result was taken as a success. */
public interface DTZIMCallback {
    boolean response(ZimResult result);
}
