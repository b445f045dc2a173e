package com.alibaba.android.dingtalk.userbase.extensionpoint;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalk.extension.action.MenuObject;

/**
 * An entry that a module adds to the header of a person's name card (a plug-in of this type):
 * the card inflates a view for it, binds it to the profile shown and passes taps on that view to
 * it.
 */
public abstract class EpIProfileHeaderMenu implements View.OnClickListener {

    /** What an entry shows: the title and icon of a menu entry. */
    public static class HeaderMenuObject extends MenuObject {
        private static final long serialVersionUID = 1L;
    }

    /** What the card offers its entries. */
    public interface ProfileHeaderContext {
        /** A view inside the entry's own view. */
        <T extends View> T findViewById(int id);

        /** The entry's visibility changed: the card lays its entries out again. */
        void refreshVisible();

        Activity getActivity();

        void refreshUnRead();
    }

    protected ProfileHeaderContext headerContext;
    protected ProfileEntryObject profileEntry;

    public void setHeaderContext(ProfileHeaderContext context) {
        headerContext = context;
    }

    public abstract HeaderMenuObject getMenuObject();

    /** The entry's view is in place. */
    public void onViewCreated() {
    }

    /** The profile the card shows now. */
    public void bindData(ProfileEntryObject entry) {
        profileEntry = entry;
    }

    public boolean isVisible() {
        return true;
    }

    public boolean isEnabled() {
        return true;
    }
}
