package unnamed;

/**
 * The schedule list's only row when there are no meetings. On the one-home page (the home opened
 * as a tab of another home) it is the compact form.
 */
public class EmptyStateItem extends ItemLayoutProvider {
    private final boolean fromOneHome;

    public EmptyStateItem(boolean fromOneHome) {
        this.fromOneHome = fromOneHome;
    }

    public boolean isFromOneHome() {
        return fromOneHome;
    }

    @Override
    public int getLayoutRes() {
        return fromOneHome ? R.layout.layout_conf_schedule_empty_compact : R.layout.layout_conf_schedule_empty;
    }
}
