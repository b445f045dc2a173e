/*
 * Holds the values of one home header button. The Builder fills in the id, icon and click
 * listener, and the setters can change the icon, icon font or listener afterwards.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A button of the home header: its id, icon (a drawable or an icon-font text), title, tip, badge
 * and click listener.
 */
public class HeaderEntry {
    private String id;
    private Drawable icon;
    private String iconFont;
    private String title;
    private String tip;
    private int badgeCount;
    private boolean showNewMark;
    private View.OnClickListener clickListener;

    /**
     * Each call starts a new, empty entry.
     */
    public static Builder builder() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getIconFont() {
        return iconFont;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    /**
     * The field is boxed from an int, so this never returns null; it is 0 until a count is set.
     */
    public Integer getBadgeCount() {
        return badgeCount;
    }

    public Boolean getShowNewMark() {
        return showNewMark;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }

    /**
     * The builder writes straight into one entry from the start. It does not fill a copy at build
     * time.
     */
    public static final class Builder {
        private final HeaderEntry entry = new HeaderEntry();

        public Builder id(String id) {
            entry.id = id;
            return this;
        }

        public Builder icon(Drawable icon) {
            entry.icon = icon;
            return this;
        }

        public Builder onClick(View.OnClickListener listener) {
            entry.clickListener = listener;
            return this;
        }

        /**
         * This hands out the builder's own instance, so build() called twice returns the same
         * object. Any builder call made after build() still changes that entry.
         */
        public HeaderEntry build() {
            return entry;
        }
    }
}
