package unnamed;

import com.alibaba.android.mozisdk.api.ResolutionLevel;

/** What a view asks of a member's video: the stream, its size and its resolution. */
public class MemberVideoRequest {
    private final VideoStreamType streamType;
    private final VideoStreamType sizeType;
    private ResolutionLevel resolutionLevel = ResolutionLevel.Low;
    private boolean active;

    public MemberVideoRequest(VideoStreamType streamType) {
        this(streamType, VideoStreamType.SMALL);
    }

    public MemberVideoRequest(VideoStreamType streamType, VideoStreamType sizeType) {
        this.streamType = streamType;
        this.sizeType = sizeType;
    }

    public VideoStreamType getStreamType() {
        return streamType;
    }

    public VideoStreamType getSizeType() {
        return sizeType;
    }

    public ResolutionLevel getResolutionLevel() {
        return resolutionLevel;
    }

    public void setResolutionLevel(ResolutionLevel resolutionLevel) {
        this.resolutionLevel = resolutionLevel != null ? resolutionLevel : ResolutionLevel.Low;
    }

    /** Whether the stream is wanted now (an inactive request keeps the subscription but no video). */
    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
