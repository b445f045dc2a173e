package unnamed;

import com.alibaba.android.dingtalkim.grouptag.GroupTagShowType;

/**
 * How a tag strip is drawn: what it shows (null for icons and tags), whether the page forces its
 * own dark look on the VIP icon, and the text size of the tags in pixels (0 keeps the default).
 * The chat's title builds it with {@link Builder}.
 */
public class GroupTagStyle {
    public boolean customDarkMode;
    public GroupTagShowType showType;
    public int textSize;

    /** Builds a style from a base one (null: the defaults). */
    public static class Builder {
        private final GroupTagStyle style = new GroupTagStyle();

        public Builder(GroupTagStyle base) {
            if (base != null) {
                style.customDarkMode = base.customDarkMode;
                style.showType = base.showType;
                style.textSize = base.textSize;
            }
        }

        public Builder showType(GroupTagShowType showType) {
            style.showType = showType;
            return this;
        }

        /** Text size of the tags in pixels. */
        public Builder setTagSize(int textSize) {
            style.textSize = textSize;
            return this;
        }

        /** The page is immersive (drawn over a picture): the VIP icon takes the page's dark look. */
        public Builder setImmersive(boolean immersive) {
            style.customDarkMode = immersive;
            return this;
        }

        public GroupTagStyle build() {
            GroupTagStyle built = new GroupTagStyle();
            built.customDarkMode = style.customDarkMode;
            built.showType = style.showType;
            built.textSize = style.textSize;
            return built;
        }
    }
}
