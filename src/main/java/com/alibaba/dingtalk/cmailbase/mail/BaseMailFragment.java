package com.alibaba.dingtalk.cmailbase.mail;

import androidx.fragment.app.Fragment;

/**
 * Base of the mail module's fragments shown as the home screen's mail tab.
 */
public abstract class BaseMailFragment extends Fragment {
    /** Handles the back key; returns true when the fragment used it (e.g. to leave a sub-page). */
    public abstract boolean onBackPressed();
}
