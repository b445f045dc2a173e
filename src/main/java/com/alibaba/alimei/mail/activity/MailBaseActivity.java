package com.alibaba.alimei.mail.activity;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/**
 * Base of the mail activities. One that gives a bottom-sheet param (initBottomSheetParam) is
 * shown as a sheet rising from the bottom, the given distance below the top of the screen; the
 * others are full pages (DingtalkBaseActivity applies it).
 */
public class MailBaseActivity extends DingtalkBaseActivity {
}
