package unnamed;

/** A live-stream row of the meeting home list; its original data is the live conversation. */
public class LiveItemData extends HomeItemData {
    private WatchUserModel watchUserModel;

    /** Who watches the live stream; null when unknown. */
    public WatchUserModel getWatchUserModel() {
        return watchUserModel;
    }

    public void setWatchUserModel(WatchUserModel watchUserModel) {
        this.watchUserModel = watchUserModel;
    }

    /** The viewers of a live stream: some of their avatars and their count (uv). */
    public static class WatchUserModel {
        public java.util.List<AvatarInfo> avatarInfoList;
        public Long uv;
    }

    /** One viewer's name and avatar. */
    public static class AvatarInfo {
        public String nick;
        public String avatar;
    }
}
