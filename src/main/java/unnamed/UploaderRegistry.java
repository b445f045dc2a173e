package unnamed;

import com.alibaba.wukong.im.Uploader;

/** Picks the uploader for a message's content type; null leaves the choice to the IM library. */
public final class UploaderRegistry {
    private static final UploaderRegistry INSTANCE = new UploaderRegistry();

    private UploaderRegistry() {
    }

    public static UploaderRegistry getInstance() {
        return INSTANCE;
    }

    public Uploader getUploader(int contentType) {
        switch (contentType) {
            case 203:
            case 400:
                return new FileUploader();
            case 204:
            case 205:
            case 206:
                return new EncryptVideoHandler();
            default:
                return null;
        }
    }
}
