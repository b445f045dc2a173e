package com.alibaba.dingtalk.interactiveroom;

import com.alibaba.dingtalk.interactiveroom.biz.bean.JoinRoomNoticeObject;

/**
 * A kind of room's handler of what is pushed about its rooms.
 */
public interface RoomSync {
    void onJoinRoom(JoinRoomNoticeObject notice);
}
