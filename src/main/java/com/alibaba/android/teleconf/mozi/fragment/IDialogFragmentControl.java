package com.alibaba.android.teleconf.mozi.fragment;

/** A dialog fragment that the content fragment inside it can close. */
public interface IDialogFragmentControl {
    void dismissDialogFragment();
}
