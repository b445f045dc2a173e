package com.alibaba.android.dingtalkim.voice.im;

import android.util.Pair;

/**
 * Voice typing in the chat input: the presenter records and transcribes, the view is the chat
 * input that the text goes into.
 */
public interface IChatVoiceTranscribeContract {

    interface IChatVoiceTranscribePresenter {
        /** Starts recording and transcribing into the input. */
        void startVoiceTranscribe();

        /** Stops recording; the text heard so far stays in the input. */
        void endVoiceTranscribe();

        /** A new transcription session for the input as it is now. */
        void reset();

        /** The transaction of the current transcription; "" before there is one. */
        String getTransactionId();

        void onDestroy();
    }

    interface IChatVoiceTranscribeView {
        /** The conversation of the input. */
        String getCid();

        /** The whole text of the input. */
        CharSequence getInputTextContent();

        /** Replaces the text of the input. */
        void setInputTextContent(CharSequence text);

        /** The input's text before and after the cursor. */
        Pair<CharSequence, CharSequence> getCursorInputTextPair();

        /** Replaces the text of the input and puts the cursor at the position. */
        void setInputTextWithCursor(CharSequence text, int cursor);

        /** Whether the voice typing view is on screen (results are taken only then). */
        boolean isVoiceInputViewShowing();

        /** The transcription's status (AbsVoiceTranscriber.STATUS_*). */
        void setTranscribeStatus(int status);

        /** The recording volume, for the view's level display. */
        void onVolumeUpdate(int volume);

        /** Vibrates for the given milliseconds (transcription started). */
        void vibrate(int milliseconds);

        /** Recording stopped. */
        void stopRecording();

        void showError(String message);
    }
}
