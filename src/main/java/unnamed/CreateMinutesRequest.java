package unnamed;

/**
 * Asks for new minutes made from uploaded media: the media's id, the minutes' title and whether
 * a card of the minutes is sent to the user.
 */
public class CreateMinutesRequest {
    private final String mediaId;
    private final String title;
    private final boolean pushMinutesCard;

    public CreateMinutesRequest(String mediaId, String title, boolean pushMinutesCard) {
        this.mediaId = mediaId;
        this.title = title;
        this.pushMinutesCard = pushMinutesCard;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPushMinutesCard() {
        return pushMinutesCard;
    }
}
