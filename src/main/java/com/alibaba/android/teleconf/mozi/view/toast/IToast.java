package com.alibaba.android.teleconf.mozi.view.toast;

/** Shows the meeting's short notices. */
public interface IToast {
    void commonNotify(int resId);

    void commonNotify(String message);
}
