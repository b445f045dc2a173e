package com.alibaba.dingtalk.apm

/** Adds facts to the performance procedure of the page being measured. */
interface IAPMProcedure {
    fun addProperty(name: String?, value: String?)

    fun setIsMajorScene(major: Boolean)
}
