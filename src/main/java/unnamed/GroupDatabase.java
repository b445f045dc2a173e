package unnamed;

/**
 * The local database of group data (group settings, rings and tags kept on the device), as
 * declared to DatabaseRegistry under NAME.
 */
public final class GroupDatabase {
    public static final String NAME = "GroupDatabase";

    private GroupDatabase() {
    }
}
