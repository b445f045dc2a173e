package unnamed;

import android.widget.ScrollView;

import com.alibaba.dingtalk.cspace.widget.SpaceNewDetailPageView;

/** Shows the page a file moved to (its redirect URL) in place of the file's preview. */
public class RedirectWrapper extends FilePreviewWebViewWrapper {
    public RedirectWrapper() {
        super(null);
    }

    public void load(String url, SpaceNewDetailPageView detailPageView, ScrollView scrollView) {
        load(null, url, detailPageView, scrollView, true);
    }
}
