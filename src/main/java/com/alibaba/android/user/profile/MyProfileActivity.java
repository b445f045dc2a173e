/*
 * Hosts MyProfileFragment in a FrameLayout built in code and given the fragment_container id, and
 * sets the page title on the action bar.
 */
package com.alibaba.android.user.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.profile.fragment.MyProfileFragment;

import unnamed.R;

/**
 * The "my information" page (route page/personal_info): the signed-in user's own profile,
 * shown by MyProfileFragment.
 */
public class MyProfileActivity extends UserBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        mActionBar.setTitle(R.string.dt_personal_info_title);
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, and replacing it again would create a second instance. commitNow attaches it
        // before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new MyProfileFragment())
                    .commitNow();
        }
    }
}
