package com.alibaba.android.rimet.biz.home.v2.tabapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkbase.widgets.views.drawerlayout.IDtDrawer;
import com.alibaba.android.rimet.biz.home.manager.HomeEMailUnReadSubscriber;
import com.alibaba.android.rimet.yxkt.R;
import com.alibaba.dingtalk.cmailbase.mail.BaseMailFragment;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.promise.function.Consumer;
import com.alibaba.dingtalk.dingtalkframework.api.promise.function.Supplier;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.launcherbase.home.IHomeDrawerProvider;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;
import com.alibaba.dingtalk.launcherbase.home.TabAppNotificationModel;

import unnamed.AppLogger;
import unnamed.BaseHomeTabApp;
import unnamed.FeatureSwitch;
import unnamed.ResourceUtils;
import unnamed.TabButtonStyle;

@RegisterPlugin(groups = {"mail"}, value = "home_mail_tabApp")
public class HomeMailAppImpl extends BaseHomeTabApp {
    public HomeEMailUnReadSubscriber mailUnreadSubscriber ;
    public BaseMailFragment mailFragment;
    public boolean selected;

    public final Consumer<TabAppNotificationModel> notificationConsumer = new Consumer<TabAppNotificationModel>() {
        @Override
        public void accept(TabAppNotificationModel model) {
            updateNotification(model);
        }
    };

    public final Supplier<Boolean> selectedSupplier = new Supplier<Boolean>() {
        @Override
        public Boolean get() {
            return isSelected(HomeMailAppImpl.this);
        }
    };

    public BroadcastReceiver listEditReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(!"mail_list_edit_changed".equalsIgnoreCase(intent.getAction())) {
                return;
            }
            boolean isEditing = intent.getBooleanExtra("edit_mode", false);
            onListEditChanged(HomeMailAppImpl.this, isEditing);
        }
    };

    @Override
    public IHomeTabApp.TabContent getContent() {
        if (mailFragment == null) {
            mailFragment = MailInterface.getInstance().createMailFragment(getTabId());
        }

        return new IHomeTabApp.TabContent(null, mailFragment);
    }

    @Override
    public TabButtonStyle getTabButtonStyle() {
        return createTabButtonStyle(ResourceUtils.getString(R.string.dt_mail_tabbar_title),
                com.taobao.tao.log.R.string.icon_dmail, com.taobao.tao.log.R.string.icon_cmail, null, null);
    }

    @Override
    public void mustDoAfterEnterHome() {
        super.mustDoAfterEnterHome();
        if (null != this.mailUnreadSubscriber) {
            this.mailUnreadSubscriber.subscribe();
        }
    }

    @Override
    public boolean onBackPressed() {
        if (mailFragment != null && mailFragment.onBackPressed()) {
            AppLogger.log("launch", "HomeMailAppImpl", "HomeMailApp onBackPressed and consume it");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mailUnreadSubscriber = new HomeEMailUnReadSubscriber(activity, notificationConsumer, selectedSupplier);
        IntentFilter intentFilter = new IntentFilter("mail_list_edit_changed");
        LocalBroadcastManager.getInstance(activity).registerReceiver(listEditReceiver, intentFilter);
    }

    @Override
    public void onSelected(boolean selected) {
        super.onSelected(selected);
        if (selected) {
            this.selected = selected;
        }
        if (!MailInterface.getInstance().isDrawerEnabled()) {
            return;
        }
        IHomeDrawerProvider drawerProvider = MainModuleInterface.getInstance().getHomeDrawerProvider();
        if (drawerProvider != null && drawerProvider.getDrawerLayout() != null) {
            // Unlock the drawer while this tab is selected, lock it otherwise
            drawerProvider.getDrawerLayout()
                    .setDrawerLockMode(selected ? 0 : 1);
            if (FeatureSwitch.isLeftSlideEnabled()) {
                drawerProvider.getDrawerLayout().setSlideType(IDtDrawer.SlideType.LEFT);
            }
        }
    }

    @Override
    public boolean isHeaderVisible() {
        return false;
    }

    @Override
    public String getCacheStrategy() {
        if (MailInterface.getInstance().isDrawerEnabled()) {
            return "keep";
        }
        return super.getCacheStrategy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.log("CMail", "HomeMailAppImpl", "onDestroy is called");
        if (this.mailUnreadSubscriber != null) {
            this.mailUnreadSubscriber.unsubscribe();
            this.mailUnreadSubscriber = null;
        }
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(listEditReceiver);
        }
    }

    public static boolean isSelected(HomeMailAppImpl homeMailApp) {
        return homeMailApp.selected;
    }

    public static void onListEditChanged(HomeMailAppImpl homeMailApp, boolean isEditing) {
        homeMailApp.handleMailListEditChanged(isEditing);
    }

    public final void handleMailListEditChanged(boolean isListEditing) {
        if(host != null) {
            host.requestFullScreen(getAppId(), isListEditing);
        } else {
            AppLogger.log("CMail", "HomeMailAppImpl", "handleMailListEditChanged mHomeHost is null");
        }
    }

    @Override
    public String getTAG() {
        return "HomeMailAppImpl";
    }

    @Override
    public void open() {
        MailInterface.getInstance().openMail(activity, null);
    }

    @Override
    public void destroyContent() {
        mailFragment = null;
    }
}
