package com.alibaba.dingtalk.interactiveroom;

import com.alibaba.dingtalk.interactiveroom.biz.RoomTypeEnum;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps, for each kind of interactive room, the handler its screens register for pushed data.
 */
public final class InteractiveRoomManager {

    private static final Map<RoomTypeEnum, RoomSync> ROOM_SYNCS = new ConcurrentHashMap<>();

    private InteractiveRoomManager() {
    }

    public static void registerRoomSync(RoomTypeEnum type, RoomSync sync) {
        if (type == null) {
            return;
        }
        if (sync == null) {
            ROOM_SYNCS.remove(type);
        } else {
            ROOM_SYNCS.put(type, sync);
        }
    }

    /** The handler of the kind of room, or null when none is registered. */
    public static RoomSync getRoomSync(RoomTypeEnum type) {
        return type == null ? null : ROOM_SYNCS.get(type);
    }
}
