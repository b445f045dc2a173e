/*
 * Tests the quick compose page against the local mail store for the one account passed in the
 * launch intent. Saving puts a draft in Drafts, and a bad recipient is refused with nothing
 * queued. A send that cannot reach the server leaves the mail in the outbox, a launch with no
 * extras shows empty fields, and typed text survives recreation. Helpers open the page, fill its
 * three fields and read one folder of the account by folder type.
 */
package com.alibaba.alimei.mail.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.alimei.framework.task.TaskEngine;
import com.alibaba.alimei.sdk.db.LocalMailStore;
import com.alibaba.alimei.sdk.model.FolderModel;
import com.alibaba.alimei.sdk.model.MailSnippetModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import unnamed.CommandTask;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickMailComposeActivityTest {
    private static final String ACCOUNT = "me@example.com";

    private QuickMailComposeActivity open() {
        return start().get();
    }

    /**
     * Builds the activity with the account under the account_name extra and runs setup, so it is
     * resumed before any view is touched. The controller is returned so that a test can recreate
     * the activity.
     */
    private static ActivityController<QuickMailComposeActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickMailComposeActivity.class);
        intent.putExtra("account_name", ACCOUNT);
        return Robolectric.buildActivity(QuickMailComposeActivity.class, intent).setup();
    }

    private static String text(QuickMailComposeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(QuickMailComposeActivity activity, String to, String subject, String body) {
        ((EditText) activity.findViewById(R.id.cmail_compose_to)).setText(to);
        ((EditText) activity.findViewById(R.id.cmail_compose_subject)).setText(subject);
        ((EditText) activity.findViewById(R.id.cmail_compose_body)).setText(body);
    }

    /**
     * Finds the account's folder of the given type, then reads its mails; this relies on the store
     * already holding that folder for the account.
     */
    private static List<MailSnippetModel> folder(int type) {
        LocalMailStore store = LocalMailStore.getInstance();
        return store.getFolderMails(ACCOUNT, store.getFolderByType(ACCOUNT, type).id);
    }

    @Test
    public void savedDraftIsKeptInDrafts() {
        QuickMailComposeActivity activity = open();
        type(activity, "you@example.com", "Plan", "See you at ten");
        activity.findViewById(R.id.cmail_compose_save).performClick();
        // Idling lets the save's posted work run before Drafts is read. The body is read from the
        // full mail, because the snippet check covers only the subject.
        shadowOf(Looper.getMainLooper()).idle();

        List<MailSnippetModel> drafts = folder(FolderModel.TYPE_DRAFT);
        assertEquals(1, drafts.size());
        assertEquals("Plan", drafts.get(0).subject);
        assertEquals("See you at ten", LocalMailStore.getInstance().getMail(ACCOUNT, drafts.get(0).id).body);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void badRecipientIsRefused() {
        QuickMailComposeActivity activity = open();
        type(activity, "not-an-address", "Plan", "text");
        activity.findViewById(R.id.cmail_compose_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TextView error = activity.findViewById(R.id.cmail_compose_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The error must name the refused address, and nothing may reach the outbox.
        assertTrue(error.getText().toString().contains("not-an-address"));
        assertTrue(folder(FolderModel.TYPE_OUTBOX).isEmpty());
    }

    @Test
    public void sentMailStaysInOutboxWhenServerIsUnreachable() throws Exception {
        QuickMailComposeActivity activity = open();
        type(activity, "you@example.com", "Report", "Attached below");
        activity.findViewById(R.id.cmail_compose_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the send task has run (and failed) once the mail SDK's task thread got to a later task
        TaskEngine.getInstance().submit(null, new CommandTask() {
            @Override
            public boolean execute() {
                return true;
            }
        }).get();

        List<MailSnippetModel> outbox = folder(FolderModel.TYPE_OUTBOX);
        assertEquals(1, outbox.size());
        assertEquals("you@example.com", outbox.get(0).to.get(0).address);
        // The failed send leaves exactly one outbox mail, addressed to the typed recipient, and
        // nothing in Sent.
        assertTrue(folder(FolderModel.TYPE_SENT).isEmpty());
    }

    @Test
    public void pageOpenedWithoutExtrasShowsAnEmptyMail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickMailComposeActivity.class);
        QuickMailComposeActivity activity = Robolectric.buildActivity(QuickMailComposeActivity.class, intent).setup().get();

        // Without account_name the page still opens, with recipient and subject empty.
        assertEquals("", text(activity, R.id.cmail_compose_to));
        assertEquals("", text(activity, R.id.cmail_compose_subject));
    }

    @Test
    public void typedMailIsKeptWhenThePageIsRecreated() {
        ActivityController<QuickMailComposeActivity> controller = start();
        type(controller.get(), "you@example.com", "Plan", "See you at ten");

        // recreate destroys the activity and builds a new one from its saved state. controller.get
        // then returns the new instance, whose fields must hold what was typed.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        QuickMailComposeActivity activity = controller.get();
        assertEquals("you@example.com", text(activity, R.id.cmail_compose_to));
        assertEquals("Plan", text(activity, R.id.cmail_compose_subject));
        assertEquals("See you at ten", text(activity, R.id.cmail_compose_body));
    }
}
