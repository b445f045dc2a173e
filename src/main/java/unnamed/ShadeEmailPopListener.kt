/*
 * Receives the result of the pop-up request started on an account switch; it only logs success or
 * the error code and reason, and ignores progress.
 */
package unnamed

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener

class ShadeEmailPopListener : ApiEventListener<Void?> {
    /**
     * 接口回调异常
     */
    override fun onException(code: String?, reason: String?) {
        MailLogger.info("MailListPresenter", "startShadeEmailPop exception code: $code, reason: $reason")
    }

    /**
     * 接口回调数据
     */
    override fun onDataReceived(result: Void?) {
        MailLogger.info("MailListPresenter", "startShadeEmailPop success")
    }

    /**
     * 接口回调进度
     */
    override fun onProgress(data: Any?, progress: Int) {
        // no-op
    }
}
