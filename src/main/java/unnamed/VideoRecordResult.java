package unnamed;

/**
 * What the video recorder hands back: the video and cover files, the picture size and the length
 * in milliseconds.
 */
public class VideoRecordResult {
    public String videoPath;
    public String coverPath;
    public int width;
    public int height;
    public int duration;
}
