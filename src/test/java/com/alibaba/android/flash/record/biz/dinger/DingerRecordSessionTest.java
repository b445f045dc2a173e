/*
 * Checks the device recording session directly, without its page: record() builds a session for
 * device 5 (served id 3) and task 7, optionally in a meeting and with start parameters, then idles
 * so its start-up runs. Each session is kept in sessions so tearDown can end it, after which the
 * device is asked to stop. Tests reach the session's behaviors through getBehavior and cover the
 * file and start time taken from the device, a single end, face-translate detection, transcript
 * merging, translation scenes and task requests, display and broadcast modes, and switches read
 * from GaeaConfigInterface and user preferences.
 */
package com.alibaba.android.flash.record.biz.dinger;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.flash.FlashPages;
import com.alibaba.android.flash.home.dinger.data.DingerDeviceData;
import com.alibaba.android.flash.home.dinger.data.DingerRecordOperateRspObject;
import com.alibaba.android.flash.home.dinger.data.DingerRecordOperationReqObject;
import com.alibaba.android.flash.record.EndRecordType;
import com.alibaba.android.flash.record.FlashRecordState;
import com.alibaba.android.flash.record.behavior.FlashBroadcastBehavior;
import com.alibaba.android.flash.record.behavior.FlashContentDisplayBehavior;
import com.alibaba.android.flash.record.behavior.FlashContentProcessorBehavior;
import com.alibaba.android.flash.record.behavior.FlashLanguageSettingBehavior;
import com.alibaba.android.flash.record.biz.audio.fragment.FlashLanguageChooseFragmentV3;
import com.alibaba.android.flash.record.biz.dinger.behavior.DingerDeviceBehavior;
import com.alibaba.android.flash.record.biz.dinger.data.RecordData;
import com.alibaba.android.flash.record.biz.dinger.fragment.settings.FlashBroadcastSettingsFragment;
import com.alibaba.android.flash.record.biz.dinger.data.TranslateScene;
import com.alibaba.android.mozisdk.mozi.idl.minutes.StartRecordResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.CreateRtcTranslateTaskRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.CreateRtcTranslateTaskResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.UpdateRtcTranslateTaskRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.UpdateRtcTranslateTaskResultModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziRtcTranslateI;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.sdk.idl.TranscribeResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import unnamed.DingerLanguageSettingBehavior;
import unnamed.DingerManager;
import unnamed.ErrorInfo;
import unnamed.LoadCallback;
import unnamed.ServiceLocator2;
import unnamed.TranscribeDataHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The rules a device recording runs by: its device, its end, its transcript, languages and display. */
@RunWith(RobolectricTestRunner.class)
public class DingerRecordSessionTest {
    /**
     * Every session record() creates, so tearDown can terminate each one with UserEnd.
     */
    private final List<DingerRecordSession> sessions = new ArrayList<>();

    @Before
    public void setUp() {
        FlashPages.signIn();
    }

    @After
    public void tearDown() {
        for (DingerRecordSession session : sessions) {
            session.terminate(EndRecordType.UserEnd);
        }
        // Afterwards the device itself is asked to stop; both callbacks are empty because the
        // outcome is not checked.
        DingerManager.recordOperation(new DingerRecordOperationReqObject("stop", false, null),
                new DDCallback<DingerRecordOperateRspObject>() {
                    @Override
                    public void onSuccess(DingerRecordOperateRspObject result) {
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                    }
                });
        FlashPages.idle();
    }

    /** A recording of device 5 in the meeting (null: none named), with the start parameters. */
    private DingerRecordSession record(String confId, String... params) {
        DingerDeviceData device = new DingerDeviceData();
        device.deviceId = 5L;
        // Served id 3 is what the call-record reset test looks up in the configured served-id
        // list.
        device.devServeId = 3;
        RecordData data = new RecordData(confId, device, 7L);
        // Params are read as key, value pairs; an odd last element is ignored because i + 1 must
        // stay in range. record(null, "display_mode", "split_screen") puts one entry.
        for (int i = 0; i + 1 < params.length; i += 2) {
            data.getParams().put(params[i], params[i + 1]);
        }
        DingerRecordSession session = new DingerRecordSession(data);
        sessions.add(session);
        // Runs the work the constructor posted, such as the device start, before the test inspects
        // the session.
        FlashPages.idle();
        return session;
    }

    /**
     * One transcript fragment; only its sentence id, text and begin time are set.
     */
    private static TranscribeResult piece(String sentenceId, String text, long begin) {
        TranscribeResult result = new TranscribeResult();
        result.sentenceId = sentenceId;
        result.text = text;
        result.beginTime = begin;
        return result;
    }

    @Test
    public void theRecordingTakesTheFileTheDeviceStartedAndItsStartTime() {
        DingerRecordSession session = record(null);

        // The task uuid is the device's file id as a number, and the start time is that id times
        // 1000: fid 42 gives 42000.
        long fid = Long.parseLong(session.getTaskUuid());
        assertEquals(DingerManager.client().getStatus(5L).getFid(), session.getTaskUuid());
        assertEquals(fid * 1000L, session.getData().getStartTime());
        // Without its meeting the recording does not run yet.
        assertEquals(FlashRecordState.Init, session.getState());
    }

    @Test
    public void anEndedRecordingEndsOnceAndRefusesARecordModeSwitch() {
        // Naming meeting c1 makes the session try to join it; the join fails, so the session is
        // already Ended.
        DingerRecordSession session = record("c1");
        assertEquals(FlashRecordState.Ended, session.getState());

        // A second end, now as UserEnd, leaves the first end type in place.
        session.endFlashMinutes(EndRecordType.UserEnd);
        FlashPages.idle();
        assertEquals(EndRecordType.JoinConfFailed, session.getEndType());

        // A one-element array lets the anonymous callback write a result the test can read.
        String[] failure = new String[1];
        session.switchRecordMode(1, new DDCallback<StartRecordResultModel>() {
            @Override
            public void onSuccess(StartRecordResultModel result) {
                failure[0] = "succeeded";
            }

            @Override
            public void onFail(ErrorInfo error) {
                failure[0] = error.getErrorMessage();
            }
        });
        // The refusal arrives through onFail before switchRecordMode returns.
        assertEquals("Not recording", failure[0]);
    }

    @Test
    public void faceTranslateModeComesFromTheGivenOrTheRecordingsParameters() {
        DingerRecordSession session = record(null, "display_mode", "split_screen");

        // An empty map falls back to the session's own display_mode, split_screen, which counts as
        // face translate; an explicit sentence value overrides it; a session without the parameter
        // is not face translate.
        assertTrue(session.isFlashRecordFaceTranslateMode(Collections.emptyMap()));
        assertFalse(session.isFlashRecordFaceTranslateMode(Collections.singletonMap("display_mode", "sentence")));
        assertFalse(record(null).isFlashRecordFaceTranslateMode(Collections.emptyMap()));
    }

    @Test
    public void piecesOfOneSentenceReplaceEachOtherAndPiecesWithoutASentenceAreDropped() {
        DingerRecordSession session = record(null);
        FlashContentProcessorBehavior processor = session.getBehavior(FlashContentProcessorBehavior.class);

        // The first batch adds s1 Good at 0 and s2 Hello at 900. The second replaces s1's text
        // with Good morning in place and drops the fragment without a sentence id, leaving two
        // sentences in s1, s2 order.
        TranscribeDataHub.instance().dispatch(Arrays.asList(piece("s1", "Good", 0L), piece("s2", "Hello", 900L)));
        TranscribeDataHub.instance().dispatch(Arrays.asList(piece("s1", "Good morning", 0L), piece(null, "noise", 500L)));

        List<TranscribeResult> sentences = processor.getSentences();
        assertEquals(2, sentences.size());
        assertEquals("Good morning", sentences.get(0).text);
        assertEquals("Hello", sentences.get(1).text);
        // Clearing empties the kept sentences.
        processor.clearTranscription();
        assertTrue(processor.getSentences().isEmpty());
    }

    @Test
    public void theDeviceTaskScenesFollowTheTranslationLanguage() {
        DingerLanguageSettingBehavior languages = record(null).getBehavior(DingerLanguageSettingBehavior.class);
        languages.saveSourceLang("en");

        // Target source_lang means no translation: Transcription with no targets. A real language,
        // zh, gives Interpretation with that single target.
        assertEquals(new Pair<>(TranslateScene.Transcription, Collections.emptyList()),
                languages.resolveTranslateSceneAndTargets("source_lang"));
        assertEquals(new Pair<>(TranslateScene.Interpretation, Collections.singletonList("zh")),
                languages.resolveTranslateSceneAndTargets("zh"));
        // Translating into the spoken language is only a transcription...
        assertEquals(TranslateScene.Transcription, languages.resolveTranslateSceneAndTargets("EN").getFirst());
        // ...unless the fix is switched off, or the source is "multilingual".
        GaeaConfigInterface.getInstance().updateConfig("swork", "enable_flash_interpret_task_config_fix_0903", false, null);
        // Above, EN against the saved en still gave Transcription, so the match ignores case; with
        // the flag off the same pair gives Interpretation.
        assertEquals(TranslateScene.Interpretation, languages.resolveTranslateSceneAndTargets("en").getFirst());
        // Switched back on so the next check shows the multilingual rule alone.
        GaeaConfigInterface.getInstance().updateConfig("swork", "enable_flash_interpret_task_config_fix_0903", true, null);
        languages.saveSourceLang("multilingual");
        // A multilingual source gives Interpretation even when the target equals it.
        assertEquals(TranslateScene.Interpretation, languages.resolveTranslateSceneAndTargets("multilingual").getFirst());
    }

    @Test
    public void aSourceChangedToTheTranslationLanguageSendsATranscriptionTask() {
        DingerLanguageSettingBehavior languages = record(null).getBehavior(DingerLanguageSettingBehavior.class);
        languages.saveSourceLang("zh");
        languages.saveTranslateLang("en");
        List<String> scenes = new ArrayList<>();
        // Replaces the translate service with a fake that records the scene of each update request
        // and ignores attribute updates.
        ServiceLocator2.setLocalServer(MoziRtcTranslateI.class, new MoziRtcTranslateI() {
            @Override
            public void updateRtcTranslateTaskAttributes(CreateRtcTranslateTaskRequestModel model,
                                                         LoadCallback<CreateRtcTranslateTaskResultModel> callback) {
            }

            @Override
            public void updateRtcTranslateTask(UpdateRtcTranslateTaskRequestModel model,
                                               LoadCallback<UpdateRtcTranslateTaskResultModel> callback) {
                scenes.add(model.scene);
            }
        });
        try {
            // The source was zh and the target en; the new source en equals the target, so a
            // single update goes out with the Transcription scene.
            languages.setRealTransLanguages("en", null, null);
        } finally {
            // The finally removes the fake even if the call throws, so later tests do not see it.
            ServiceLocator2.setLocalServer(MoziRtcTranslateI.class, null);
        }
        assertEquals(Collections.singletonList(TranslateScene.Transcription.getValue()), scenes);
    }

    @Test
    public void theFourGTaskAttributesCarryTheLanguagesAndAFileOnlyWhenThereIsOne() {
        DingerLanguageSettingBehavior languages = record(null).getBehavior(DingerLanguageSettingBehavior.class);
        languages.saveSourceLang("zh");
        languages.saveTranslateLang("en");

        // Built from the saved languages: the source as given, the targets as a JSON array, the
        // interpretation scene because zh differs from en, and the given file id.
        Map<String, String> withFile = languages.build4GTranslateAttributes("123");
        assertEquals("zh", withFile.get("sourceLanguage"));
        assertEquals("[\"en\"]", withFile.get("targetLanguages"));
        assertEquals("interpretation", withFile.get("scene"));
        assertEquals("123", withFile.get("fid"));
        // An empty file id leaves the fid key out entirely.
        assertFalse(languages.build4GTranslateAttributes("").containsKey("fid"));
    }

    @Test
    public void theDisplayStartsAsTheRecordingAsksAndIsLockedInFaceToFace() {
        DingerRecordSession session = record(null, "display_mode", "split_screen");
        FlashContentDisplayBehavior display = session.getBehavior(FlashContentDisplayBehavior.class);
        List<FlashContentDisplayBehavior.DisplayMode> heard = new ArrayList<>();
        display.addDisplayModeChangeListener(heard::add);

        // The split_screen start parameter sets the initial mode.
        assertEquals(FlashContentDisplayBehavior.DisplayMode.SPLIT_SCREEN, display.getDisplayMode());
        // Setting the current mode again notifies no one; only the change to TRANSLATE_ONLY is
        // heard.
        display.setDisplayMode(FlashContentDisplayBehavior.DisplayMode.SPLIT_SCREEN);
        display.setDisplayMode(FlashContentDisplayBehavior.DisplayMode.TRANSLATE_ONLY);
        assertEquals(Collections.singletonList(FlashContentDisplayBehavior.DisplayMode.TRANSLATE_ONLY), heard);

        assertFalse(display.isDisplayModeLocked());
        // Switching the language behavior to face to face locks the display mode.
        session.getBehavior(FlashLanguageSettingBehavior.class).updateTranslateMode(FlashLanguageSettingBehavior.TranslateMode.FACE_TO_FACE);
        assertTrue(display.isDisplayModeLocked());
    }

    @Test
    public void broadcastIsRefusedWhileItsSwitchIsOffAndListenersHearEachChange() {
        FlashBroadcastBehavior broadcast = record(null).getBehavior(FlashBroadcastBehavior.class);
        assertNotNull(broadcast);
        List<Boolean> heard = new ArrayList<>();
        broadcast.addBroadcastStateListener(heard::add);

        // With the switch off the request is refused silently: the behavior is not broadcasting
        // and no listener is called, as the later heard list shows.
        GaeaConfigInterface.getInstance().updateConfig("flash", "dinger_broadcast_button", false, null);
        broadcast.setBroadcastEnabled(true);
        assertFalse(broadcast.isBroadcasting());

        GaeaConfigInterface.getInstance().updateConfig("flash", "dinger_broadcast_button", true, null);
        // With the switch on, each call changes the state and notifies once, giving true then
        // false.
        broadcast.setBroadcastEnabled(true);
        broadcast.setBroadcastEnabled(false);
        assertEquals(Arrays.asList(true, false), heard);
    }

    @Test
    public void aSavedFaceToFaceModeIsResetWhenACleerDeviceRecordsACall() {
        // No mode is saved at the start.
        assertEquals(null, FlashLanguageChooseFragmentV3.getSavedTranslateMode());
        FlashLanguageChooseFragmentV3.saveTranslateMode(FlashLanguageSettingBehavior.TranslateMode.FACE_TO_FACE);
        DingerRecordSession session = record(null);
        DingerLanguageSettingBehavior languages = session.getBehavior(DingerLanguageSettingBehavior.class);
        session.getBehavior(DingerDeviceBehavior.class).updateAudioSource(0x04);
        // Turns on the reset for call recordings, so only the served-id list decides below.
        GaeaConfigInterface.getInstance().updateConfig("swork", "enable_call_record_mode_reset_android", true, null);

        // Device 3 is not of the Cleer family yet: the saved mode stays.
        languages.tryResetToRealtimeOnCallRecordStart();
        assertEquals(FlashLanguageSettingBehavior.TranslateMode.FACE_TO_FACE, FlashLanguageChooseFragmentV3.getSavedTranslateMode());

        // The served-id list now includes 3; the space after the comma does not stop it matching.
        GaeaConfigInterface.getInstance().updateConfig("flash", "cleer_dev_serve_ids", "9, 3", null);
        languages.tryResetToRealtimeOnCallRecordStart();
        // The saved face-to-face mode is reset to NORMAL.
        assertEquals(FlashLanguageSettingBehavior.TranslateMode.NORMAL, FlashLanguageChooseFragmentV3.getSavedTranslateMode());
    }

    @Test
    public void autoBroadcastWithEarphonesNeedsTheFeatureAndIsOnUntilTurnedOff() {
        // Off while the interpret_broadcast feature is off.
        assertFalse(FlashBroadcastSettingsFragment.Companion.isAutoBroadcastEarphoneEnabled());
        GaeaConfigInterface.getInstance().updateConfig("flash", "interpret_broadcast", true, null);
        // With the feature on, it defaults to on.
        assertTrue(FlashBroadcastSettingsFragment.Companion.isAutoBroadcastEarphoneEnabled());
        // A stored user preference of false turns it off again.
        unnamed.PreferenceUtils2.putUserBooleanDefault("flash_auto_broadcast_earphone_enabled", false);
        assertFalse(FlashBroadcastSettingsFragment.Companion.isAutoBroadcastEarphoneEnabled());
    }
}
