package com.alibaba.dingtalk.cspace.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.adapters.SpaceCardHelper;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.LoginHelper;
import unnamed.R;
import unnamed.SpaceContentBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A chat's cloud file opens on the preview page, whose bottom menu sends it by mail. */
@RunWith(RobolectricTestRunner.class)
public class SpaceNewPreviewActivityTest {
    private Activity chat;

    @Before
    public void signIn() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        chat = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A file message of a chat, as the chat's sender builds it for a cloud file. */
    private static Message fileMessage(String name, String type, int permission) {
        SpaceDo file = new SpaceDo();
        file.spaceId = "100";
        file.fileId = "200";
        file.fileName = name;
        file.fileType = type;
        java.util.Map<String, String> values = SpaceContentBuilder.build(file);
        // A received file message carries what the server says the user may do with the file.
        values.put("permission", String.valueOf(permission));
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        return builder.buildMessage(builder.buildCustomMessageContent(500, 500, "url", 0L, values));
    }

    /** Taps the file card: the page the chat opens for the file. */
    private Intent tapFileCard(Message message) {
        SpaceCardHelper.openFile(chat, message, null, null, null, false);
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertNotNull(opened);
        return opened;
    }

    private static TextView textNamed(View view, String title) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && title.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textNamed(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aChatFileOpensOnThePreviewPageAndIsSentByMail() {
        Intent opened = tapFileCard(fileMessage("report.pdf", "pdf", SpaceDo.PERMISSION_FULL));
        assertEquals(SpaceNewPreviewActivity.class.getName(), opened.getComponent().getClassName());
        SpaceNewPreviewActivity page = Robolectric.buildActivity(SpaceNewPreviewActivity.class, opened).setup().get();
        shadowOf(page.getMainLooper()).idle();
        assertEquals("report.pdf", page.titleView.getText().toString());

        // The space server is absent: the test answers the file-info request for it, with the
        // actions the server allows on the file.
        DentryModel file = page.dentryModel;
        file.setMenuActions("[\"action_file_download\",\"action_file_favorite\",\"action_file_send_mail\"]");
        page.showInfoFileResult(106, null);
        shadowOf(page.getMainLooper()).idle();

        // The bar holds the download; the file's other menus are behind the page's "more".
        assertEquals(View.VISIBLE, page.moreButton.getVisibility());
        page.moreButton.performClick();
        shadowOf(page.getMainLooper()).idle();
        TextView mail = textNamed(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                page.getString(R.string.space_mail_send_files));
        assertNotNull(mail);
        mail.performClick();
        shadowOf(page.getMainLooper()).idle();
        Intent mailIntent = shadowOf(page).getNextStartedActivity();
        assertNotNull(mailIntent);
        assertEquals("report.pdf", mailIntent.getStringExtra("mail_subject"));
    }

    @Test
    public void aFileTheUserMayNotSeeOpensTheNoPermissionPage() {
        Intent opened = tapFileCard(fileMessage("salaries.xlsx", "xlsx", SpaceDo.PERMISSION_NONE));
        assertEquals(SpaceNoAuthActivity.class.getName(), opened.getComponent().getClassName());
        SpaceNoAuthActivity page = Robolectric.buildActivity(SpaceNoAuthActivity.class, opened).setup().get();
        assertEquals("salaries.xlsx", page.getSupportActionBar().getTitle().toString());
    }
}
