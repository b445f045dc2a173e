package unnamed;

/**
 * One menu of the cloud drive's bottom bar or More dialog: its id, icon-font glyph and name, the
 * tip under it, and how it looks (highlighted, red dot, disabled, locked while someone edits).
 * type 30 marks a menu drawn large.
 */
public class SpaceMenuItem {
    public final int menuId;
    public int iconRes;
    public String name;
    public int type;
    public boolean highlighted;
    public boolean showRedDot;
    private String tips;
    private boolean disabled;
    private boolean editLocked;

    public SpaceMenuItem(int menuId, int iconRes, String name) {
        this.menuId = menuId;
        this.iconRes = iconRes;
        this.name = name;
    }

    /** A menu offered by a web page: its id, name and glyph. */
    public static SpaceMenuItem create(int menuId, String name, int iconRes) {
        return new SpaceMenuItem(menuId, iconRes, name);
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public String getTips() {
        return tips;
    }

    public void setTip(String tip) {
        this.tips = tip;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isEditLocked() {
        return editLocked;
    }

    public void setEditLocked(boolean editLocked) {
        this.editLocked = editLocked;
    }
}
