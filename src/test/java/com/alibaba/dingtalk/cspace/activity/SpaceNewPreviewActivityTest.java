package com.alibaba.dingtalk.cspace.activity;

import android.app.Activity;
import android.content.Intent;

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

import unnamed.LoginHelper;
import unnamed.SpaceContentBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A chat's cloud file the user may not see opens on the no-permission page. */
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

    @Test
    public void aFileTheUserMayNotSeeOpensTheNoPermissionPage() {
        Intent opened = tapFileCard(fileMessage("salaries.xlsx", "xlsx", SpaceDo.PERMISSION_NONE));
        assertEquals(SpaceNoAuthActivity.class.getName(), opened.getComponent().getClassName());
        SpaceNoAuthActivity page = Robolectric.buildActivity(SpaceNoAuthActivity.class, opened).setup().get();
        assertEquals("salaries.xlsx", page.getSupportActionBar().getTitle().toString());
    }
}
