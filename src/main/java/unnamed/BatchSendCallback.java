package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageService;

import java.util.List;

/** Logs how a batch of messages sent together ended. */
public class BatchSendCallback implements MessageService.BatchSendListener {
    @Override
    public void onBatchDone(List<Message> sent, List<Message> failed) {
        AppLogger.info("im", "BatchSendCallback", "batch sent=" + sent.size() + " failed=" + failed.size());
    }
}
