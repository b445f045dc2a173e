package com.alibaba.lightapp.runtime.plugin.exclusive.helper;

import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.plugin.AudioManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The exclusive page API's audio: what a page hears when it plays or stops wrongly. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordHelperTest {
    @Test
    public void stoppingWithoutARecordingAndPlayingNothingAreErrors() throws Exception {
        List<ActionResponse> answers = new ArrayList<>();
        PluginCallback callback = (response, id) -> answers.add(response);
        AudioManager manager = new AudioManager();

        new AudioRecordHelper().executeStopRecord(manager, callback, "stop");
        AudioPlayHelper.executePlayAudio(new JSONObject(), manager, callback, "play");

        assertEquals(ActionResponse.Status.ERROR, answers.get(0).status);
        assertEquals("no recording", new JSONObject((String) answers.get(0).result).getString("errmsg"));
        assertEquals("url is empty", new JSONObject((String) answers.get(1).result).getString("errmsg"));
        assertEquals(-1, new JSONObject((String) answers.get(1).result).getInt("errcode"));
    }
}
