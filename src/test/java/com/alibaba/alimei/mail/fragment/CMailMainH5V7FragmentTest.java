/*
 * Tests the web page shown in the home Mail tab for an organisation with no mailbox, and the
 * messages it exchanges with the app on cmail_channel. Each test saves an org account with a
 * prompt page URL, builds the tab through MailInterfaceImpl inside a plain AppCompatActivity, and
 * reads the page placed in cmail_container. The web side is acted out by publishing events on the
 * channel, and answers to switchMail come back as switchMailResult events collected in results.
 * tearDown unsubscribes that listener and destroys the host.
 */
package com.alibaba.alimei.mail.fragment;

import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.alimei.cmail.impl.MailInterfaceImpl;
import com.alibaba.alimei.component.popup.CMailAccountListPopupWindowV7;
import com.alibaba.alimei.db.model.CMailAccountModel;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.MailAccountManager;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CMailMainH5V7FragmentTest {
    private static final String PROMPT_URL = "https://mail.example.com/org/open";

    private ActivityController<AppCompatActivity> host;
    private final List<JSONObject> results = new ArrayList<>();
    /**
     * Keeps only each event's data object, in arrival order.
     */
    private final IUniSubscriber resultListener = (c, event, sticky, sender, data) -> results.add(data);

    @Before
    public void setUp() {
        CMailAccountModel org = new CMailAccountModel();
        org.orgId = 7;
        org.orgName = "Example Org";
        org.promptPageUrl = PROMPT_URL;
        // Only the org fields are set. With this account alone, the tab shows the H5 page loading
        // promptPageUrl, as the offer page test checks.
        MailAccountManager.getInstance().saveAccount(org);
    }

    @After
    public void tearDown() {
        // The listener is removed even in tests that never subscribed it. host is set only by
        // openMailTab, hence the null check.
        channel().unsubscribe("switchMailResult", resultListener);
        if (host != null) {
            host.destroy();
        }
    }

    private static IUniqueChannel channel() {
        return LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("cmail_channel");
    }

    /** The home mail tab as the program makes it, shown in a plain host. */
    private Fragment openMailTab() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = host.get();
        // The tab comes from the same factory the program uses. commitNow adds it at once so its
        // view exists, and idling lets it place its child page.
        Fragment tab = new MailInterfaceImpl().createMailFragment("mail");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    private Fragment page(Fragment tab) {
        return tab.getChildFragmentManager().findFragmentById(R.id.cmail_container);
    }

    /** What the web page does: calls switchMail on the channel and listens for the answer. */
    private void pageAsksToSwitch(String email, String orgId) {
        IUniqueChannel channel = channel();
        // Subscribe before publishing so that the switchMailResult answer is caught.
        channel.subscribe("switchMailResult", false, resultListener);
        JSONObject args = new JSONObject();
        args.put("email", email);
        args.put("orgId", orgId);
        channel.publish("switchMail", false, args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageOpensTheAccountListOnce() {
        CMailMainH5V7Fragment page = (CMailMainH5V7Fragment) page(openMailTab());

        // Two requests to show the account list: the popup made by the first must still be
        // showing, and must be the same object, after the second.
        channel().publish("showOrgMailSelectPannel", false, new JSONObject());
        shadowOf(Looper.getMainLooper()).idle();
        CMailAccountListPopupWindowV7 popup = page.getAccountPopupWindow();
        channel().publish("showOrgMailSelectPannel", false, new JSONObject());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(popup.isShowing());
        assertSame(popup, page.getAccountPopupWindow());
    }

    @Test
    public void orgWithoutMailboxShowsItsOfferPage() {
        Fragment page = page(openMailTab());

        assertTrue(page instanceof CMailMainH5V7Fragment);
        WebView web = page.getView().findViewById(R.id.mail_h5_webview);
        assertEquals(PROMPT_URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pageSwitchesToAKnownMailboxAndIsToldSo() {
        CMailAccountModel mine = new CMailAccountModel();
        mine.accountName = "me@example.com";
        mine.orgId = 7;
        MailAccountManager.getInstance().saveAccount(mine);
        Fragment tab = openMailTab();

        // orgId is sent as a string. A saved address in org 7 gets success true, and the tab swaps
        // to the login page.
        pageAsksToSwitch("me@example.com", "7");

        assertEquals(1, results.size());
        assertEquals(Boolean.TRUE, results.get(0).getBoolean("success"));
        assertTrue(page(tab) instanceof CMailMainLoginV7Fragment);
    }

    @Test
    public void unknownMailboxIsRefusedAndThePageStays() {
        Fragment tab = openMailTab();

        pageAsksToSwitch("stranger@example.com", "7");
        // One unknown address, then an orgId that is not a number: each gets its own failure
        // answer, and the tab keeps the H5 page.
        pageAsksToSwitch("me@example.com", "not-a-number");

        assertEquals(2, results.size());
        assertEquals(Boolean.FALSE, results.get(0).getBoolean("success"));
        assertEquals(Boolean.FALSE, results.get(1).getBoolean("success"));
        assertTrue(page(tab) instanceof CMailMainH5V7Fragment);
    }
}
