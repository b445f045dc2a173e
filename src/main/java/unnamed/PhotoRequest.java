package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.sharpeyes.session.handler.CameraCaptureHandler;

/**
 * One photo the assistant takes: its context, the meeting session whose camera takes it and the
 * camera handler. A photo taken during a flash recording is also saved as an image note of that
 * recording.
 */
public final class PhotoRequest {
    public final PhotoContext request;
    public final IConfSession session;
    public final CameraCaptureHandler handler;

    public PhotoRequest(PhotoContext request, IConfSession session, CameraCaptureHandler handler) {
        this.request = request;
        this.session = session;
        this.handler = handler;
    }

    public String getRequestId() {
        return request.getRequestId();
    }

    public long getUserId() {
        return request.getUserId();
    }

    public String getTaskUuid() {
        return request.getTaskUuid();
    }

    public long getRelativeTimeMs() {
        return request.getRelativeTimeMs();
    }

    /** A request with an id and a signed-in user. */
    public boolean isValid() {
        return request.getRequestId() != null && !request.getRequestId().isEmpty() && request.getUserId() > 0;
    }

    /** The request's id. */
    public String d() {
        return getRequestId();
    }

    /** Whether the photo also goes into a recording's notes (a recording runs). */
    public boolean e() {
        return request.getTaskUuid() != null && !request.getTaskUuid().isEmpty();
    }
}
