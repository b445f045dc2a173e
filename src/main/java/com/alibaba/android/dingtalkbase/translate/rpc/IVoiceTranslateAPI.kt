/*
 * Declares an asynchronous voice translation contract whose results arrive through listeners
 * rather than return values.
 */
package com.alibaba.android.dingtalkbase.translate.rpc

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.translate.model.CommitRequestModel
import com.alibaba.android.dingtalkbase.translate.model.FragRequestModel
import com.alibaba.android.dingtalkbase.translate.model.PreRequestModel

import unnamed.PreResponse

interface IVoiceTranslateAPI {
    fun pre(request: PreRequestModel?, listener: ApiEventListener<PreResponse>?)

    /**
     * Unlike pre, frag and commit take a session id and use a Void listener, so they deliver no
     * result value.
     */
    fun frag(request: FragRequestModel?, sessionId: String?, listener: ApiEventListener<Void>?)

    fun commit(request: CommitRequestModel?, sessionId: String?, listener: ApiEventListener<Void>?)
}
