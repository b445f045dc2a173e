package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.widgets.SectorRoundProgressBar;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.wukong.im.Message;

/**
 * The upload mark of an outgoing space file row: a round progress bar and a cancel button shown
 * while the message is being sent, hidden once it is sent or failed. The cancel button stops the
 * transfer of the message's space file.
 */
public class ProgressHelper {
    private final SectorRoundProgressBar progressBar;
    private final ImageView cancelButton;
    private Activity activity;
    private Message message;
    private SpaceDo spaceDo;

    public ProgressHelper(Activity activity, Message message, SectorRoundProgressBar progressBar, ImageView cancelButton) {
        this.activity = activity;
        this.message = message;
        this.progressBar = progressBar;
        this.cancelButton = cancelButton;
        cancelButton.setOnClickListener(v -> cancel());
    }

    /** The row now shows message, whose space file is spaceDo. */
    public void bindProgress(Activity activity, Message message, SpaceDo spaceDo) {
        this.activity = activity;
        this.message = message;
        this.spaceDo = spaceDo;
    }

    /** Shows or hides the mark by the message's send state. */
    public void refresh() {
        boolean sending = message != null && message.status() == Message.MessageStatus.SENDING;
        progressBar.setVisibility(sending ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(sending ? View.VISIBLE : View.GONE);
        if (!sending) {
            progressBar.setProgress(0);
        }
    }

    /** A transfer reports its progress (0..100) for the bound message. */
    public void setProgress(long messageId, int progress) {
        if (message != null && message.messageId() == messageId) {
            progressBar.setProgress(progress);
        }
    }

    private void cancel() {
        if (spaceDo != null) {
            SpaceInterface.getInstance().cancelDownload(spaceDo);
        }
        progressBar.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }
}
