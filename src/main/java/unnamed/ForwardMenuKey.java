package unnamed;

/** The menu id of "forward" among the cloud drive's menus. */
public final class ForwardMenuKey {
    public static final int FORWARD = 20;

    private ForwardMenuKey() {
    }

    public static int get() {
        return FORWARD;
    }
}
