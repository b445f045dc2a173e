/*
 * Shows a no-access screen and, when the launching intent carries a non-empty "file_name" extra,
 * uses it as the action bar title. onCreate first offers the call to the patch hook and does
 * nothing else if the hook takes it.
 */
package com.alibaba.dingtalk.cspace.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.R;

public class SpaceNoAuthActivity extends DingtalkBaseActivity {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Hot-patch hook: hand the call to an installed patch if there is one
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1950645520")) {
            iSurgeon.surgeon$dispatch("-1950645520", new Object[]{this, savedInstanceState});
            // Returning here skips super.onCreate and the layout, so the patch must do both.
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_no_auth);
        String fileName;
        if (getIntent() != null) {
            fileName = getIntent().getStringExtra("file_name");
            // A missing or empty extra keeps the default title.
            if (!TextUtils.isEmpty(fileName)) {
                this.mActionBar.setTitle(fileName);
            }
        }
    }
}
