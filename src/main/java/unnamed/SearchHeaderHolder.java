package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkim.session.header.ISessionHeaderManager;

/**
 * Holds the view of one session list header: {@link #createView} inflates {@link #getLayoutId},
 * then {@link #initViews} finds the views and {@link #bindData} fills them.
 */
public class SearchHeaderHolder {

    public View rootView;
    public Context context;
    public ISessionHeaderManager headerManager;

    public HeaderTypeIds getHeaderType() {
        return HeaderTypeIds.SEARCH;
    }

    /** 0 when the holder builds its view in {@link #onCreateView}. */
    public int getLayoutId() {
        return 0;
    }

    public View createView(Context context, ViewGroup parent, ISessionHeaderManager headerManager) {
        this.context = context;
        this.headerManager = headerManager;
        int layoutId = getLayoutId();
        rootView = layoutId != 0 ? LayoutInflater.from(context).inflate(layoutId, parent, false)
                : onCreateView(context, parent);
        if (rootView != null) {
            initViews();
            bindData();
        }
        return rootView;
    }

    public View onCreateView(Context context, ViewGroup parent) {
        return null;
    }

    public void initViews() {
    }

    public void bindData() {
    }

    /** Fills the view again with the current data. */
    public void refresh() {
        if (rootView != null) {
            bindData();
        }
    }

    /** Refreshes the search box's hint text; other headers have none. */
    public void refreshHint() {
    }

    public void refreshLayout() {
        if (rootView != null) {
            rootView.requestLayout();
        }
    }

    public void onVisibilityChanged(boolean isStart) {
    }

    public void onDestroy() {
        rootView = null;
    }
}
