package unnamed;

/**
 * A bottom-bar menu that the previewed web page declared: its menu id (key), name, icon name, the
 * action sent back to the page when it is clicked, and whether it is disabled.
 */
public class DynamicMenuItem {
    public int key;
    public String title;
    public String icon;
    public String action;
    public boolean disabled;
}
