/*
 * Home-screen tab that hosts the calendar fragment. getTabButtonStyle records the icon resources
 * it used, so onSelected can rebuild the button when the icon has changed since. getContent builds
 * the fragment and its TabContent once and reuses them until destroyContent clears both. Back
 * presses and new intents go to the fragment first when it exists.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.calendar.base.interfaces.CalendarFragment;
import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.android.rimet.yxkt.R;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

@RegisterPlugin(groups = "calendar", value = "home_calendar_tabApp")
public class HomeCalendarTabApp extends BaseHomeTabApp {
    public CalendarFragment calendarFragment;
    public IHomeTabApp.TabContent content;
    public int styleNormal;
    public int styleSelected;

    @Override
    public TabButtonStyle getTabButtonStyle() {
        // Stored so onSelected can tell whether the icon changed after this button was built.
        this.styleNormal=CalendarTabIcon.getIconRes(false);
        this.styleSelected=CalendarTabIcon.getIconRes(true);
        return new TabButtonStyle(ResourceUtils.getString(R.string.dt_common_calendar), this.styleNormal, styleSelected, null, null);
    }

    @Override
    public boolean isTabVisible() {
        // Only the tab2_calendar instance is gated by the feature switches; any other app id is
        // always visible.
        if(TextUtils.equals(getAppId(), "tab2_calendar")){
            return FeatureSwitch.isCalendarTabEnabled() && FeatureSwitch.isCalendarTabAvailable();
        }
        return true;
    }

    @Override
    public String getTAG() {
        return "HomeCalendarAppImpl";
    }

    @Override
    public void open() {
        CalendarInterface.getInstance().openCalendarHome(this.context,null);
    }

    @Override
    public boolean isHeaderVisible() {
        return false;
    }

    @Override
    public IHomeTabApp.TabContent getContent() {
        if(this.calendarFragment==null){
            Bundle bundle = new Bundle();
            // Hands the bottom bar height to the fragment at creation. Later changes are not
            // passed on, because the fragment is reused.
            bundle.putInt("default_bottom_height", getBottomBarHeight());
            this.calendarFragment= CalendarInterface.getInstance().createCalendarFragment(bundle);

        }
        if(this.content==null){
            this.content=new IHomeTabApp.TabContent(null,this.calendarFragment);
        }
        return this.content;

    }

    @Override
    public void onNewIntent(Intent intent) {
        if(this.calendarFragment!=null){
            this.calendarFragment.onNewIntent(intent);
        }
    }

    @Override
    public boolean onBackPressed() {
        if(this.calendarFragment!=null){
            // The fragment gets the first chance, and a false result falls back to the base
            // behavior.
            if(this.calendarFragment.onBackPressed()){
                return true;
            }
            else{
                return super.onBackPressed();
            }
        }
        return super.onBackPressed();
    }

    @Override
    public void onSelected(boolean selected) {
        if (!selected) {
            return;
        }
        // The icon may have changed since the tab button was built
        if (styleNormal != CalendarTabIcon.getIconRes(false)) {
            refreshTabButton();
        }
    }

    @Override
    public void destroyContent() {
        // The next getContent call builds a new fragment and a new content object.
        this.calendarFragment=null;
        this.content=null;
    }
}
