package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * New mails of one account since the user last looked: how many, and in which folders. The
 * count is shown unless new-mail tips are off for the account or for all.
 */
public class NewMailCount {
    private int count;
    private final Set<Long> folderIds = new HashSet<>();
    private boolean hidden;

    public NewMailCount(int count) {
        this.count = count;
    }

    /** The count to show: 0 when hidden. */
    public int getCount() {
        return hidden ? 0 : count;
    }

    public Set<Long> getFolderIds() {
        return folderIds;
    }

    /** The folder shown is a push folder: its new mails count. */
    public void markPushFolder(long folderId) {
        folderIds.add(folderId);
    }

    public void markNonPushFolder(long folderId) {
        folderIds.remove(folderId);
    }

    /** New-mail tips are off for every account: nothing is counted. */
    public void onGlobalPushDisabled() {
        count = 0;
        folderIds.clear();
    }

    /** New-mail tips are off for this account: the count is kept but not shown. */
    public void onAccountPushDisabled() {
        hidden = true;
    }
}
