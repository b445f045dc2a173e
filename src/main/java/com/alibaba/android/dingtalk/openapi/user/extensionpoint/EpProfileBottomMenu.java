package com.alibaba.android.dingtalk.openapi.user.extensionpoint;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalk.extension.action.MenuObject;
import com.alibaba.android.dingtalk.userbase.extensionpoint.ProfileEntryObject;

/**
 * An entry that a module adds to the bottom menu of a person's page (a plug-in of this type): it
 * is bound to the profile shown, says whether it shows and may be used, and handles a tap.
 */
public abstract class EpProfileBottomMenu implements View.OnClickListener {

    /** What the page offers its entries. */
    public interface ProfileBottomContext {
        Activity getActivity();
    }

    protected ProfileBottomContext bottomContext;
    protected ProfileEntryObject profileEntry;

    public void setBottomContext(ProfileBottomContext context) {
        bottomContext = context;
    }

    /** The profile the page shows now. */
    public void bindData(ProfileEntryObject entry) {
        profileEntry = entry;
    }

    public abstract MenuObject getMenuObject();

    public boolean isVisible() {
        return true;
    }

    public boolean isEnabled() {
        return true;
    }

    /** The page goes away: release what the entry holds. */
    public void destroy() {
        bottomContext = null;
    }
}
