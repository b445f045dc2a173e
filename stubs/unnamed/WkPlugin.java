/*
 * Stand-in for the IM client library's plug-in base (outside code, not served by any registry;
 * the app's build names it without a package). The app registers its plug-ins with
 * IMEngine.registerPlugin; before a rich-text message whose media the library uploaded goes out,
 * each plug-in is asked to put the uploaded media into the rich text. The library here answers
 * synchronously: a plug-in answers before replaceMedia returns, or takes no part in that send.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.model.MediaUploadInfo;

import java.util.Map;

public abstract class WkPlugin {

    /**
     * Rewrites the rich text (JSON) of the message with the uploads in mediaUploadMap, keyed by
     * the address each medium had in the rich text; the callback gets the new rich text. The base
     * takes no part.
     */
    public void replaceMedia(Message message, String richTextV2, Map<String, MediaUploadInfo> mediaUploadMap,
                             Callback<String> callback) {
    }
}
