package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * The text a voice input builds, kept apart from the input view: it is seeded with the input's
 * text, takes each new text while recording, and hands every change to its result listener,
 * which puts it into the view.
 */
public class InputPanel {
    private CharSequence inputText = "";
    private boolean recording;
    private ApiEventListener<CharSequence> resultListener;

    public void setResultListener(ApiEventListener<CharSequence> listener) {
        this.resultListener = listener;
    }

    /** Replaces the text; the listener hears it. */
    public void setInputText(CharSequence text) {
        this.inputText = text == null ? "" : text;
        ApiEventListener<CharSequence> listener = resultListener;
        if (listener != null) {
            listener.onDataReceived(inputText);
        }
    }

    public CharSequence getInputText() {
        return inputText;
    }

    /** A voice input starts. */
    public void beginInput() {
        recording = true;
    }

    /** The voice input ends; the text stays. */
    public void endInput() {
        recording = false;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isRecording() {
        return recording;
    }
}
