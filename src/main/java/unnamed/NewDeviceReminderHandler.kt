/*
 * Receives pushed NewDeviceReminderModel lists on the "lippi.login" sync topic and passes them to
 * NewDeviceLoginRemindManager.
 */
package unnamed

import com.alibaba.android.user.idl.models.NewDeviceReminderModel
import com.alibaba.android.user.service.NewDeviceLoginRemindManager
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.sync.SyncAck
import com.alibaba.wukong.sync.SyncDataHandler

/**
 * 新设备登陆提醒 handler
 */
class NewDeviceReminderHandler : SyncDataHandler<NewDeviceReminderModel>(
        "lippi.login", 1000 * 60 * 15,
        NewDeviceReminderModel::class.java
) {

    override fun onReceived(list: List<NewDeviceReminderModel>?, ack: SyncAck?) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1509436990")) {
            surgeon!!.`surgeon$dispatch`("-1509436990", arrayOf<Any?>(this, list, ack))
            return
        }
        // Acknowledges success before logging or handling, so the ack goes out even if
        // handleReminders throws; a null ack is skipped.
        ack?.success()
        // A null list is logged as size=null and is still passed on unchanged.
        Logger.log(TAG, "receive push, size=" + list?.size)
        NewDeviceLoginRemindManager.instance.handleReminders(list)
    }

    companion object {
        private const val TAG = "NewDeviceLoginRemindHandler"
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}
