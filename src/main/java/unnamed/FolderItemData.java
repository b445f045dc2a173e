package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of the calendar folder settings: a group of calendar folders, a folder in a group, or
 * the header row of the list. A group's switch state ({@link #getState()}) is copied to the
 * folders of the group; a folder shows in the list only while its group is on.
 */
public class FolderItemData {
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;

    private String id;
    private String groupId;
    private String parentId;
    private String name;
    private String title;
    private int state = STATE_ON;
    private int order;
    private boolean group;
    private boolean header;
    private boolean checked = true;
    private boolean visible = true;
    private boolean excluded;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The id of the group: a group's own id, or the id of the group a folder belongs to. */
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /** The group a folder sits under; a group has none. */
    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The text of the row: the title if one is set, else the name. */
    public String getTitle() {
        return title != null ? title : name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** A group's own switch; for a folder, the switch of its group as last copied to it. */
    public int getState() {
        return group ? (checked ? STATE_ON : STATE_OFF) : state;
    }

    public void setState(int state) {
        this.state = state;
        if (group) {
            checked = state == STATE_ON;
        }
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** Whether the row is listed: a folder only while its group is on. */
    public boolean isEnabled() {
        return group || header || state == STATE_ON;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** A folder left out of the settings list (it cannot be switched off). */
    public boolean isExcluded() {
        return excluded;
    }

    public void setExcluded(boolean excluded) {
        this.excluded = excluded;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("groupId", groupId);
        json.put("parentId", parentId);
        json.put("name", name);
        json.put("title", title);
        json.put("state", state);
        json.put("order", order);
        json.put("group", group);
        json.put("checked", checked);
        json.put("visible", visible);
        json.put("excluded", excluded);
        return json;
    }

    public static FolderItemData fromJson(JSONObject json) {
        FolderItemData item = new FolderItemData();
        item.id = json.optString("id", null);
        item.groupId = json.optString("groupId", null);
        item.parentId = json.optString("parentId", null);
        item.name = json.optString("name", null);
        item.title = json.optString("title", null);
        item.state = json.optInt("state", STATE_ON);
        item.order = json.optInt("order");
        item.group = json.optBoolean("group");
        item.checked = json.optBoolean("checked", true);
        item.visible = json.optBoolean("visible", true);
        item.excluded = json.optBoolean("excluded");
        return item;
    }

    @Override
    public String toString() {
        return "FolderItemData{id=" + id + ", groupId=" + groupId + ", name=" + name + ", group=" + group
                + ", state=" + getState() + ", checked=" + checked + ", order=" + order + "}";
    }
}
