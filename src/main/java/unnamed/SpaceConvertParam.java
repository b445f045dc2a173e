package unnamed;

/**
 * What the space module needs to convert a space file into an online document or sheet: the
 * file (space and file id), the action ("transfer" ...), where the request comes from and the
 * conversation it was made in.
 */
public class SpaceConvertParam {
    private final String spaceId;
    private final String fileId;
    private String action;
    private String source;
    private String conversationId;

    public SpaceConvertParam(String spaceId, String fileId) {
        this.spaceId = spaceId;
        this.fileId = fileId;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getFileId() {
        return fileId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
}
