package unnamed;

/**
 * The home tab configuration of one organisation: which organisation, its tab config (the apps on
 * the tab bar and under "more"), and whether changing it needs an administrator's grant.
 */
public class HomeTabData {

    private long orgId;

    private HomeTabConfig config;

    private boolean adminRequired;

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public HomeTabConfig getConfig() {
        return config;
    }

    public void setConfig(HomeTabConfig config) {
        this.config = config;
    }

    /** Whether the organisation lets its members arrange the tabs only with an admin's grant. */
    public boolean requiresAdmin() {
        return adminRequired;
    }

    public void setAdminRequired(boolean adminRequired) {
        this.adminRequired = adminRequired;
    }
}
