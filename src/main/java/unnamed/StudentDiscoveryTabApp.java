/*
 * Home tab plugin for student discovery. On creation it shows a NEW badge while the new-guide user
 * preference is still true. It also registers an "ADS_0400" listener that posts a numeric badge on
 * every ad update. The first entry into the tab after the guide showed writes the preference to
 * false and removes a badge that is still NEW. The fragment and the button style are built lazily
 * and dropped in destroyContent.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalk.ads.base.AdsListener;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.rimet.yxkt.R;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;
import com.alibaba.dingtalk.launcherbase.home.TabAppNotificationModel;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

@RegisterPlugin("home_studentDiscovery_tabApp")
public class StudentDiscoveryTabApp extends BaseHomeTabApp {

    public Fragment contentFragment;
    public TabButtonStyle tabButtonStyle;
    /**
     * Set only in onCreate; it gates the preference write and badge removal in onSelected.
     */
    public boolean newGuideShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(PreferenceUtils2.getUserBooleanWithDefault("pref_key_student_discovery_new_guide", true)){
            newGuideShown = true;
            updateNotification(new TabAppNotificationModel(0, TabAppNotificationModel.TYPE.NEW));
        }
        AdsInterface.getInterfaceImpl().register("ADS_0400", new AdsListener<AdsViewObject>() {
            @Override
            public void update(AdsViewObject adsViewObject) {
                // The count stays 0 unless the ad is enabled, visible and has a positive count.
                // For example, a count of 3 posts 3, and a disabled ad posts 0.
                int count = 0;
                if (null != adsViewObject && adsViewObject.isEnabled() && adsViewObject.isVisible()) {
                    DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
                    sb.append(String.valueOf(adsViewObject.isEnabled())).append(",");
                    sb.append(String.valueOf(adsViewObject.isVisible())).append(",");
                    // Logs the enabled and visible flags joined by commas under the "MineTab" tag.
                    AppLogger.log("general", "MineTab", sb.toString());

                    if (adsViewObject.getCount() > 0) {
                        count += adsViewObject.getCount();
                    }
                }
                TabAppNotificationModel model = new TabAppNotificationModel(count, TabAppNotificationModel.TYPE.NUM);
                updateNotification(model);
            }
        });
    }

    @Override
    public boolean isHeaderVisible() {
        return false;
    }

    @Override
    public void open() {
        // ignore
    }

    @Override
    public void onSelected(boolean isEntering) {
        super.onSelected(isEntering);
        if (isEntering && newGuideShown) {
            // Once this preference is false, later onCreate calls no longer show the NEW badge.
            PreferenceUtils2.putUserBooleanDefault("pref_key_student_discovery_new_guide", false);
            TabAppNotificationModel model = getNotificationModel();
            // Only a NEW badge is removed, so a numeric badge already set by the ad listener
            // stays.
            if (model != null && TabAppNotificationModel.TYPE.NEW == model.type) {
                updateNotification(null);
            }
        }
    }

    @Override
    public IHomeTabApp.TabContent getContent() {
        if (contentFragment == null) {
            // The same fragment is reused across getContent calls until destroyContent clears it.
            contentFragment = ContactInterface.getInstance().createStudentDiscoveryFragment();
        }
        return new IHomeTabApp.TabContent(null, contentFragment);
    }

    @Override
    public void destroyContent() {
        contentFragment = null;
        tabButtonStyle = null;
    }

    @Override
    public String getTAG() {
        return "HomeStudentDiscoveryApp";
    }

    @Override
    public TabButtonStyle getTabButtonStyle() {
        if (tabButtonStyle == null) {
            // Built once and cached until destroyContent.
            tabButtonStyle = new TabButtonStyle(
                    ResourceUtils.getString(R.string.dt_family_child_new_world_tab),
                    com.taobao.tao.log.R.string.icon_discovery,
                    com.taobao.tao.log.R.string.icon_discovery_fill,
                    null, null);
        }
        return tabButtonStyle;
    }
}
