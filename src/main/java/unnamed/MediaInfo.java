package unnamed;

/**
 * A picked or attached media file: where it is, its kind, size in pixels and bytes, and length for audio or video.
 */
public class MediaInfo implements java.io.Serializable {

    private String path;

    public String url;

    private String mimeType;

    public int width;

    public int height;

    public long size;

    public long duration;

    /** A picture picked to be sent in its original quality. */
    public boolean isOrigin;

    /** The cover picture of a video. */
    public String picUrl;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isOriginal() {
        return isOrigin;
    }

    public void setOriginal(boolean original) {
        this.isOrigin = original;
    }
}
