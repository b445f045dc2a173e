/*
 * Turns sync pushes of real-time upload configs into in-process broadcasts. onReceived
 * acknowledges the batch, then hands each non-null model to sendRealTimeUploadBroadcast. That
 * method packs the model's bizType and conditions into an Intent and sends it through
 * LocalBroadcastManager.
 */
package unnamed

import android.app.Application
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.holmes.loghub.models.RealTimeUploadConfigModel
import com.alibaba.dingtalk.holmesinterface.HolmesInterface
import com.alibaba.wukong.sync.SyncAck
import com.alibaba.wukong.sync.SyncDataHandler
import com.alibaba.wukong.sync.SyncType

class RealTimeUploadSyncHandler : SyncDataHandler<RealTimeUploadConfigModel>(
    SyncType.SYNC_A,
    "52",
    52000,
    RealTimeUploadConfigModel::class.java
) {

    companion object {
        val BIZ_TYPE_KEY = "bizType"
    }

    /**
     * 发送实时上传配置广播
     *
     * @param model 实时上传配置模型
     */
    fun sendRealTimeUploadBroadcast(model: RealTimeUploadConfigModel) {
        // Without an application the model is dropped with no broadcast and no log.
        val application: Application = AppContextHolder.getInstance().getApplication() ?: return

        val intent = Intent(HolmesInterface.REAL_TIME_UPLOAD_ACTION)

        intent.putExtra(BIZ_TYPE_KEY, model.bizType)

        // Conditions are added after bizType, so a condition keyed "bizType" replaces it. Null
        // conditions send bizType alone.
        model.conditions?.let { conditions ->
            for ((key, value) in conditions) {
                intent.putExtra(key, value)
            }
        }

        LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
    }

    override fun onReceived(
        list: List<RealTimeUploadConfigModel?>?,
        callBack: SyncAck?
    ) {
        // The ack goes out before any model is read, so null entries and undelivered broadcasts
        // are still acknowledged.
        callBack?.success()

        list?.let {
            for (model in it) {
                if (model != null) {
                    ErrorLogger.e("Holmes sync handler ${model.bizType} , ${model.conditions} ")
                    sendRealTimeUploadBroadcast(model)
                } else {
                    ErrorLogger.e("RealTimeUploadConfigModel is null ")
                }
            }
        } ?: ErrorLogger.e("List<RealTimeUploadConfigModel?> is null")
    }

}
