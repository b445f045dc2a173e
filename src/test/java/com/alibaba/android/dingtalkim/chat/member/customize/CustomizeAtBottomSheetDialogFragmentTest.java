/*
 * Exercises CustomizeAtBottomSheetDialogFragment, the @ sheet that loads a member page into a
 * WebViewWrapper. show() hosts the sheet in a bare AppCompatActivity with the arguments the chat
 * input passes: an optional conversation id, the @ seed, the identity and the org id. It also
 * passes a dismiss callback that records a fall-back. The tests check the asset URL loaded and the
 * JavaScript setting, and that a sheet with no conversation id removes itself and calls the
 * callback. They also check that CustomizeAtDataSource.insertAtSpans, using the pending entry that
 * showing registered for the conversation, sends one ACTION_INSERT_AT local broadcast with user
 * identities and no role list.
 */
package com.alibaba.android.dingtalkim.chat.member.customize;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.FlashMinutesTrackInfo;
import unnamed.IntentFactory;
import unnamed.PendingDialogHolder;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat's customized @ sheet: its member page runs in a page of the page runtime. */
@RunWith(RobolectricTestRunner.class)
public class CustomizeAtBottomSheetDialogFragmentTest {

    /** Shows the sheet as the chat input's @ watcher does, with its arguments. */
    private static CustomizeAtBottomSheetDialogFragment show(String cid, Runnable onFallback) {
        // Any AppCompatActivity can host the sheet, since only its support fragment manager is
        // used.
        AppCompatActivity chat = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle args = new Bundle();
        // Leaving out conversation_id is the fall-back case.
        if (cid != null) {
            args.putString("conversation_id", cid);
        }
        args.putLong("intent_key_at_seed", 7L);
        args.putString("activity_identify", "ACTIVITY_IDENTIFY_AT");
        args.putLong("intent_key_customize_at_org_id", 5L);
        CustomizeAtBottomSheetDialogFragment sheet = CustomizeAtBottomSheetDialogFragment.Companion.newInstance(args);
        sheet.setDismissCallback(onFallback);
        sheet.show(chat.getSupportFragmentManager(), "CustomizeAtBottomSheetDialogFragment");
        // Showing a DialogFragment commits a fragment transaction. Idling runs it, so the dialog
        // and its runtime page exist before the caller looks at them.
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    @Test
    public void theMemberPageLoadsInARuntimePage() {
        AtomicBoolean fellBack = new AtomicBoolean();
        CustomizeAtBottomSheetDialogFragment sheet = show("group:1", () -> fellBack.set(true));

        ViewGroup container = sheet.getDialog().findViewById(R.id.customize_at_webview_container);
        // Exactly one child: the runtime page the sheet added to its container.
        assertEquals(1, container.getChildCount());
        WebViewWrapper page = (WebViewWrapper) container.getChildAt(0);
        String url = shadowOf(page.getCoreView()).getLastLoadedUrl();
        // The conversation id is URL-encoded in the query, so "group:1" becomes "group%3A1". The
        // org_id of 5 comes from the intent_key_customize_at_org_id argument.
        assertEquals("file:///android_asset/member-mention-mobile/index.html?cid=group%3A1&org_id=5", url);
        assertTrue(page.getCoreView().getSettings().getJavaScriptEnabled());
        assertFalse(fellBack.get());
    }

    @Test
    public void withoutAConversationTheSheetFallsBackToTheAtPage() {
        AtomicBoolean fellBack = new AtomicBoolean();
        CustomizeAtBottomSheetDialogFragment sheet = show(null, () -> fellBack.set(true));

        // With no conversation id, the callback has already run during show and the fragment is no
        // longer added.
        assertTrue(fellBack.get());
        assertFalse(sheet.isAdded());
    }

    @Test
    public void aPickedMemberWhoHoldsARoleIsMentionedAsTheMember() {
        show("group:1", null);
        // The page's rows carry the member's role (id 3) for its label, as queryLocalMembers sends them.
        PendingDialogHolder.INSTANCE.getPendingByCid("group:1").setNameMap(Collections.singletonMap(3L, "Designers"));
        // Records every local ACTION_INSERT_AT broadcast, so the test can count them and read
        // their extras.
        List<Intent> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter(IntentFactory.ACTION_INSERT_AT));
        // The picked row: 2002 is the uid expected back in the broadcast, and the start time of 3
        // matches the role id labelled in the name map above.
        FlashMinutesTrackInfo ann = new FlashMinutesTrackInfo();
        ann.setCreateTime(2002L);
        ann.setBizId("Ann");
        ann.setStartTime(3L);
        AtomicBoolean inserted = new AtomicBoolean();
        CustomizeAtDataSource.INSTANCE.insertAtSpans("group:1", Collections.singletonList(ann), "page", new ApiEventListener<Void>() {
            @Override
            public void onDataReceived(Void data) {
                inserted.set(true);
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
        // The insert completes through the main looper, so the looper is idled before the listener
        // flag and the recorded broadcasts are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(inserted.get());
        assertEquals(1, sent.size());
        ArrayList<UserIdentityObject> users = sent.get(0).getParcelableArrayListExtra("choose_user_identities");
        assertEquals(1, users.size());
        assertEquals(2002L, users.get(0).uid);
        // Although the member holds a named role, the broadcast mentions only the member: there is
        // no role list extra.
        assertNull(sent.get(0).getParcelableArrayListExtra("choose_role_list"));
    }
}
