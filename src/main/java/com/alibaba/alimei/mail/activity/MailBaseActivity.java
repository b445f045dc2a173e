package com.alibaba.alimei.mail.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkui.bottomsheet.BottomSheetInitParam;

/**
 * Base of the mail activities. One that gives a bottom-sheet param is shown as a sheet rising
 * from the bottom, the given distance below the top of the screen.
 */
public class MailBaseActivity extends DingtalkBaseActivity {
    /** The bottom-sheet look of the activity; null for a full page. */
    public BottomSheetInitParam initBottomSheetParam() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BottomSheetInitParam param = initBottomSheetParam();
        if (param != null) {
            Window window = getWindow();
            int top = Math.round(param.topOffsetDp * getResources().getDisplayMetrics().density);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.height = getResources().getDisplayMetrics().heightPixels - top;
            window.setAttributes(attributes);
        }
    }
}
