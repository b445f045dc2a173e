package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.im.Message;

/**
 * Reads the JSON body of a rich-text message: the payload given, else the message's own rich
 * text payload.
 */
public final class ParseHelper {
    private ParseHelper() {
    }

    /** The body as JSON, or null when there is none or it is not a JSON object. */
    public static JSONObject parse(Activity activity, Message message, String payload) {
        String json = payload;
        if (TextUtils.isEmpty(json) && message != null
                && message.messageContent() instanceof com.alibaba.wukong.im.MessageContent.RichTextMessageContent) {
            json = ((com.alibaba.wukong.im.MessageContent.RichTextMessageContent) message.messageContent()).getPayloadV2();
        }
        return TextUtils.isEmpty(json) ? null : JsonUtils.parseObject(json);
    }
}
