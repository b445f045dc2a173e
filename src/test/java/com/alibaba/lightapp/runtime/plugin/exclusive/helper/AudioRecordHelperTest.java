/*
 * Checks the errors the audio helpers send when nothing is recording or no url is given, and the
 * listener events of a file played to its end. Robolectric's shadow media player stands in for the
 * device player. Errors are collected through a PluginCallback lambda and their results parsed as
 * JSON strings, while playback events are recorded as strings in the order they arrive.
 */
package com.alibaba.lightapp.runtime.plugin.exclusive.helper;

import com.alibaba.doraemon.audio.OnPlayListener;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.plugin.AudioManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/** The exclusive page API's audio: what a page hears when it plays or stops wrongly. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordHelperTest {
    @Test
    public void stoppingWithoutARecordingAndPlayingNothingAreErrors() throws Exception {
        List<ActionResponse> answers = new ArrayList<>();
        // Answers arrive in call order: index 0 for the stop, index 1 for the play.
        PluginCallback callback = (response, id) -> answers.add(response);
        AudioManager manager = new AudioManager();

        // A fresh AudioManager has never started recording, so there is nothing to stop.
        new AudioRecordHelper().executeStopRecord(manager, callback, "stop");
        // An empty args object carries no url at all.
        AudioPlayHelper.executePlayAudio(new JSONObject(), manager, callback, "play");

        assertEquals(ActionResponse.Status.ERROR, answers.get(0).status);
        // The result is a JSON string rather than an object, so it is parsed before errmsg is
        // read.
        assertEquals("no recording", new JSONObject((String) answers.get(0).result).getString("errmsg"));
        assertEquals("url is empty", new JSONObject((String) answers.get(1).result).getString("errmsg"));
        assertEquals(-1, new JSONObject((String) answers.get(1).result).getInt("errcode"));
    }

    @Test
    public void anAudioPlayedToItsEndReportsItsLengthAndCompletion() {
        // As on a device, a released player throws when it is asked for its duration.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // Every source is reported as 1000 ms long, with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<String> heard = new ArrayList<>();
        // The path need not exist, because the media info provider answers for any source.
        new AudioManager().play("/sdcard/voice.amr", new OnPlayListener() {
            @Override
            public void onRequestStart(String url) {
            }

            @Override
            public void onProgressListener(String url, int position, int duration) {
                heard.add(position + "/" + duration);
            }

            @Override
            public void onPlayStateListener(String url, int state) {
                heard.add("state " + state);
            }

            @Override
            public void onRequestFinsh(String url, int code) {
            }

            @Override
            public void onPlayErrorListener(String url, int code, String errorMsg) {
                heard.add("error " + code);
            }
        });
        // Two seconds of idling covers the 1000 ms track, so playback reaches its end and
        // completion is reported.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // Exactly three events: playing, one progress report of 1000 out of 1000, then completed;
        // any extra progress or error event would break the list equality.
        assertEquals(Arrays.asList("state " + AudioManager.STATE_PLAYING, "1000/1000",
                "state " + AudioManager.STATE_COMPLETED), heard);
    }
}
