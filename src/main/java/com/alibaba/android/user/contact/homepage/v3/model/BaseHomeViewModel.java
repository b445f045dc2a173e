package com.alibaba.android.user.contact.homepage.v3.model;

/**
 * A row of the contacts home: its kind (which holder shows it) and its place in its group, which
 * decides its rounded corners.
 */
public abstract class BaseHomeViewModel implements Comparable<BaseHomeViewModel> {

    /** Where a row sits in its group; BEFORE_GUIDE_ITEM_V2 is the last row before a bottom guide. */
    public enum PositionStatus {
        SINGLE,
        TOP,
        MIDDLE,
        BOTTOM,
        BEFORE_GUIDE_ITEM_V2
    }

    /** The kinds of rows that are not branches: the guides at the bottom of the list. */
    public enum ItemType {
        Branch,
        SubBranchV2,
        CardOperation,
        RecommendColleagueBottom,
        InviteGuideV2Bottom
    }

    public PositionStatus positionStatus = PositionStatus.MIDDLE;
    public ItemType itemType = ItemType.Branch;

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    /** Rows sort by kind in the order of ItemType; rows of one kind keep their order. */
    @Override
    public int compareTo(BaseHomeViewModel other) {
        return Integer.compare(itemType.ordinal(), other.itemType.ordinal());
    }
}
