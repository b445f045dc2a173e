package com.alibaba.android.user;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

/**
 * Base of the user module's fragments: the loading dialog is the host screen's, and
 * isDestroyed tells whether the fragment can no longer show anything.
 */
public class UserBaseFragment extends DingtalkBaseFragment {

    /** True once the fragment is detached or its screen is finishing or gone. */
    public boolean isDestroyed() {
        Activity activity = getActivity();
        return !isAdded() || activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public void showLoadingDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof DingtalkBaseActivity && !isDestroyed()) {
            ((DingtalkBaseActivity) activity).showLoadingDialog();
        }
    }

    public void dismissLoadingDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) activity).dismissLoadingDialog();
        }
    }
}
