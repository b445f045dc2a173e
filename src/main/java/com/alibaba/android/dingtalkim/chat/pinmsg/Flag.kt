package com.alibaba.android.dingtalkim.chat.pinmsg

/** Marks a field of a message category that is an on/off flag. */
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Flag
