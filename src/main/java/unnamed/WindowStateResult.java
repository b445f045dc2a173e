package unnamed;

import java.util.List;

/**
 * A page of the states people have reported on a floating window: the states, how many there are
 * in all, and whether more follow.
 */
public class WindowStateResult {

    /** One person's state. */
    public static class Item {
    }

    public List<Item> items;
    public int total;
    public boolean hasMore;
}
