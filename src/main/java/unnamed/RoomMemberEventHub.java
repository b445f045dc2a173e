package unnamed;

import com.alibaba.dingtalk.interactiveroom.biz.bean.JoinRoomNoticeObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the listeners of interactive rooms who has joined.
 */
public final class RoomMemberEventHub {

    /** Told of members who joined a room. */
    public interface Listener {
        void onMemberJoined(List<JoinRoomNoticeObject> joined);
    }

    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    private RoomMemberEventHub() {
    }

    public static void addListener(Listener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeListener(Listener listener) {
        LISTENERS.remove(listener);
    }

    /** Hands the joins on to every listener; nothing for a null or empty list. */
    public static void onMemberJoined(List<JoinRoomNoticeObject> joined) {
        if (joined == null || joined.isEmpty()) {
            return;
        }
        for (Listener listener : LISTENERS) {
            listener.onMemberJoined(joined);
        }
    }
}
