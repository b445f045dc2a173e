package com.alibaba.dingtalk.holmesinterface

/** Result of one submission, named by its feature. */
interface Callback {
    fun success(feature: String?)

    fun fail(feature: String?)
}
