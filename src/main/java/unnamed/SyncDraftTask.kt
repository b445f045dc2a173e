/*
 * Defines a draft-sync task with automatic retries set to the Wifi network policy and a retry cap
 * taken from DraftSyncConfig. Its failure handler logs the account and message when retries run
 * out.
 */
package unnamed

import com.alibaba.alimei.framework.task.AutoTryTaskPolicy

/**
 * 邮件草稿task
 *
 */
class SyncDraftTask(accountName : String,accountId : Long,messageId : Long) : BaseSyncTask(accountName,accountId,messageId){

    init {
        autoTryNetwork = AutoTryTaskPolicy.AutoTryNetwork.Wifi
    }

    override fun getEventType(): String {
        return "basic_SyncDraft"
    }

    /**
     * The cap is read each time it is asked for, not fixed at construction.
     */
    override fun getMaxTry(): Int {
        return DraftSyncConfig.maxTryCount()
    }

    override fun isSyncMailDraft(): Boolean {
        return true
    }

    override fun getAutoTryFailureHandler(): AutoTryTaskPolicy.AutoTryFailureHandler {
        return object : AutoTryTaskPolicy.AutoTryFailureHandler {
            override fun onAutoTryFailure(result: com.alibaba.alimei.framework.task.AbsTask) {
                Logger.log("SyncDraft", "${taskInfo.accountName}存在一封草稿没有成功同步到服务器端在达到最大重试次数${DraftSyncConfig.maxTryCount()}时,msgId:${taskInfo.messageId}")
            }

        }
    }

}
