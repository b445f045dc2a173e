package com.alibaba.android.user.login.global.switchorg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.select.OrgSelectPanelOne;
import com.alibaba.android.user.select.OrgSelectPanelV2;

import unnamed.R;

/**
 * The org switch screen (route page/org_switch): the orgs of the signed-in account, one of which
 * is picked and made the current org; the screen closes once the org has changed.
 */
public class GlobalSwitchOrgActivity extends UserBaseActivity {
    public OrgSelectPanelOne panel;

    private final BroadcastReceiver orgChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_switch_org);
        mActionBar.setTitle(R.string.user_mine_org_list_title);
        panel = new OrgSelectPanelOne(this, (ViewGroup) findViewById(R.id.switch_org_list));
        LocalBroadcastManager.getInstance(this).registerReceiver(orgChanged, new IntentFilter(OrgSelectPanelV2.ACTION_ORG_CHANGED));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(orgChanged);
        super.onDestroy();
    }
}
