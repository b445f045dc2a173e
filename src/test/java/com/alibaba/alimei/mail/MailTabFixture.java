package com.alibaba.alimei.mail;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.alimei.framework.task.TaskEngine;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.user.login.change.model.LoginRecordObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import unnamed.CommandTask;
import unnamed.LoginHelper;
import unnamed.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * The mail server's accounts file (named by "mailserver.file", as the README says) and the home's
 * Mail tab, used by taps.
 */
final class MailTabFixture {
    static final String ANN = "ann@example.com";
    static final String BOB = "bob@example.com";

    private final File serverFile;
    private ActivityController<HomeActivity> home;

    /** Adds Ann (password "ann-pw") and Bob ("bob-pw") to the mail server, Ann's inbox holding the mails given. */
    MailTabFixture(String annInbox) throws IOException {
        serverFile = File.createTempFile("mailserver", ".json");
        String json = "{\"accounts\": [{\"address\": \"" + ANN + "\", \"password\": \"ann-pw\","
                + " \"folders\": {\"inbox\": [" + annInbox + "]}},"
                + " {\"address\": \"" + BOB + "\", \"password\": \"bob-pw\"}]}";
        Files.write(serverFile.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("mailserver.file", serverFile.getPath());
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
    }

    void close() {
        closeHome();
        System.clearProperty("mailserver.file");
        serverFile.delete();
    }

    /** Starts the home and taps its Mail tab; returns the page the tab shows. */
    Fragment openMailTab() throws Exception {
        closeHome();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        ViewGroup tabBar = home.get().findViewById(R.id.home_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            if ("Mail".contentEquals(((TextView) tabBar.getChildAt(i)).getText())) {
                tabBar.getChildAt(i).performClick();
            }
        }
        settle();
        return page();
    }

    HomeActivity home() {
        return home.get();
    }

    private void closeHome() {
        if (home != null) {
            home.pause().stop().destroy();
            home = null;
        }
    }

    /** The page the Mail tab shows now. */
    Fragment page() {
        Fragment tab = home.get().getSupportFragmentManager().findFragmentById(R.id.home_content);
        return tab.getChildFragmentManager().findFragmentById(R.id.cmail_container);
    }

    /** Fills the login form and taps its button. */
    void logIn(String address, String password) throws Exception {
        View form = page().getView();
        ((EditText) form.findViewById(R.id.cmail_login_account)).setText(address);
        ((EditText) form.findViewById(R.id.cmail_login_password)).setText(password);
        form.findViewById(R.id.cmail_login_button).performClick();
        settle();
    }

    /** Whether the page shows the text (every row of its lists laid out). */
    boolean shows(String text) {
        View content = home.get().findViewById(R.id.home_content);
        layOutAllRows(content);
        ArrayList<View> found = new ArrayList<>();
        content.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static void layOutAllRows(View view) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getWidth(), 100_000);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                layOutAllRows(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Lets the mail SDK's task thread, then the main thread, finish what they were handed (a few rounds). */
    static void settle() throws Exception {
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            TaskEngine.getInstance().submit(null, new CommandTask() {
                @Override
                public boolean execute() {
                    return true;
                }
            }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
