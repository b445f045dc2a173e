package unnamed;

/**
 * A row of the meeting schedule list whose look depends on a layout version: version 2 and later
 * use the second-generation row of a running meeting. The row keeps the entry it was bound to.
 */
public abstract class VersionedConfig extends ItemLayoutProvider {
    private ScheduleItem item;

    /** The layout version of this row. */
    public abstract int getVersion();

    public void bind(ScheduleItem item) {
        this.item = item;
    }

    public ScheduleItem getItem() {
        return item;
    }

    @Override
    public int getLayoutRes() {
        return getVersion() >= 2 ? R.layout.layout_conf_home_item_running_v2 : R.layout.layout_conf_home_item_schedule_v2;
    }
}
