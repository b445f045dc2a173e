/*
 * Completes the certificate trust request started from the mail list's protocol error UI. On
 * success it posts a displayer refresh to the main thread, checking the activity before posting
 * and again when the post runs; failures are only logged.
 */
package unnamed

import com.alibaba.alimei.framework.SDKListener
import com.alibaba.alimei.framework.exception.AlimeiSdkException

class ServerTrustListener(
    private val mailListPresenter: MailListPresenter
) : SDKListener<SDKListener.Result?> {

    override fun onSuccess(result: SDKListener.Result?) {
        if (ActivityUtils.isInvalid(mailListPresenter.view.activity)) {
            return
        }
        MainHandler.getHandler().post { refreshMailIfActive(mailListPresenter) }
    }

    override fun onException(tr: AlimeiSdkException) { MailLogger.logException("trustAServerCerficate", tr) }

    private fun refreshMailIfActive(mailListPresenter: MailListPresenter) {
        if (ActivityUtils.isInvalid(mailListPresenter.view.activity)) {
            return
        }
        mailListPresenter.proxyDisplayer?.refreshMail()
    }
}
