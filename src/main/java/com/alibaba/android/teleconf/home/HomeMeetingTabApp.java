package com.alibaba.android.teleconf.home;

import androidx.fragment.app.Fragment;

import com.alibaba.android.teleconf.activities.TeleConfHomeFragmentActivity;
import com.alibaba.android.teleplugin.home.video.ConfHomeFragment;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;
import com.alibaba.dingtalk.telebase.TelConfInterface;

import unnamed.BaseHomeTabApp;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.TabButtonStyle;

/**
 * The meetings tab of the home ("meeting_meeting"): its content is the conference module's
 * meeting home. Without the conference module the tab is not shown.
 */
@RegisterPlugin("home_meeting_tabApp")
public class HomeMeetingTabApp extends BaseHomeTabApp {
    public Fragment confFragment;
    public IHomeTabApp.TabContent content;

    @Override
    public String getTAG() {
        return "HomeMeetingTabApp";
    }

    @Override
    public TabButtonStyle getTabButtonStyle() {
        return createTabButtonStyle(ResourceUtils.getString(R.string.tele_conf_home_tab_title), 0, 0, null, null);
    }

    @Override
    public boolean isTabVisible() {
        return TelConfInterface.getInstance().hasImpl();
    }

    /** Opens the meeting home as a page of its own. */
    @Override
    public void open() {
        TeleConfHomeFragmentActivity.startFragment(activity, ConfHomeFragment.class, null);
    }

    @Override
    public boolean isHeaderVisible() {
        return false;
    }

    /** The meeting home is made once and kept until the content is destroyed. */
    @Override
    public IHomeTabApp.TabContent getContent() {
        if (confFragment == null) {
            confFragment = TelConfInterface.getInstance().createConfFragment();
        }
        if (content == null && confFragment != null) {
            content = new IHomeTabApp.TabContent(null, confFragment);
        }
        return content;
    }

    @Override
    public void destroyContent() {
        confFragment = null;
        content = null;
    }
}
