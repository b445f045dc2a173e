package unnamed;

/**
 * A built-in emotion as the animated-picture downloader sees it: its id, the media id of its
 * animated picture for phones and the version of that picture.
 */
public interface EmotionModel {
    String getEmotionId();

    String getDynamicMediaIdForMobile();

    long getVersion();
}
