package unnamed;

/** The row below the schedule list's last meeting. */
public class FooterItem extends ItemLayoutProvider {
    @Override
    public int getLayoutRes() {
        return R.layout.layout_conf_schedule_footer;
    }
}
