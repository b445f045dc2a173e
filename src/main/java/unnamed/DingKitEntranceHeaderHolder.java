package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalkim.session.dingkitbar.DingKitTabBarV2;
import com.alibaba.android.dingtalkim.session.header.SessionHeaderHost;

/**
 * The quick-tools entrance header of the session list: the tools bar with its edit panel, built
 * for the list page that holds the header.
 */
public class DingKitEntranceHeaderHolder extends SearchHeaderHolder {
    private DingKitTabBarV2 tabBar;

    @Override
    public HeaderTypeIds getHeaderType() {
        return HeaderTypeIds.DING_KIT_ENTRANCE;
    }

    @Override
    public View onCreateView(Context context, ViewGroup parent) {
        if (!(headerManager instanceof SessionHeaderController)) {
            return null;
        }
        SessionHeaderHost host = ((SessionHeaderController) headerManager).getHost();
        Fragment fragment = host != null ? host.getFragment() : null;
        if (fragment == null || fragment.getActivity() == null) {
            return null;
        }
        tabBar = new DingKitTabBarV2(fragment, parent, host.getDingKitBarConfig());
        return tabBar.getView();
    }

    /** Whether the bar is on screen, so its edit panel can open. */
    public boolean isReady() {
        return tabBar != null && tabBar.isReady();
    }

    public void openEditPanel() {
        if (tabBar != null) {
            tabBar.openEditPanel();
        }
    }

    @Override
    public void refreshLayout() {
        super.refreshLayout();
        if (tabBar != null) {
            tabBar.refreshAll();
        }
    }

    @Override
    public void onDestroy() {
        if (tabBar != null) {
            tabBar.release();
            tabBar = null;
        }
        super.onDestroy();
    }
}
