package unnamed;

import com.alibaba.wukong.im.category.CategoryObject;

/**
 * One tab of the session list: a conversation category (category 0 is "all") with its title and
 * the number of unread conversations it holds, shown as a badge.
 */
public class SessionTabItem {

    private static final int MAX_BADGE = 99;

    private final CategoryObject category;
    public int unreadCount;

    public SessionTabItem(CategoryObject category) {
        this.category = category;
    }

    public CategoryObject getCategory() {
        return category;
    }

    public long getCategoryId() {
        return category == null ? 0L : category.id;
    }

    public long getId() {
        return getCategoryId();
    }

    public String getTitle() {
        return category == null ? null : category.title;
    }

    /** Whether the category holds other categories. */
    public boolean isGroup() {
        return category != null && category.isParent();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /** The unread count as badge text ("99+" above 99), empty when nothing is unread. */
    public String getBadgeText() {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > MAX_BADGE ? MAX_BADGE + "+" : String.valueOf(unreadCount);
    }
}
