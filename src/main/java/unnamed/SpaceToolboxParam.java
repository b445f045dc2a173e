package unnamed;

/**
 * What the space module's toolbox page needs: the file (space and file id) and the entry it is
 * opened from (e.g. "file_card_android").
 */
public class SpaceToolboxParam {
    private final String spaceId;
    private final String fileId;
    private String from;

    public SpaceToolboxParam(String spaceId, String fileId) {
        this.spaceId = spaceId;
        this.fileId = fileId;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
