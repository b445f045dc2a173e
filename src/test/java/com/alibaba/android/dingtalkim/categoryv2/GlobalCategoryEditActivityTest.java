/*
 * Drives GlobalCategoryEditActivity under Robolectric, mostly in create mode. Before each test,
 * setup clears ChannelUtils' cached channel by reflection and writes CHANNEL=global into the app's
 * meta-data. It then sets the remote switch in the gaea_config_local preferences, signs in, and
 * creates a group, idling the main looper so the creation callback can deliver it. Each
 * create-mode test opens the page and reads the seed the page wrote into its own intent. It then
 * sends the picker's local broadcast carrying a seed and the group, and counts rows through the
 * page's RecyclerView adapter. A broadcast with a foreign seed must leave the list unchanged, and
 * edit mode without a category must close the page.
 */
package com.alibaba.android.dingtalkim.categoryv2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ChannelUtils;
import unnamed.LoginHelper;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The category page in create mode, filled through the chat picker's broadcast. */
@RunWith(RobolectricTestRunner.class)
public class GlobalCategoryEditActivityTest {
    /**
     * The group created in setup, which every pick broadcast carries as its one recipient.
     */
    private Conversation group;

    /** The channel is read once per process: forget what was read before and after these tests. */
    @Before
    @After
    public void forgetTheChannel() throws Exception {
        // Setting the static cache to null makes the next read go back to the package meta-data.
        // Because this also runs after each test, the global value set here does not stay cached
        // for later tests in the same process.
        java.lang.reflect.Field channel = ChannelUtils.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, null);
    }

    @Before
    public void signInWithAGroup() {
        Context app = RuntimeEnvironment.getApplication();
        // The category pages belong to the global edition, and their remote switch is on.
        Bundle meta = new Bundle();
        meta.putString("CHANNEL", "global");
        // The channel comes from the application meta-data key CHANNEL, so it is written onto the
        // package info that Robolectric keeps for this app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        // commit() writes synchronously, so the switch is stored before any page is opened.
        app.getSharedPreferences("gaea_config_local", Context.MODE_PRIVATE).edit()
                .putString("im/enable_global_category_ui_v2_android", "true").commit();
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        AtomicReference<Conversation> created = new AtomicReference<>();
        // Type 2 with members 7001 and 7002 makes the group. The callback arrives through the main
        // looper, which is why the looper is idled before the reference is read.
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                created.set(conversation);
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation conversation, int progress) {
            }
        }, "Design group", null, null, 2, 7001L, 7002L);
        shadowOf(Looper.getMainLooper()).idle();
        group = created.get();
        // Setup fails here if creation reported an exception, because onException leaves the
        // reference empty.
        assertNotNull(group);
    }

    private static GlobalCategoryEditActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume. The idle then runs work the
        // page posted, such as loading its list, before any rows are counted.
        GlobalCategoryEditActivity page = Robolectric.buildActivity(GlobalCategoryEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static int rows(GlobalCategoryEditActivity page) {
        RecyclerView list = page.findViewById(R.id.global_category_edit_list);
        return list.getAdapter().getItemCount();
    }

    /** The broadcast the picker sends back for the page with this seed. */
    private void pick(long seed) {
        // Wraps the group as a picker recipient and sends it on the local broadcast manager, under
        // the action and extra keys the page listens for. Delivery is posted, so the looper is
        // idled before returning, and callers can assert right after.
        ArrayList<MessageRecipientDataObject> picked = new ArrayList<>();
        picked.add(MessageRecipientDataObject.fromConversation(DingtalkConversation.castToDisplay(group)));
        Intent result = new Intent("intent_action_forward_pick_data");
        result.putExtra("intent_key_menu_seed", seed);
        result.putParcelableArrayListExtra("intent_key_forward_pick_data", picked);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickedGroupJoinsTheNewCategory() {
        GlobalCategoryEditActivity page = open(new Intent(RuntimeEnvironment.getApplication(), GlobalCategoryEditActivity.class));
        int before = rows(page);
        // Opened without a seed extra, the page must have generated a non-zero seed and stored it
        // in its intent; only broadcasts carrying that seed are meant for it.
        long seed = page.getIntent().getLongExtra("global_category_edit_seed", 0L);
        assertTrue(seed != 0L);

        pick(seed);

        // One picked group adds exactly one row.
        assertEquals(before + 1, rows(page));
    }

    @Test
    public void aPickForAnotherPageIsIgnored() {
        GlobalCategoryEditActivity page = open(new Intent(RuntimeEnvironment.getApplication(), GlobalCategoryEditActivity.class));
        int before = rows(page);
        long seed = page.getIntent().getLongExtra("global_category_edit_seed", 0L);

        // seed + 1 always differs from seed, even on overflow, so this broadcast belongs to some
        // other page.
        pick(seed + 1);

        assertEquals(before, rows(page));
    }

    @Test
    public void editingWithoutACategoryClosesThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlobalCategoryEditActivity.class);
        // Mode 1 is edit mode. No category extra is given, so the page finishes during setup.
        intent.putExtra("global_category_edit_mode", 1);

        GlobalCategoryEditActivity page = open(intent);

        assertTrue(page.isFinishing());
    }
}
