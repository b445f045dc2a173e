package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.TextOutputCallback;

/**
 * Puts the texts of a transcription out to a callback on the main thread. Texts that come faster
 * than the main thread runs are coalesced, so only the latest is put out; a text equal to the
 * last one put out is skipped. finish puts out a text still waiting at once.
 */
public class TextOutputSink {
    private final TextOutputCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable flushTask = this::flush;
    private String pending;
    private String lastOutput;

    public TextOutputSink(TextOutputCallback callback) {
        this.callback = callback;
    }

    /** The whole text so far. */
    public void update(String text) {
        if (text == null) {
            return;
        }
        pending = text;
        handler.removeCallbacks(flushTask);
        handler.post(flushTask);
    }

    /** The transcription ended: a waiting text is put out now. */
    public void finish() {
        handler.removeCallbacks(flushTask);
        flush();
    }

    private void flush() {
        String text = pending;
        pending = null;
        if (text == null || text.equals(lastOutput)) {
            return;
        }
        lastOutput = text;
        callback.onTextOutput(text);
    }
}
