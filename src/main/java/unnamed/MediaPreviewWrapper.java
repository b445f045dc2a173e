package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;

/**
 * The online preview of a picture, video or audio: the web viewer, which may play media without a
 * tap. The URL type tells the kind of player page (as the server gives it).
 */
public class MediaPreviewWrapper extends FilePreviewWebViewWrapper {
    private final int urlType;

    public MediaPreviewWrapper(DentryModel dentryModel, int urlType) {
        super(dentryModel);
        this.urlType = urlType;
    }


    @Override
    protected void onViewerReady() {
        if (webView != null) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        super.onViewerReady();
    }
}
