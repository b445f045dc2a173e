/*
 * Configures a mail-sending task on top of BaseSyncTask. It marks itself as not a draft sync and
 * reports a fixed event type. It retries up to ten times on any network type. Once those tries run
 * out, it logs an error with the account name and message id.
 */
package unnamed

import com.alibaba.alimei.framework.task.AbsTask
import com.alibaba.alimei.framework.task.AutoTryTaskPolicy

class SendMailTask(accountName: String, accountId: Long, messageId: Long) :
    BaseSyncTask(accountName, accountId, messageId) {

    override fun isSyncMailDraft(): Boolean {
        return false
    }

    override fun getEventType(): String {
        return "basic_SendMail"
    }

    override fun getMaxTry(): Int {
        return 10
    }

    override fun getAutoTryFailureHandler(): AutoTryTaskPolicy.AutoTryFailureHandler {
        return object : AutoTryTaskPolicy.AutoTryFailureHandler {
            override fun onAutoTryFailure(error: AbsTask) {
                // The log text repeats the count 10 literally, so it must be kept in step with
                // getMaxTry.
                AppLogger.error("SendMail",
                    taskInfo.accountName + "存在一封邮件在达到发送的最大次数10后都没有发送成功,msgId:" +
                            taskInfo.getMessageId()
                )
            }
        }
    }

    init {
        autoTryNetwork = AutoTryTaskPolicy.AutoTryNetwork.All
    }
}
