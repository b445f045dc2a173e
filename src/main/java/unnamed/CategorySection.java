package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One row group of the side panel's category list: either a group category with the tabs under
 * it (which can be expanded), or a single tab (top-level, or a child row of an expanded group).
 */
public class CategorySection {

    private final long categoryId;
    private final String name;
    private final List<SessionTabItem> items;
    private final boolean group;
    private final boolean child;
    private boolean expanded;

    /** A single tab; child is true for a row shown under its expanded group. */
    public CategorySection(SessionTabItem tab, boolean child) {
        this.categoryId = tab == null ? 0L : tab.getCategoryId();
        this.name = tab == null ? null : tab.getTitle();
        this.items = tab == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(tab));
        this.group = false;
        this.child = child;
    }

    /** A group category; children are added to the given list. */
    public CategorySection(long categoryId, List<SessionTabItem> children, String name) {
        this.categoryId = categoryId;
        this.name = name;
        this.items = children == null ? new ArrayList<>() : children;
        this.group = true;
        this.child = false;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    /** The group's tabs, or the single tab of a non-group section. */
    public List<SessionTabItem> getItems() {
        return items;
    }

    public List<SessionTabItem> getChildren() {
        return items;
    }

    public boolean isGroup() {
        return group;
    }

    public boolean isChild() {
        return child;
    }

    /** Only group sections open and close. */
    public boolean isExpandable() {
        return group;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** The unread count of the tab, or the sum over the group's tabs. */
    public int getUnreadCount() {
        int count = 0;
        for (SessionTabItem item : items) {
            if (item != null) {
                count += item.getUnreadCount();
            }
        }
        return count;
    }
}
