package unnamed;

/**
 * Where a card's text is rendered, for the text recognizers: the business and scene the card is
 * shown in ("im" for chat), whether it renders inside a host container, and whether the card is
 * shown in compact form (where its text views give up clicks).
 */
public class RecognitionContext {
    private final boolean host;
    private final String bizType;
    private final String scene;
    private final boolean compact;

    public RecognitionContext(String bizType, String scene, boolean host, boolean compact) {
        this.bizType = bizType;
        this.scene = scene;
        this.host = host;
        this.compact = compact;
    }

    public boolean getHost() {
        return host;
    }

    public String getBizType() {
        return bizType;
    }

    public String getScene() {
        return scene;
    }

    public boolean getCompact() {
        return compact;
    }
}
