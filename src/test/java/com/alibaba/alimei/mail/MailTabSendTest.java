/*
 * Drives the Mail tab end to end under Robolectric. It starts with a refused login to an unknown
 * address, then logs in, composes and sends a mail through the quick compose page, and ends that
 * login so a second account can sign in and find the mail in its list. Each test gets a new
 * MailTabFixture in setUp and closes it in tearDown.
 */
package com.alibaba.alimei.mail;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.alimei.mail.activity.QuickMailComposeActivity;
import com.alibaba.alimei.mail.fragment.CMailMainLoginV7Fragment;
import com.alibaba.alimei.mail.fragment.maillist.CMailMainV7Fragment;
import com.alibaba.alimei.sdk.db.LocalMailStore;
import com.alibaba.alimei.sdk.model.FolderModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AccountLoginHandler;
import unnamed.R;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MailTabSendTest {
    private MailTabFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new MailTabFixture("");
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    @Test
    public void mailSentToTheOtherAccountIsInItsInboxOnceSignedIn() throws Exception {
        fixture.openMailTab();
        // The first address is refused with a "No mailbox" error rather than a password error, and
        // the same form then takes Ann's real login.
        fixture.logIn("nobody@example.com", "ann-pw");
        TextView error = fixture.page().getView().findViewById(R.id.cmail_login_error);
        assertTrue(error.getText().toString().contains("No mailbox nobody@example.com"));
        fixture.logIn(MailTabFixture.ANN, "ann-pw");

        fixture.page().getView().findViewById(R.id.cmail_new_mail).performClick();
        // The new-mail button starts the compose page from the home activity instead of showing it
        // in place. So the test takes the started intent from the shadow and builds that activity
        // itself, keeping whatever extras the tab put in.
        Intent compose = shadowOf(fixture.home()).getNextStartedActivity();
        QuickMailComposeActivity editor = Robolectric.buildActivity(QuickMailComposeActivity.class, compose).setup().get();
        ((EditText) editor.findViewById(R.id.cmail_compose_to)).setText(MailTabFixture.BOB);
        ((EditText) editor.findViewById(R.id.cmail_compose_subject)).setText("Lunch at noon");
        ((EditText) editor.findViewById(R.id.cmail_compose_body)).setText("See you there");
        editor.findViewById(R.id.cmail_compose_send).performClick();
        // Sending completes only after the fixture lets pending work run. Then the compose page is
        // finishing and Ann's outbox is empty, so the mail has not stayed queued.
        MailTabFixture.settle();
        assertTrue(editor.isFinishing());
        LocalMailStore store = LocalMailStore.getInstance();
        assertTrue(store.getFolderMails(MailTabFixture.ANN,
                store.getFolderByType(MailTabFixture.ANN, FolderModel.TYPE_OUTBOX).id).isEmpty());

        // Ann's mail login ends on this device; the Mail tab asks for a login again, and Bob logs in.
        AccountLoginHandler.cleanupAccount(MailTabFixture.ANN);
        // With Ann's account cleaned up, reopening the tab falls back to the login page. Bob's
        // login switches it to the mail list, where the subject sent above must appear.
        assertTrue(fixture.openMailTab() instanceof CMailMainLoginV7Fragment);
        fixture.logIn(MailTabFixture.BOB, "bob-pw");
        assertTrue(fixture.page() instanceof CMailMainV7Fragment);
        assertTrue(fixture.shows("Lunch at noon"));
    }
}
