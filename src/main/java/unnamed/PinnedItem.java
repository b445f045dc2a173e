package unnamed;

import com.alibaba.android.teleplugin.home.video.entity.AvScheduleListItemType;

/** A meeting pinned to the top of the schedule list, ahead of the sorted ones, in the order given. */
public class PinnedItem extends ScheduleItem {
    private final HomeItemData data;

    public PinnedItem(HomeItemData data, AvScheduleListItemType type) {
        super(data != null ? data.getStartTime() : null, 0, type);
        this.data = data;
    }

    public HomeItemData getData() {
        return data;
    }
}
