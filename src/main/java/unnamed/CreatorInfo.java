package unnamed;

/** Who created a cloud drive file: the user and the name to show for them. */
public class CreatorInfo {
    private final long uid;
    private final String nick;

    public CreatorInfo(long uid, String nick) {
        this.uid = uid;
        this.nick = nick;
    }

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }
}
