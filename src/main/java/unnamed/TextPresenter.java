package unnamed;

/** Presents the transcript text of the recording detail screen. */
public interface TextPresenter {
}
