package unnamed;

import com.alibaba.android.dingtalkim.base.model.DtMessageModel;
import com.alibaba.wukong.im.Message;

/**
 * Turns a message of the IM library into the model web pages and mini apps get.
 */
public final class DtMessageConverter {

    private DtMessageConverter() {
    }

    /** The model of the message, or null for none; the conversation id is not part of the model. */
    public static DtMessageModel convert(Message message, String conversationId) {
        if (message == null) {
            return null;
        }
        DtMessageModel model = new DtMessageModel();
        model.info = new DtMessageModel.Info();
        model.info.localId = message.localId();
        return model;
    }
}
