package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.session.v7.PageManager;
import com.alibaba.wukong.im.category.CategoryObject;

import java.util.ArrayList;

/**
 * One page of the session pager (one category). The pager shows its frame at once; the page's
 * content is created the first time the page is shown ({@link #onShow}) and put in that frame.
 * Show and hide reasons: 1 a page switch, 2 the fragment's lifecycle.
 */
public abstract class BasePage {

    private FragmentActivity activity;
    private PageManager pageManager;
    private FrameLayout frame;
    private boolean created;
    private boolean shown;

    public void attach(FragmentActivity activity, PageManager pageManager) {
        this.activity = activity;
        this.pageManager = pageManager;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public PageManager getPageManager() {
        return pageManager;
    }

    public boolean isPageAttached() {
        return activity != null && pageManager != null;
    }

    public boolean isCreated() {
        return created;
    }

    public boolean isShown() {
        return shown;
    }

    /** The frame the pager shows for this page (made once). */
    public View getPageView(Context context) {
        if (frame == null) {
            frame = new FrameLayout(context);
        }
        if (created) {
            attachContent();
        }
        return frame;
    }

    public void onShow(int reason) {
        if (!created) {
            if (activity == null) {
                return;
            }
            created = true;
            onPageCreated(activity);
            attachContent();
        }
        if (!shown) {
            shown = true;
            onPageShown(reason);
        }
    }

    public void onHide(int reason) {
        if (shown) {
            shown = false;
            onPageHidden(reason);
        }
    }

    public void destroy() {
        onHide(2);
        if (created) {
            created = false;
            onPageDestroyed();
        }
        if (frame != null) {
            frame.removeAllViews();
        }
    }

    /** Takes the category's new data (title, parent ...). */
    public void updateCategory(CategoryObject category) {
        setCategory(category);
    }

    public abstract CategoryObject getCategory();

    public abstract void setCategory(CategoryObject category);

    public void onPageCreated(Activity activity) {
    }

    public void onPageShown(int reason) {
    }

    public void onPageHidden(int reason) {
    }

    public void onPageDestroyed() {
    }

    /** The page's main view, null before it is created. */
    public View getContentView() {
        return null;
    }

    /** The view put in the pager frame: the content view unless the page wraps it. */
    public View getListContainer() {
        return getContentView();
    }

    /** The scrolling list of the page. */
    public View getListView() {
        return getContentView();
    }

    /** The list of recent items of pages that have one, else null. */
    public View getRecentListView() {
        return null;
    }

    /** Shows only the conversations the filter accepts (null: all). */
    public void filterConversations(IMInterface.ConversationFilter filter) {
        setConversationFilter(filter);
    }

    /** Pages that list conversations keep the filter and apply it. */
    public void setConversationFilter(IMInterface.ConversationFilter filter) {
    }

    /** The conversations the page lists. */
    public ArrayList<DingtalkConversation> getConversations() {
        return getAllConversations();
    }

    public ArrayList<DingtalkConversation> getAllConversations() {
        return new ArrayList<>();
    }

    /** A double tap on the tab; true when the page handled it (else the list goes to its top). */
    public boolean onDoubleClick() {
        return false;
    }

    /** The page became visible to the user (the fragment's visibility changed). */
    public void onVisible() {
        onShow(2);
    }

    public void onInvisible() {
        onHide(2);
    }

    public boolean canScrollVertically(int direction) {
        View view = getListView();
        return view != null && view.canScrollVertically(direction);
    }

    private void attachContent() {
        View content = getListContainer();
        if (frame == null || content == null || content.getParent() == frame) {
            return;
        }
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        frame.removeAllViews();
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
