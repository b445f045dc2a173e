/*
 * Reduces a location lookup to a yes/no answer: a non-null ApiLocationResult reports true, a null
 * one reports false, and exceptions pass through unchanged.
 */
package com.alibaba.alimei.cmail.utils

import com.alibaba.alimei.framework.SDKListener
import com.alibaba.alimei.framework.exception.AlimeiSdkException
import com.alibaba.alimei.restfulapi.response.data.ApiLocationResult

class LoginLocationCallback constructor(
    private val listener: SDKListener<Boolean>?,
) : SDKListener<ApiLocationResult> {

    override fun onException(e: AlimeiSdkException?) {
        listener?.onException(e)
    }

    override fun onSuccess(result: ApiLocationResult?) {
        listener?.onSuccess(result != null)
    }
}
