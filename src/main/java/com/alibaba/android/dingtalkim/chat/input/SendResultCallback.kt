package com.alibaba.android.dingtalkim.chat.input

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.base.SendRichTextParam
import com.alibaba.android.dingtalkim.utils.IMDialogUtils
import com.alibaba.wukong.im.Message
import unnamed.DensityUtils
import unnamed.Logger

/**
 * Result of one rich-text send: closes the loading dialog the send may have opened, then lets the
 * helper finish the send (skill, AI reply and prompt bookkeeping) or shows why it failed.
 */
class SendResultCallback(
    private val param: SendRichTextParam,
    private val helper: ChatRichInputHelper
) : ApiEventListener<Message> {

    override fun onDataReceived(data: Message?) {
        IMDialogUtils.dismissLoadingDialog(helper.mActivity)
        helper.sendRichText2(param)
    }

    override fun onException(code: String?, reason: String?) {
        IMDialogUtils.dismissLoadingDialog(helper.mActivity)
        Logger.e("ChatRichInputHelper", "sendRichText failed, code:$code, reason:$reason")
        DensityUtils.showErrorToast(code, reason)
    }

    override fun onProgress(data: Any?, progress: Int) {
    }
}
