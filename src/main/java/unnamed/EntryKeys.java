package unnamed;

/** The keys under which the on/off state of each efficiency-tool entry is stored, by app id. */
public final class EntryKeys {

    private static final String PREFIX = "efficiency_tools_entry_";

    private EntryKeys() {
    }

    public static String settingKey(String appId) {
        return PREFIX + appId;
    }

    public static String keyOf(String appId) {
        return settingKey(appId);
    }
}
