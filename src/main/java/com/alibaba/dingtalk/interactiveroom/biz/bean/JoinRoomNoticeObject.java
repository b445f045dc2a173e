package com.alibaba.dingtalk.interactiveroom.biz.bean;

import com.alibaba.dingtalk.interactiveroom.biz.RoomTypeEnum;
import com.alibaba.dingtalk.interactiveroom.idl.model.JoinRoomNoticeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Someone joined an interactive room: the room, its type, the user and when (0 when unknown).
 */
public class JoinRoomNoticeObject {
    public String roomId;
    public RoomTypeEnum roomType;
    public long uid;
    public long joinTime;

    public static JoinRoomNoticeObject fromModel(JoinRoomNoticeModel model) {
        if (model == null) {
            return null;
        }
        JoinRoomNoticeObject object = new JoinRoomNoticeObject();
        object.roomId = model.roomId;
        object.roomType = RoomTypeEnum.fromType(model.roomType);
        object.uid = model.uid == null ? 0 : model.uid;
        object.joinTime = model.joinTime == null ? 0 : model.joinTime;
        return object;
    }

    /** The notices of the models, skipping null ones; null for a null list. */
    public static List<JoinRoomNoticeObject> fromModelList(List<JoinRoomNoticeModel> models) {
        if (models == null) {
            return null;
        }
        List<JoinRoomNoticeObject> result = new ArrayList<>(models.size());
        for (JoinRoomNoticeModel model : models) {
            JoinRoomNoticeObject object = fromModel(model);
            if (object != null) {
                result.add(object);
            }
        }
        return result;
    }
}
