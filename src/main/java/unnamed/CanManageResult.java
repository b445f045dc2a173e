package unnamed;

/**
 * Whether the current user manages a group (its owner or an admin).
 */
public class CanManageResult {
    public boolean canManage;

    public CanManageResult(boolean canManage) {
        this.canManage = canManage;
    }
}
