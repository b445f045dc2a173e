package unnamed;

/** A row of the schedule list for a scheduled meeting: its title and its time. */
public class DefaultItemViewModel extends ItemLayoutProvider {
    private ScheduleItem item;

    public void bind(ScheduleItem item) {
        this.item = item;
    }

    public ScheduleItem getItem() {
        return item;
    }

    /** The row data of the meeting, when the entry carries one. */
    public HomeItemData getData() {
        return dataOf(item);
    }

    public static HomeItemData dataOf(ScheduleItem item) {
        if (item instanceof ConfListItem) {
            return ((ConfListItem) item).getData();
        }
        if (item instanceof PinnedItem) {
            return ((PinnedItem) item).getData();
        }
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_conf_video_home_record_item;
    }
}
