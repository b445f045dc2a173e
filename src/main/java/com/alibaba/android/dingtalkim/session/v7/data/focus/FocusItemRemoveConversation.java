package com.alibaba.android.dingtalkim.session.v7.data.focus;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.session.v7.holder.focus.FocusItemImageHolder;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.SessionWarmupManager;

/** The remove cell: a tap lists the focus people, and the one picked leaves them. */
public class FocusItemRemoveConversation extends FocusItemBaseConversation {

    private final List<UserProfileObject> focusUsers;

    public FocusItemRemoveConversation(List<UserProfileObject> focusUsers) {
        this.focusUsers = focusUsers == null ? new ArrayList<>() : new ArrayList<>(focusUsers);
    }

    @Override
    public CharSequence getImageText(Activity activity) {
        return "\u2212";
    }

    @Override
    public CharSequence getLabel(Activity activity) {
        return activity.getString(R.string.im_session_focus_remove);
    }

    @Override
    public void onItemClick(Activity activity, FocusItemImageHolder holder) {
        if (focusUsers.isEmpty()) {
            DtToastTool.show(ResourceUtils.getString(R.string.im_session_focus_remove_none), 0);
            return;
        }
        CharSequence[] names = new CharSequence[focusUsers.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = new FocusItemUserConversation(focusUsers.get(i), null).getLabel(activity);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.im_session_focus_remove_title)
                .setItems(names, (dialog, which) -> SessionWarmupManager.getInstance().removeFocusUser(focusUsers.get(which).uid))
                .show();
    }
}
