package unnamed;

import android.content.Intent;

import com.alibaba.android.user.settings.dingtalkx.biz.plugin.standard.my.MyFragment;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

/**
 * The home's "我" (mine) tab (app id "mine_mine"): the mine page, built once and kept until the
 * home lets its content go.
 */
@RegisterPlugin("home_mine_tabApp")
public class HomeMineTabApp extends BaseHomeTabApp {
    public MyFragment mineFragment;
    public IHomeTabApp.TabContent content;

    @Override
    public String getTAG() {
        return "HomeMineAppImpl";
    }

    @Override
    public TabButtonStyle getTabButtonStyle() {
        return new TabButtonStyle(ResourceUtils.getString(R.string.user_mine_tab_title), 0, 0, null, null);
    }

    @Override
    public IHomeTabApp.TabContent getContent() {
        if (mineFragment == null) {
            mineFragment = new MyFragment();
        }
        if (content == null) {
            content = new IHomeTabApp.TabContent(null, mineFragment);
        }
        return content;
    }

    @Override
    public boolean isHeaderVisible() {
        return false;
    }

    /** The mine tab lives in the home; opening it brings the home to the front. */
    @Override
    public void open() {
        if (activity != null) {
            activity.startActivity(new Intent().setClassName(activity, "com.alibaba.android.rimet.biz.home.activity.HomeActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }

    @Override
    public void destroyContent() {
        mineFragment = null;
        content = null;
    }
}
