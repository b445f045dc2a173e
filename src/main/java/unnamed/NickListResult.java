package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One delivery of members' nicks for a list of uids: the items loaded so far, and whether this is
 * the last delivery (no more results follow).
 */
public class NickListResult {
    public final List<UserNickItem> items;
    public final boolean done;

    public NickListResult(List<UserNickItem> items, boolean done) {
        this.items = items == null ? new ArrayList<UserNickItem>() : items;
        this.done = done;
    }
}
