package com.alibaba.android.dingtalkim.imtools;

public final class EduGroupUtils {
}
