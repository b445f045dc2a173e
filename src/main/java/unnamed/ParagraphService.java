package unnamed;

import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphResponseModel;

/**
 * Client of the minutes server's paragraph calls. The server is not reachable from here, so each
 * call answers through its error path, as on a device without a network.
 */
public class ParagraphService {

    /** One page of the paragraphs of a minutes record. */
    public void getFlashMinutesWordsList(MinutesParagraphRequestModel request,
            LoadCallback<MinutesParagraphResponseModel> callback) {
        if (callback != null) {
            MainHandler.get().post(() -> callback.onException("-1", "network unavailable", null));
        }
    }
}
