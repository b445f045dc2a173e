/*
 * Plain holder whose public fields are written directly; each getter returns its field unchanged.
 */
package unnamed;

import java.util.List;

public class FaceResultData {
    public long endTime;
    public boolean enabled;
    public List<Long> ids;
    public int size;
    public long startTime;

    public long getStartTime() {
        return this.startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getSize() {
        return this.size;
    }

    public List<Long> getIds() {
        return this.ids;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
