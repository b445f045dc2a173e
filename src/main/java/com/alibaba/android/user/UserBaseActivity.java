package com.alibaba.android.user;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/**
 * Base of the user module's screens (settings, profile, account pages): the app's base screen
 * with its toolbar and loading dialog.
 */
public class UserBaseActivity extends DingtalkBaseActivity {
}
