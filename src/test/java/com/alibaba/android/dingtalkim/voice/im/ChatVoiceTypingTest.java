/*
 * Tests ChatVoiceTranscribePresenter against an EditText and a plain View joined through the Input
 * adapter, which maps the presenter's view calls onto the edit text's text and selection and onto
 * the view's visibility and selected state. openInput installs a silent microphone source and
 * builds the page before each test, and closeInput destroys the presenter and resets the static
 * recognizer and audio source afterwards. Tests that record drive time with run, which advances
 * the main looper and the real clock together. The last two tests exercise VoiceTextUtils and
 * TextOutputSink on their own.
 */
package com.alibaba.android.dingtalkim.voice.im;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.util.Pair;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.android.dingtalkim.rpc.SpeechRecognizerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import unnamed.TextOutputSink;
import unnamed.VoiceTextUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules of voice typing with the chat's transcribe presenter (no input panel of its own): it
 * records through the recorder and types what the speech service hears into the input. The chat
 * starts it from the voice-mix key (ChatMsgActivityV2Test); the input here is an edit text on a
 * page that answers the presenter as a chat input would.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatVoiceTypingTest {
    private Activity activity;
    private EditText input;
    /**
     * Its visibility is what isVoiceInputViewShowing reports, and stopRecording clears its
     * selected state.
     */
    private View transcribeView;
    private ChatVoiceTranscribePresenter presenter;

    /** The chat input as the presenter sees it. */
    private final class Input implements IChatVoiceTranscribeContract.IChatVoiceTranscribeView {
        @Override
        public String getCid() {
            return "cid-voice";
        }

        @Override
        public CharSequence getInputTextContent() {
            return input.getText();
        }

        @Override
        public void setInputTextContent(CharSequence text) {
            input.setText(text);
        }

        @Override
        public Pair<CharSequence, CharSequence> getCursorInputTextPair() {
            // Splits the text at the selection end: for "Hi there" with the cursor at 3 it gives
            // ("Hi ", "there").
            CharSequence text = input.getText();
            int cursor = input.getSelectionEnd();
            return Pair.create(text.subSequence(0, cursor), text.subSequence(cursor, text.length()));
        }

        @Override
        public void setInputTextWithCursor(CharSequence text, int cursor) {
            input.setText(text);
            // setText moves the cursor, so the selection is set after it; the cursor must lie
            // within the new text, or setSelection throws.
            input.setSelection(cursor);
        }

        @Override
        public boolean isVoiceInputViewShowing() {
            return transcribeView.getVisibility() == View.VISIBLE;
        }

        @Override
        public void setTranscribeStatus(int status) {
        }

        @Override
        public void onVolumeUpdate(int volume) {
        }

        @Override
        public void vibrate(int milliseconds) {
        }

        @Override
        public void stopRecording() {
            transcribeView.setSelected(false);
        }

        @Override
        public void showError(String message) {
            // Errors become toasts so a test can read them through ShadowToast.
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Before
    public void openInput() {
        // The microphone: 16 kHz 16-bit silence, delivered as fast as it is spoken.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // Sleeps size / 32 ms per read because 16 kHz of 16-bit single-channel audio
                    // is 32 bytes per millisecond; a 3200-byte read sleeps 100 ms, and the minimum
                    // of 1 ms covers reads under 32 bytes.
                    Thread.sleep(Math.max(1, size / 32));
                } catch (InterruptedException e) {
                    // An interrupt ends the read with 0 bytes instead of throwing out of the
                    // source.
                    return 0;
                }
                // Zeros only the requested range, which is silence.
                Arrays.fill(data, offset, offset + size, (byte) 0);
                return size;
            }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        input = new EditText(activity);
        transcribeView = new View(activity);
        root.addView(input);
        root.addView(transcribeView);
        activity.setContentView(root);
        presenter = new ChatVoiceTranscribePresenter(new Input(), false);
    }

    @After
    public void closeInput() {
        // Resets the static recognizer and audio source so the next test starts without either.
        presenter.onDestroy();
        SpeechRecognizerStandIn.uninstall();
        ShadowAudioRecord.clearSource();
    }

    /** Runs the main thread along with the recorder and sender threads for about that long. */
    private static void run(long millis) throws InterruptedException {
        // Steps 50 ms at a time, advancing the paused main looper's clock and also sleeping the
        // real thread, so background threads that run on real time progress alongside main-thread
        // work; run(1000) makes 20 steps.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    @Test
    public void resultsAreDroppedOnceTheVoiceViewIsClosed() throws InterruptedException {
        input.setText("Hi ");
        input.setSelection(3);
        SpeechRecognizerStandIn.install();
        // Queues what the speech service will hear before the session starts.
        SpeechRecognizerStandIn.hear("Lunch at noon.");
        presenter.startVoiceTranscribe();
        run(1000);
        // The user closes the voice view before the result comes back.
        transcribeView.setVisibility(View.GONE);
        presenter.endVoiceTranscribe();
        run(2500);

        assertEquals("Hi ", input.getText().toString());
    }

    @Test
    public void theCursorIsLeftRightAfterTheTypedText() {
        input.setText("Hi there");
        input.setSelection(3);
        // setUpTranscriber builds the transcriber without starting a recording, so onTranscribe
        // can be fed directly.
        presenter.setUpTranscriber();
        // What the session hears, as its transcriber hands it to the presenter.
        presenter.transcriber.getInputPanel().onTranscribe("Lunch at noon.");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        String text = input.getText().toString();
        // The cursor must sit right after the typed text; if the text is inserted at the cursor,
        // position 3, its end is 3 + 14 = 17.
        int typedEnd = text.indexOf("Lunch at noon.") + "Lunch at noon.".length();
        assertTrue(text, text.contains("Lunch at noon."));
        assertEquals(typedEnd, input.getSelectionEnd());
    }

    @Test
    public void withoutTheSpeechServiceTheInputStaysAndNoTextComes() throws InterruptedException {
        input.setText("Hi ");
        input.setSelection(3);
        // No recognizer is installed in this test, so the session runs without the speech service.
        presenter.startVoiceTranscribe();
        run(1000);
        presenter.endVoiceTranscribe();
        run(1500);

        assertEquals("Hi ", input.getText().toString());
        // The service's "unknown" failure shows no toast (the switch that removes it is on).
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommittedHeadIsSplitFromTheTextOfTheSession() {
        // Without COMMIT_MARK nothing is committed (null) and the whole text is the remainder;
        // with the mark, the part before it is committed and the part after, leading space
        // included, is the remainder.
        assertNull(VoiceTextUtils.extractCommitted("Lunch at noon."));
        assertEquals("Lunch at noon.", VoiceTextUtils.extractRemainder("Lunch at noon."));
        String text = "Earlier." + VoiceTextUtils.COMMIT_MARK + " Now";
        assertEquals("Earlier.", VoiceTextUtils.extractCommitted(text));
        assertEquals(" Now", VoiceTextUtils.extractRemainder(text));
    }

    @Test
    public void theOutputSinkPutsOutOnlyTheLatestNewText() {
        StringBuilder out = new StringBuilder();
        TextOutputSink sink = new TextOutputSink(text -> out.append('[').append(text).append(']'));
        // The two updates before the idle yield one output of the latest text, "Lunch"; the
        // repeated "Lunch" after it puts out nothing, and finish flushes "Lunch at", which gives
        // "[Lunch][Lunch at]".
        sink.update("Lu");
        sink.update("Lunch");
        shadowOf(Looper.getMainLooper()).idle();
        sink.update("Lunch");
        sink.update("Lunch at");
        sink.finish();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[Lunch][Lunch at]", out.toString());
    }
}
