/*
 * Registers under the key im_chat_add_app_flash a chat plugin whose createItems gives the chat
 * panel a single AddAppFlashItem built from the activity and message view, unless the surgeon
 * dispatch for its id answers instead.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.IChatMsgView;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Collections;
import java.util.List;

@RegisterPlugin("im_chat_add_app_flash")
public class AddAppFlashPlugin extends ChatPlugin {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public List<ChatPanelItem> createItems(@NonNull Activity activity, @NonNull IChatMsgView messageView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1644580060")) {
            return (List) surgeon.surgeon$dispatch("1644580060", new Object[]{this, activity, messageView});
        }
        // Collections.singletonList returns an immutable one-element list, so callers cannot add
        // items to it.
        return Collections.singletonList((ChatPanelItem)new AddAppFlashItem(activity, messageView));
    }

}
