package unnamed;

/** One picture of a batch to send: its path, file name, caption and picture type. */
public class PictureSendItem {
    public String path;
    public String filename;
    public String caption;
    public int pictureType;
}
