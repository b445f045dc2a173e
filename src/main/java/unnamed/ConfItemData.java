package unnamed;

/** A meeting row of the home list; its original data is the room the server answered. */
public class ConfItemData extends HomeItemData {
    private String confId;

    /** The meeting's id; may be empty, then the room's logical id is used. */
    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }
}
