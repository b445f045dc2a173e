package com.alibaba.android.mozisdk.conf.service.asr;

import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.List;

/** The speech recognition of a meeting. */
public interface AsrService {

    /** What the meeting's recognition (minutes) is set to; null before the server told it. */
    AsrInfo getAsrInfo();

    /** Sets who receives the minutes (0: everyone in the meeting, 1: only who started them). */
    void updateReceiverType(int receiverType, DDCallback<Void> callback);

    /** Sets the parts of the org that may view the minutes; null for all. */
    void updateViewPermission(List<String> subResourceIds, DDCallback<Void> callback);

    /** Sets whether the original audio is kept with the minutes. */
    void updateRetainOriginalAudio(boolean retain, DDCallback<Object> callback);

    /** Sets whether every participant may start the minutes, not only the host. */
    void enableParticipantsStartAsr(boolean enable, DDCallback<Void> callback);

    /** Where the meeting's speech recognition is. */
    enum AsrState {
        Idle,
        Starting,
        Active,
        Paused,
        Stopping,
        Ended
    }

    /** The settings of a meeting's recognition, as the server reports them. */
    class AsrInfo {
        private final boolean audioRetained;
        private final boolean allowParticipantsStart;
        private final int receiverType;
        private final String creatorName;
        private final List<String> subResourceIds;

        public AsrInfo(boolean audioRetained, boolean allowParticipantsStart, int receiverType, String creatorName,
                       List<String> subResourceIds) {
            this.audioRetained = audioRetained;
            this.allowParticipantsStart = allowParticipantsStart;
            this.receiverType = receiverType;
            this.creatorName = creatorName;
            this.subResourceIds = subResourceIds;
        }

        /** Whether the original audio is kept with the minutes. */
        public boolean isAudioRetained() {
            return audioRetained;
        }

        /** Whether every participant may start the minutes, not only the host. */
        public boolean getAllowParticipantsStart() {
            return allowParticipantsStart;
        }

        /** Who receives the minutes (0: everyone in the meeting). */
        public int getReceiverType() {
            return receiverType;
        }

        /** The name of who started the minutes. */
        public String getCreatorName() {
            return creatorName;
        }

        /** The parts of the org the minutes go to; null for all. */
        public List<String> getSubResourceIds() {
            return subResourceIds;
        }
    }
}
