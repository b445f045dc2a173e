package unnamed;

/**
 * The data of a message menu item that reports back to whoever opened the menu: the value it
 * stands for (such as "copy").
 */
public class MenuItemPayload {
    private final String value;

    public MenuItemPayload(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
