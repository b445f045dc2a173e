package unnamed;

/**
 * One row of the efficiency-tools settings: an entry of the top bar (by app id), its title and
 * icon, and whether the user has it switched on.
 */
public class EntranceItem {
    private final String appId;
    private final String title;
    private final EntryIcon icon;
    private final boolean enabled;

    /** The url and category are those of the entry; the settings rows do not show them. */
    public EntranceItem(String appId, String title, EntryIcon icon, String url, String category, boolean enabled) {
        this.appId = appId;
        this.title = title;
        this.icon = icon;
        this.enabled = enabled;
    }

    public String getAppId() {
        return appId;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    /** The drawable of the icon, or null when the icon is not a drawable of the app. */
    public Integer getIconResource() {
        return icon == null ? null : icon.resource;
    }

    public EntryIcon.IconFont getIconFont() {
        return icon == null ? null : icon.iconFont;
    }

    public String getMediaId() {
        return icon == null ? null : icon.mediaId;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
