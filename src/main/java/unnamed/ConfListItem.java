package unnamed;

import com.alibaba.android.teleplugin.home.video.entity.AvScheduleListItemType;

/** A meeting of the schedule list, made from the home row data it shows; it happens at its start. */
public class ConfListItem extends ScheduleItem {
    private final HomeItemData data;

    public ConfListItem(HomeItemData data, int priority, AvScheduleListItemType type) {
        super(data != null ? data.getStartTime() : null, priority, type);
        this.data = data;
    }

    public HomeItemData getData() {
        return data;
    }
}
