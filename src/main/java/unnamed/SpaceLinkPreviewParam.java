package unnamed;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceLinkDo;

/**
 * What the space module needs to preview a linked space file: the link and where the preview is
 * opened from.
 */
public class SpaceLinkPreviewParam {
    private SpaceLinkDo spaceLink;
    private String source;

    public SpaceLinkDo getSpaceLink() {
        return spaceLink;
    }

    public void setSpaceLink(SpaceLinkDo spaceLink) {
        this.spaceLink = spaceLink;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
