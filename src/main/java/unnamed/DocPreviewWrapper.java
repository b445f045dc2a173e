package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;

/** The online preview of a document: the web viewer with zoom, so pages can be read up close. */
public class DocPreviewWrapper extends FilePreviewWebViewWrapper {
    public DocPreviewWrapper(DentryModel dentryModel) {
        super(dentryModel);
    }

    @Override
    protected void onViewerReady() {
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        }
        super.onViewerReady();
    }
}
