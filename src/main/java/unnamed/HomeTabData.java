package unnamed;

/**
 * The home tab configuration of one organisation: which organisation, and whether changing it
 * needs an administrator's grant.
 */
public class HomeTabData {

    private long orgId;

    private boolean adminRequired;

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    /** Whether the organisation lets its members arrange the tabs only with an admin's grant. */
    public boolean requiresAdmin() {
        return adminRequired;
    }

    public void setAdminRequired(boolean adminRequired) {
        this.adminRequired = adminRequired;
    }
}
