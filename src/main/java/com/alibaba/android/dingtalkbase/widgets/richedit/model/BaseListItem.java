package com.alibaba.android.dingtalkbase.widgets.richedit.model;

/**
 * A list (ordered or not) whose entries hold items; the structure level is its nesting depth,
 * 1 for a top-level list.
 */
public class BaseListItem extends BaseRichTextItem<ListData, TextStyle> {

    private int structureLevel;

    public BaseListItem(RichTextType type) {
        super(type);
    }

    public int getStructureLevel() {
        return structureLevel;
    }

    /** The stored level when the list has one, else the expected level. */
    public static int resolveStructureLevel(BaseListItem item, int expectedLevel) {
        return item != null && item.structureLevel > 0 ? item.structureLevel : expectedLevel;
    }

    public static void setStructureLevel(BaseListItem item, int level) {
        if (item != null) {
            item.structureLevel = level;
        }
    }
}
