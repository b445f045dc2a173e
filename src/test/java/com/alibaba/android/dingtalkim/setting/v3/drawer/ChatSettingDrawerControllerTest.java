/*
 * Builds a group settings drawer on a bare activity with the group workbench switch off, and
 * checks that no view anywhere in the content shows the workbench row's text. The switch is set
 * before the drawer exists, and the drawer is then initialized, bound to a freshly created group
 * and opened, in that order.
 */
package com.alibaba.android.dingtalkim.setting.v3.drawer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.LoginHelper;
import unnamed.R;

import static org.junit.Assert.assertNull;

/** A group's settings drawer lists the modules' settings rows (the workbench row, from the home: ChatSettingsFromHomeTest). */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingDrawerControllerTest {

    /**
     * Signs in as uid 42 and creates a type-2 conversation with the signed-in user and two others.
     * Idling the main looper lets a posted onSuccess fill the holder before it is read; the result
     * is null if creation failed.
     */
    private static Conversation group() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        final Conversation[] made = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                made[0] = result;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, "Plover group", null, null, 2, 42L, 9901L, 9902L);
        ShadowLooper.idleMainLooper();
        return made[0];
    }

    /**
     * Unlike SessionListScreen.withText this ignores visibility, so the null check below also
     * rules out a hidden workbench row.
     */
    private static TextView textNamed(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textNamed(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void withTheWorkbenchSwitchOffTheSettingsHaveNoWorkbenchRow() {
        // Set before the drawer is built, so the drawer reads it when it adds its rows.
        GaeaConfigInterface.getInstance().updateSwitch("im", "group_work_bench_0506_android", false, null);
        AppCompatActivity chat = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ChatSettingDrawerController drawer = new ChatSettingDrawerController(chat);
        drawer.initialize();
        drawer.bindConversation(group());
        drawer.open();
        // The expected text comes from the string resource, so the check follows whatever the
        // locale resolves it to.
        assertNull(textNamed(chat.findViewById(android.R.id.content), chat.getString(R.string.dt_im_group_workbench)));
    }
}
