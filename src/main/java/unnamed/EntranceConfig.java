package unnamed;

/**
 * An entry to a feature (such as the secret chat): the switch that shows it, the switch for its
 * bold icon style, the link it opens and its icon (an icon-font string resource).
 */
public class EntranceConfig {
    public final String switchKey;
    public final String boldStyleKey;
    public final String url;
    public final int iconRes;

    public EntranceConfig(String switchKey, String boldStyleKey, String url, int iconRes) {
        this.switchKey = switchKey;
        this.boldStyleKey = boldStyleKey;
        this.url = url;
        this.iconRes = iconRes;
    }
}
