package unnamed;

/**
 * Media details of a space file (picture or video): its duration, preview picture and size.
 */
public class MediaInfoResult {

    public long duration;

    public String picUrl;

    public int picWidth;

    public int picHeight;

    public String authPicUrl;

    public String authPicCode;

    public long picSize;

    public int picRotation;
}
