/*
 * A grid cell shown as a plus. A tap fetches recent user profiles, drops those already in the
 * focus list, and offers the rest in a dialog. Picking one hands that user to the warm-up manager
 * to add. A toast appears when nobody is left, and a server error is shown when the fetch fails.
 */
package com.alibaba.android.dingtalkim.session.v7.data.focus;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.session.v7.holder.focus.FocusItemImageHolder;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.SessionWarmupManager;

/**
 * The add cell: a tap lists the people of the latest one-to-one chats that are not focus people
 * yet, and the one picked joins them.
 */
public class FocusItemAddConversation extends FocusItemBaseConversation {

    /** How many latest one-to-one chats the pick list looks at. */
    private static final int CANDIDATE_COUNT = 20;

    /**
     * Kept as passed, not copied, so the filter sees whatever the owner has put in the list by the
     * time a tap's results arrive. Null becomes an empty list.
     */
    private final List<UserProfileObject> focusUsers;

    public FocusItemAddConversation(List<UserProfileObject> focusUsers) {
        this.focusUsers = focusUsers == null ? new ArrayList<>() : focusUsers;
    }

    @Override
    public CharSequence getImageText(Activity activity) {
        return "+";
    }

    @Override
    public CharSequence getLabel(Activity activity) {
        return activity.getString(R.string.im_session_focus_add);
    }

    @Override
    public void onItemClick(final Activity activity, FocusItemImageHolder holder) {
        // Asks for 20 profiles. The pick list may hold fewer once people already in the focus list
        // are removed.
        SessionWarmupManager.getInstance().fetchUserProfiles(CANDIDATE_COUNT, new Callback<List<UserProfileObject>>() {
            @Override
            public void onSuccess(List<UserProfileObject> users) {
                final List<UserProfileObject> candidates = new ArrayList<>();
                for (UserProfileObject user : users) {
                    if (!contains(focusUsers, user.uid)) {
                        candidates.add(user);
                    }
                }
                // The activity may have closed while the fetch ran; in that case no toast or
                // dialog is shown.
                if (!DensityUtils.isActivityAlive(activity)) {
                    return;
                }
                if (candidates.isEmpty()) {
                    DtToastTool.show(ResourceUtils.getString(R.string.im_session_focus_add_none), 0);
                    return;
                }
                // Names are built in candidate order, so the dialog's which index picks the same
                // entry from candidates. For example, tapping the third name adds
                // candidates.get(2).
                CharSequence[] names = new CharSequence[candidates.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = new FocusItemUserConversation(candidates.get(i), null).getLabel(activity);
                }
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.im_session_focus_add_title)
                        .setItems(names, (dialog, which) -> SessionWarmupManager.getInstance().addFocusUser(candidates.get(which)))
                        .show();
            }

            @Override
            public void onException(String code, String reason) {
                DensityUtils.showServerError(code, reason);
            }

            @Override
            public void onProgress(List<UserProfileObject> data, int progress) {
            }
        });
    }

    /**
     * Compares uid values directly, one user at a time; an empty list never matches.
     */
    static boolean contains(List<UserProfileObject> users, long uid) {
        for (UserProfileObject user : users) {
            if (user.uid == uid) {
                return true;
            }
        }
        return false;
    }
}
