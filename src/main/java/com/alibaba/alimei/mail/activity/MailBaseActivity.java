package com.alibaba.alimei.mail.activity;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkui.bottomsheet.BottomSheetInitParam;

/**
 * Base of the mail activities. One that gives a bottom-sheet param is shown as a sheet rising
 * from the bottom, the given distance below the top of the screen (DingtalkBaseActivity applies
 * it).
 */
public class MailBaseActivity extends DingtalkBaseActivity {
    /** The bottom-sheet look of the activity; null for a full page. */
    @Override
    public BottomSheetInitParam initBottomSheetParam() {
        return null;
    }
}
