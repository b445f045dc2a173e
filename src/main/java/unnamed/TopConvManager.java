package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The pinned (top) conversations of one session page and their fold state. The page gives it the
 * pinned rows with the index where they start and the index of the footer row after them; while
 * the list scrolls, a new snapshot is staged and applied on {@link #prepareUpdate}. Folded, only
 * pinned rows with unread messages (or that mention the user) stay listed. The fold state is kept
 * per category on this device; each toggle of the page ends with {@link #setTopEnd}.
 */
public class TopConvManager {

    /** Fewer pinned conversations than this get no footer. */
    private static final int MIN_VISIBLE_COUNT = 3;
    private static final String PREFS = "im_top_conv_fold";

    private final long categoryId;
    private List<DingtalkConversation> topConversations = new ArrayList<>();
    private int topStart = -1;
    private int footerIndex = -1;
    private int topCount;
    private boolean folded;
    private List<DingtalkConversation> pendingTop;
    private int pendingStart = -1;
    private int pendingFooter = -1;
    private boolean hasPending;

    public TopConvManager(long categoryId) {
        this.categoryId = categoryId;
        SharedPreferences prefs = prefs();
        folded = prefs != null && prefs.getBoolean(key(), false);
    }

    public int getMinVisibleCount() {
        return MIN_VISIBLE_COUNT;
    }

    /** True while the pinned section is folded. */
    public boolean isFoldEnabled() {
        return folded;
    }

    /** True when the next toggle folds the section (it then lists only unread pinned rows). */
    public boolean isShowUnreadOnly() {
        return !folded;
    }

    /** Pinned rows kept listed while folded: those whose latest message mentions the user. */
    public boolean isKeepInTop(DingtalkConversation conversation) {
        Message latest = conversation == null || conversation.mConversation == null ? null
                : conversation.mConversation.latestMessage();
        return latest != null && (latest.isAt() || latest.isAtAll());
    }

    public void stagePending(List<DingtalkConversation> top, int start, int footer) {
        pendingTop = top;
        pendingStart = start;
        pendingFooter = footer;
        hasPending = true;
    }

    /** Applies the staged snapshot, if any. */
    public void prepareUpdate() {
        if (hasPending) {
            commitSnapshot(pendingTop, pendingStart, pendingFooter);
        }
    }

    public void commitSnapshot(List<DingtalkConversation> top, int start, int footer) {
        topConversations = top == null ? new ArrayList<>() : new ArrayList<>(top);
        topStart = start;
        footerIndex = footer;
        topCount = topConversations.size();
        hasPending = false;
        pendingTop = null;
    }

    public List<DingtalkConversation> getTopConversations() {
        return topConversations;
    }

    public boolean hasTopSection() {
        return footerIndex >= 0 && !topConversations.isEmpty();
    }

    /** 0 no pinned section, 1 expanded, 2 folded. */
    public int getDisplayState() {
        if (!hasTopSection()) {
            return 0;
        }
        return folded ? 2 : 1;
    }

    /** Where the pinned rows start in the list. */
    public int getExpandedEnd() {
        return topStart;
    }

    /** Where the footer row is in the list. */
    public int getFooterIndex() {
        return footerIndex;
    }

    public int getTopCount() {
        return topCount;
    }

    public void setTopCount(int count) {
        topCount = count;
    }

    /** Ends a toggle: the footer moves to end and the fold state flips (and is kept). */
    public void setTopEnd(int end) {
        footerIndex = end;
        folded = !folded;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(key(), folded).apply();
        }
    }

    public boolean isDebug() {
        return ConfigDefaults.isDebug();
    }

    private String key() {
        return "folded_" + categoryId;
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getInstance().getApplication();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
