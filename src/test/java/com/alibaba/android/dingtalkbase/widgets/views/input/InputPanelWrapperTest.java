package com.alibaba.android.dingtalkbase.widgets.views.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older input panel as InputPanelWrapper sets it up: typing, sending and mentions. */
@RunWith(RobolectricTestRunner.class)
public class InputPanelWrapperTest {
    private InputPanelWrapper wrapper;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void aPanelOnAPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        wrapper = new InputPanelWrapper(activity, null);
        wrapper.setCallback(new InputPanelCallback() {
            @Override
            public void onClickPlusItem(int index) {
            }

            @Override
            public void onInputFocusChange(boolean hasFocus) {
            }

            @Override
            public void onSendData(String content, Map<Long, String> atUsers) {
                heard.add("send " + content + " " + atUsers);
            }

            @Override
            public void onInputAt(int position) {
                heard.add("at " + position);
            }

            @Override
            public void onInputAt() {
                heard.add("at");
            }

            @Override
            public void onDeleteAt(Map<Long, String> deleted) {
                heard.add("deleted " + deleted);
            }

            @Override
            public void onHeightChange(int height, int panelHeight) {
            }
        });
        activity.setContentView(wrapper.getView());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTypedTextTurnsMoreIntoSendAndIsSentWithItsMentions() {
        assertEquals(View.GONE, wrapper.panelView.getSendButton().getVisibility());
        EditText editText = wrapper.panelView.getSendMessageEditText();
        editText.append("Low tide at six ");
        assertEquals(View.VISIBLE, wrapper.panelView.getSendButton().getVisibility());

        editText.append("@");
        HashMap<Long, String> chosen = new HashMap<>(Collections.singletonMap(7001L, "Ada"));
        LocalBroadcastManager.getInstance(wrapper.con).sendBroadcastSync(
                new Intent("com.workapp.choose.from.ding.member").putExtra("choose_user_map", chosen));
        assertEquals("Low tide at six @Ada\u0007", wrapper.getMessageContent());

        wrapper.panelView.getSendButton().performClick();
        assertTrue(heard.contains("at"));
        assertTrue(heard.contains("send Low tide at six @Ada\u0007 {7001=Ada}"));
    }

    @Test
    public void deletingAMentionsEndTakesTheWholeMentionAndOtherwiseOneCharacter() {
        EditText editText = wrapper.panelView.getSendMessageEditText();
        editText.append("Hi ");
        wrapper.appendMentionText("@Ada\u0007", new HashMap<>(Collections.singletonMap(7001L, "Ada")));
        editText.setSelection(editText.length());
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("Hi ", wrapper.getMessageContent());

        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("Hi", wrapper.getMessageContent());
    }
}
