package com.alibaba.android.dingtalkim;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/**
 * Base of the IM module's activities.
 */
public class IMBaseActivity extends DingtalkBaseActivity {
}
