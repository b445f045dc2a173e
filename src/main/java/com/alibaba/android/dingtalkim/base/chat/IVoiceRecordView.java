package com.alibaba.android.dingtalkim.base.chat;

import java.io.File;
import java.util.List;

/**
 * The chat's voice recording: the page learns through its listener when the recording view opens
 * and closes and how each recording ends.
 */
public interface IVoiceRecordView {

    interface VoiceRecordViewListener {
        /** The recording view came up; recording starts next. */
        void onVoiceRecordViewOpen();

        /** The recording view went away without a send in progress. */
        void onVoiceRecordViewClose();

        /** Recording into the file at audioPath has begun. */
        void onVoiceRecordBegin(String audioPath);

        /**
         * A recording is to be sent as a voice message: its length in seconds, its file, whether
         * it goes out as text, that text (null for a plain voice message) and its volume samples.
         */
        void onVoiceRecordFinish(int duration, File file, boolean asText, String text, List<Integer> volumes);

        /** The user dropped the recording; file is what was recorded, if anything. */
        void onVoiceRecordCancel(int duration, File file);

        /** Something else (a call, another app) cut the recording off. */
        void onVoiceRecordInterrupt(int duration, File file);
    }
}
