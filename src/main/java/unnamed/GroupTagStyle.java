package unnamed;

import com.alibaba.android.dingtalkim.grouptag.GroupTagShowType;

/**
 * How a tag strip is drawn: what it shows (null for icons and tags), whether the page forces its
 * own dark look on the VIP icon, and the text size of the tags in pixels (0 keeps the default).
 */
public class GroupTagStyle {
    public boolean customDarkMode;
    public GroupTagShowType showType;
    public int textSize;
}
