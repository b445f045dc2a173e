package unnamed;

/** The title row above the schedule list's meetings. */
public class HeaderItem extends ItemLayoutProvider {
    @Override
    public int getLayoutRes() {
        return R.layout.layout_conf_schedule_header;
    }
}
