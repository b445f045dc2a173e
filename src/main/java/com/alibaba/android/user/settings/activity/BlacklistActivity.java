/*
 * Hosts a fragment that lists blocked users and feeds it from local broadcasts. onCreate reuses a
 * fragment restored into the container or adds a new one, then registers one receiver for four
 * actions: a contact-picker result, delete and unblock, plain delete, and add item. A picker
 * result fetches the chosen user's profile asynchronously and adds it unless that uid is already
 * listed. The other actions hand an id, a list position or a profile straight to the fragment, and
 * the receiver is unregistered in onDestroy.
 */
package com.alibaba.android.user.settings.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.settings.fragment.BlacklistFragment;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;

import java.util.List;

import unnamed.R;

public class BlacklistActivity extends DingtalkBaseActivity {
    public LocalBroadcastManager localBroadcastManager;

    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive after destruction are dropped, so no fragment call runs for a
            // destroyed activity.
            if (isDestroyed()) {
                return;
            }

            if ("com.workapp.choose.people.from.contact".equals(intent.getAction())) {//添加黑名单成员
                String identify = intent.getStringExtra("activity_identify");
                // Only picker results tagged with this screen's identify value are handled, since
                // other screens may use the same picker action.
                if (!"IDENTIFIY_BLACK_LIST".equals(identify)) {
                    return;
                }

                // Only the first selected identity is used, and any further selections are
                // ignored.
                List<UserIdentityObject> selectedContacts = intent.getExtras().getParcelableArrayList("choose_user_identities");
                if (selectedContacts != null && selectedContacts.size() > 0) {

                    UserIdentityObject identityObject = selectedContacts.get(0);
                    if (identityObject == null) {
                        return;
                    }

                    // A duplicate is detected by comparing uids against the fragment's current
                    // list.
                    if (isAlreadyBlacklisted(BlacklistActivity.this, identityObject)) {
                        return;
                    }

                    if (getBlacklistFragment(BlacklistActivity.this) != null) {
                        // On success the profile is added to the fragment, while errors and
                        // progress are ignored. The fragment is looked up again at delivery rather
                        // than captured here.
                        ApiEventListener apiEventListener = new ApiEventListener<UserProfileObject>() {
                            @Override
                            public void onDataReceived(UserProfileObject userProfileObject) {
                                getBlacklistFragment(BlacklistActivity.this).addBlacklistUser(userProfileObject);
                            }

                            @Override
                            public void onException(String s, String s1) {

                            }

                            @Override
                            public void onProgress(Object o, int i) {

                            }
                        };

                        // fetchUserProfile gets the listener wrapped by the event butler and tied
                        // to this activity, not the raw listener.
                        ApiEventListener apiEventListener1 = ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                                .newCallback(apiEventListener, ApiEventListener.class, BlacklistActivity.this);
                        ContactInterface.getInstance().fetchUserProfile(identityObject.uid, apiEventListener1);
                    }
                }
            } else if ("com.workapp.black.list.item.delete.and.unblacking".equals(intent.getAction())) {//删除黑名单列表元素并取消拉黑
                // Missing extras default both the user id and the position to -1, and the fragment
                // receives them unchanged.
                long userId = intent.getLongExtra("user_id", -1L);
                int listPosition = intent.getIntExtra("list_view_position", -1);
                if (getBlacklistFragment(BlacklistActivity.this) != null) {
                    getBlacklistFragment(BlacklistActivity.this).removeAndUnblock(userId, listPosition);
                }
            } else if ("com.workapp.black.list.item.delete".equals(intent.getAction())) {//删除黑名单列表元素
                int listPosition = intent.getIntExtra("list_view_position", -1);
                if (getBlacklistFragment(BlacklistActivity.this) != null) {
                    getBlacklistFragment(BlacklistActivity.this).removeItem(listPosition);
                }
            } else if ("com.workapp.black.list.item.add".equals(intent.getAction())) {//添加黑名单列表元素
                // The add action needs extras. Only the first profile in the list is added,
                // through addBlacklistItem rather than the addBlacklistUser used by the picker
                // path.
                if (intent.getExtras() == null) {
                    return;
                }

                List<UserProfileObject> userProfileObjects = intent.getExtras().getParcelableArrayList("profile");
                if (userProfileObjects != null && userProfileObjects.size() > 0) {
                    UserProfileObject profileObject = userProfileObjects.get(0);
                    if (profileObject == null) {
                        return;
                    }

                    if (getBlacklistFragment(BlacklistActivity.this) != null) {
                        getBlacklistFragment(BlacklistActivity.this).addBlacklistItem(profileObject);
                    }
                }
            }
        }
    };

    /**
     * Null until onCreate assigns it; isUserBlacklisted treats null as not listed, and the
     * receiver skips its fragment calls.
     */
    public BlacklistFragment blacklistFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_attendance_list);
        mActionBar.setTitle(R.string.black_list_title);
        // After a configuration change the fragment manager restores the fragment into the
        // container, and reusing it avoids stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.ll_content) instanceof BlacklistFragment) {
            blacklistFragment = (BlacklistFragment) getSupportFragmentManager().findFragmentById(R.id.ll_content);
        } else {
            addBlacklistFragment();
        }
        registerBroadcastReceivers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (localBroadcastManager != null && broadcastReceiver != null) {
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * A new fragment is added and committed when onCreate finds none restored.
     */
    public final void addBlacklistFragment() {
        blacklistFragment = new BlacklistFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.ll_content, blacklistFragment);
        // commit schedules the transaction rather than running it at once, so the fragment may not
        // be attached yet when the receivers are registered.
        fragmentTransaction.commit();
    }

    public final void registerBroadcastReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.workapp.choose.people.from.contact");
        intentFilter.addAction("com.workapp.black.list.item.delete.and.unblacking");
        intentFilter.addAction("com.workapp.black.list.item.add");
        intentFilter.addAction("com.workapp.black.list.item.delete");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * A linear scan by uid that skips null entries; a null or empty list gives false.
     */
    public final boolean isUserBlacklisted(UserIdentityObject identityObject) {
        if (blacklistFragment == null) {
            return false;
        }
        List<UserProfileObject> blackList = blacklistFragment.getBlacklist();
        if (blackList != null && blackList.size() > 0) {
            for (UserProfileObject profileObject : blackList) {
                if (profileObject != null && profileObject.uid == identityObject.uid) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Static bridge that the anonymous receiver uses to reach instance state.
     */
    public static boolean isAlreadyBlacklisted(BlacklistActivity blacklistActivity, UserIdentityObject identityObject) {
        return blacklistActivity.isUserBlacklisted(identityObject);
    }

    public static BlacklistFragment getBlacklistFragment(BlacklistActivity blacklistActivity) {
        return blacklistActivity.blacklistFragment;
    }
}
