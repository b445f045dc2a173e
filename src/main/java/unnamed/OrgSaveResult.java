package unnamed;

/** The server's answer whether the user's conversations may be kept in an org's space when switching to it. */
public class OrgSaveResult {
    public boolean canSave;

    public boolean canSaveToOrg() {
        return canSave;
    }
}
