package com.alibaba.android.dingtalkim.chat.pinmsg

/** Marks a field of a message category that holds the uid of the user who set it. */
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Operator
