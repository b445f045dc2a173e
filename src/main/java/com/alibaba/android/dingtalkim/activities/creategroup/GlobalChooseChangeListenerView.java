package com.alibaba.android.dingtalkim.activities.creategroup;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * The create-group panel used when the user names the group while creating it and the hint about
 * members from outside the organization is on: the same panel without the recommendation status
 * line, since the name is the user's own.
 */
public class GlobalChooseChangeListenerView extends ChooseChangeListenerView {

    public GlobalChooseChangeListenerView(@NonNull Activity activity, @NonNull ViewGroup container) {
        super(activity, container, 0, true);
    }
}
