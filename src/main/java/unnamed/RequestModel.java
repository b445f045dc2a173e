package unnamed;

import java.util.Map;

/**
 * The headers and extra values the rich input sends along when it uploads or fetches the media
 * of a message (images, videos).
 */
public class RequestModel {
    private Map<String, String> headerMap;
    private Map<String, String> extraMap;

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public void setHeaderMap(Map<String, String> headerMap) {
        this.headerMap = headerMap;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public void setExtraMap(Map<String, String> extraMap) {
        this.extraMap = extraMap;
    }
}
