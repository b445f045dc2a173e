package com.alibaba.android.dingtalkim.base.parameter;

/**
 * How the video recorder is opened: the longest and shortest recording (maxTime in milliseconds,
 * minTime in seconds), the camera it starts with (0 back, 1 front), what it records (mode: photos,
 * videos or both), the quality, and the template (effect) it starts with.
 */
public class VideoRecordParameter {

    /** No template is chosen: the recorder starts plain. */
    public static final long TEMPLATE_ID_NOT_DEFINED = -1L;

    private int maxTime;
    private int minTime;
    private int cameraPosition;
    private int mode;
    private int quality;
    private long templateId = TEMPLATE_ID_NOT_DEFINED;

    public int getMaxTime() {
        return maxTime;
    }

    public int getMinTime() {
        return minTime;
    }

    public int getCameraPosition() {
        return cameraPosition;
    }

    public int getMode() {
        return mode;
    }

    public int getQuality() {
        return quality;
    }

    public long getTemplateId() {
        return templateId;
    }

    /** Builds a {@link VideoRecordParameter}. */
    public static class Builder {
        private final VideoRecordParameter parameter = new VideoRecordParameter();

        public Builder setMaxDuration(int maxDuration) {
            parameter.maxTime = maxDuration;
            return this;
        }

        public Builder setMinDuration(int minDuration) {
            parameter.minTime = minDuration;
            return this;
        }

        public Builder setCameraFacing(int cameraFacing) {
            parameter.cameraPosition = cameraFacing;
            return this;
        }

        public Builder setRecordType(int recordType) {
            parameter.mode = recordType;
            return this;
        }

        public Builder setQuality(int quality) {
            parameter.quality = quality;
            return this;
        }

        public Builder setTemplateId(long templateId) {
            parameter.templateId = templateId;
            return this;
        }

        public VideoRecordParameter build() {
            return parameter;
        }
    }
}
