package unnamed;

/**
 * What an ad slot shows: whether it is shown, its style (red dot, number, ...), and the unread
 * count a number style displays.
 */
public class AdsViewObject {
    private boolean show;
    private int styleType;
    private int unread;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isShown() {
        return show;
    }

    public boolean isShowing() {
        return show;
    }

    public boolean isVisible() {
        return show;
    }

    /** A slot that is shown marks its entry with a red dot. */
    public boolean isShowRedDot() {
        return show;
    }

    /** The slot takes part at all; a hidden slot is not counted. */
    public boolean isEnabled() {
        return show;
    }

    public int getType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public int getUnread() {
        return unread;
    }

    public int getCount() {
        return unread;
    }
}
