package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.android.dingtalkim.imtools.media.AlbumDownloadManager;
import com.alibaba.wukong.im.Message;

/**
 * Ties an album row's progress strip to the album download of its message: the strip shows while
 * the download runs, with its progress, and hides when it ends.
 */
public class AlbumDownloadBinding implements AlbumDownloadManager.ProgressListener {
    private final Message message;
    private final View progressLayout;
    private final ProgressBar progressBar;

    public AlbumDownloadBinding(Message message, View progressLayout, ProgressBar progressBar) {
        this.message = message;
        this.progressLayout = progressLayout;
        this.progressBar = progressBar;
        progressBar.setMax(100);
        progressLayout.setVisibility(View.GONE);
    }

    /** The message whose download this binding shows. */
    public Message chatItem() {
        return message;
    }

    @Override
    public void onProgress(long messageId, int progress) {
        if (message.messageId() != messageId) {
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
    }

    @Override
    public void onFinished(long messageId, boolean success, boolean cancelled) {
        if (message.messageId() == messageId) {
            progressLayout.setVisibility(View.GONE);
        }
    }
}
