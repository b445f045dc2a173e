/*
 * Handles join-room sync pushes. It acknowledges the batch first, so the ack goes out whatever
 * happens afterwards. It then converts the models to JoinRoomNoticeObject, hands the whole list to
 * RoomMemberEventHub, and forwards each notice to the study-room sync when one is registered.
 */
package unnamed

import com.alibaba.dingtalk.interactiveroom.InteractiveRoomManager
import com.alibaba.dingtalk.interactiveroom.biz.RoomTypeEnum
import com.alibaba.dingtalk.interactiveroom.biz.bean.JoinRoomNoticeObject
import com.alibaba.dingtalk.interactiveroom.idl.model.JoinRoomNoticeModel
import com.alibaba.dingtalk.interactiveroom.sync.SyncTypeEnum
import com.alibaba.wukong.sync.SyncAck

/**
 * 加入房间通知处理
 */
class RoomJoinSyncHandler : BaseSyncHandler<JoinRoomNoticeModel>(
    SyncTypeEnum.JOIN.syncType, JoinRoomNoticeModel::class.java
) {
    override fun onReceived(syncObjects: List<JoinRoomNoticeModel>?, ack: SyncAck?) {
        AppLogger.log("JoinRoomNoticeHandler", "join sync")
        ack?.success()

        val memberEvents: List<JoinRoomNoticeObject>? = JoinRoomNoticeObject.fromModelList(syncObjects)
        // The hub receives the list exactly as converted, possibly null, while the loop below
        // skips a null list.
        RoomMemberEventHub.onMemberJoined(memberEvents)

        // 转发给房间
        memberEvents?.forEach { join ->
            InteractiveRoomManager.getRoomSync(RoomTypeEnum.StudyRoom)?.onJoinRoom(join)
        }
    }
}
