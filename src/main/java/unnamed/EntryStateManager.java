package unnamed;

/**
 * The state of the "mine" page's entries that other screens read: whether the moments entry is
 * hidden on it, and when the user last entered moments from it (kept in the user's preferences).
 */
public final class EntryStateManager {
    private static final EntryStateManager INSTANCE = new EntryStateManager();
    private volatile boolean momentsHidden;

    private EntryStateManager() {
    }

    public static EntryStateManager getInstance() {
        return INSTANCE;
    }

    public void setMomentsHidden(boolean hidden) {
        momentsHidden = hidden;
    }

    public boolean isMomentsHidden() {
        return momentsHidden;
    }

    /** The user entered moments from the mine page. */
    public void onMomentsEntered() {
        PreferenceUtils2.putUserLongDefaultMultiProcess("pref_mine_moments_entered_time", System.currentTimeMillis(), false);
    }
}
