package unnamed;

/** What the picture browser found out about one picture: its QR result, or that it holds none. */
public class PhotoItemModel {
    private final long photoId;
    private Object qrResult;
    private boolean qrNotFound;

    public PhotoItemModel(long photoId) {
        this.photoId = photoId;
    }

    public long getPhotoId() {
        return photoId;
    }

    public Object getQrResult() {
        return qrResult;
    }

    public void setQrResult(Object qrResult) {
        this.qrResult = qrResult;
    }

    public boolean isQrNotFound() {
        return qrNotFound;
    }

    public void setQrNotFound(boolean qrNotFound) {
        this.qrNotFound = qrNotFound;
    }
}
