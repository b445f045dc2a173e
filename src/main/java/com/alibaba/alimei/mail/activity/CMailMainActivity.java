/*
 * Hosts the mail wrapper fragment in a container. The launch intent's extras are copied into the
 * fragment's arguments, together with show_back set to true. A back press goes to the fragment
 * first; the activity handles it only when the fragment declines.
 */
package com.alibaba.alimei.mail.activity;

import android.os.Bundle;

import com.alibaba.alimei.mail.fragment.CMailMainWrapperFragment;

import unnamed.R;

/**
 * The mail screen opened from outside the mail tab: the mail page with a back button. The
 * launch extras go on to the page.
 */
public class CMailMainActivity extends MailBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmail_base_container);
        // After recreation the fragment manager restores the old fragment with its arguments, and
        // replacing it would throw away its state.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            if (getIntent() != null && getIntent().getExtras() != null) {
                args.putAll(getIntent().getExtras());
            }
            // This is put after the copied extras, so it overrides any show_back a caller sent.
            args.putBoolean("show_back", true);
            CMailMainWrapperFragment fragment = new CMailMainWrapperFragment();
            fragment.setArguments(args);
            // commitNow attaches the fragment at once, so onBackPressed can find it straight away.
            getSupportFragmentManager().beginTransaction().replace(R.id.cmail_container, fragment).commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        CMailMainWrapperFragment fragment = (CMailMainWrapperFragment) getSupportFragmentManager()
                .findFragmentById(R.id.cmail_container);
        // A true result means the fragment took the back press itself.
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
