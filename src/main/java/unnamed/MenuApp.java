package unnamed;

/**
 * An app offered in a conference's menu: its name and icon.
 */
public class MenuApp {
    private final String name;
    private final String iconUrl;

    public MenuApp(String name, String iconUrl) {
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
