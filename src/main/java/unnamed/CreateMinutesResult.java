package unnamed;

/**
 * The minutes made from media: their uuid.
 */
public class CreateMinutesResult {
    private final String uuid;

    public CreateMinutesResult(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
