/*
 * Reads the choice's inputs from the launching intent and shows the organization's checkbox and
 * name only when that icon can be offered. On confirm it builds one result intent whose "avatar"
 * extra is the chosen picture. That intent, with action ACTION_RESULT, goes either to the caller
 * as the activity result or out as a local broadcast, and then the page closes.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkim.IMBaseActivity;

import unnamed.R;

/**
 * Chooses a group's avatar: its own picture ("avatar") or the organization's icon
 * ("enterprise_icon", offered when "use_enterprise_icon" is set). The choice is given back as the
 * activity result, or, with "send_result_by_broadcast", as a local broadcast of ACTION_RESULT.
 */
public class AvatarSettingActivity extends IMBaseActivity {
    /**
     * Set as the result intent's action in both delivery modes, so a receiver of the local
     * broadcast can match on it.
     */
    public static final String ACTION_RESULT = "com.alibaba.android.dingtalkim.action.AVATAR_SETTING_RESULT";

    private String avatar;
    private String enterpriseIcon;
    private boolean byBroadcast;
    private CheckBox enterpriseIconBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imimpl_activity_avatar_setting);
        setTitle(R.string.imimpl_avatar_setting_title);
        Intent intent = getIntent();
        avatar = intent.getStringExtra("avatar");
        enterpriseIcon = intent.getStringExtra("enterprise_icon");
        byBroadcast = intent.getBooleanExtra("send_result_by_broadcast", false);
        // An organization icon that is null or empty is never offered, even when the caller asks
        // for it.
        boolean offerEnterpriseIcon = intent.getBooleanExtra("use_enterprise_icon", false)
                && !TextUtils.isEmpty(enterpriseIcon);
        enterpriseIconBox = findViewById(R.id.avatar_setting_use_enterprise_icon);
        TextView nameView = findViewById(R.id.avatar_setting_enterprise_name);
        enterpriseIconBox.setVisibility(offerEnterpriseIcon ? View.VISIBLE : View.GONE);
        nameView.setVisibility(offerEnterpriseIcon ? View.VISIBLE : View.GONE);
        nameView.setText(intent.getStringExtra("enterprise_name"));
        findViewById(R.id.avatar_setting_confirm).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        // Checking visibility ties the choice to what onCreate offered: when the icon was not
        // offered, the result is the group's own avatar whatever the box holds.
        boolean useEnterpriseIcon = enterpriseIconBox.getVisibility() == View.VISIBLE && enterpriseIconBox.isChecked();
        Intent result = new Intent(ACTION_RESULT);
        result.putExtra("use_enterprise_icon", useEnterpriseIcon);
        // E.g. box shown and checked gives use_enterprise_icon true and avatar = enterpriseIcon;
        // otherwise it gives false and the intent's own "avatar" (null if none was given).
        result.putExtra("avatar", useEnterpriseIcon ? enterpriseIcon : avatar);
        if (byBroadcast) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        } else {
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
