/*
 * Session menu entry that pins or unpins the host conversation, treating getTop() > 0 as pinned
 * for its click, title and icon, and recording each click with the new state. Each override first
 * defers to the installed ISurgeon when it supports its key.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

@RegisterPlugin("im_session_menu_stick_on_top")
public class StickOnTopMenuItem extends SessionMenuPlugin {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onClick(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-232262446")) {
            surgeon.surgeon$dispatch("-232262446", new Object[]{this, activity});
            return;
        }
        // State is read before the toggle, so status names the new state: a pinned conversation is
        // unpinned and reported as off. stayOnTop gets a null callback, so tracking runs without
        // waiting for the result.
        boolean conversationTop = host.conversation.getTop() > 0;
        host.conversation.stayOnTop(!conversationTop, null);

        String status = ",status=";
        status += conversationTop ? "off" : "on";

        // A positive peer uid is reported under uid, e.g. "42,status=on"; otherwise the
        // conversation id goes under cid.
        long cid = ConversationUtils.getPeerUid(host.conversation);
        if (cid > 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", cid + status);
            ControlTracker.getInstance().ctrlClicked("SessionFragment", "chat_session_top_click", params);
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("cid", host.conversation.conversationId() + status);
            ControlTracker.getInstance().ctrlClicked("SessionFragment", "chat_session_top_click", params);
        }
    }

    @Override
    public CharSequence getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-228761827")) {
            return (CharSequence) surgeon.surgeon$dispatch("-228761827", new Object[]{this});
        }
        // Title and icon follow the same getTop() test as onClick, naming the action a tap would
        // take.
        boolean top = host.conversation.getTop() > 0;
        return top ? ResourceUtils.getString(R.string.cancel_sticky) : ResourceUtils.getString(R.string.sticky);
    }

    @Override
    public CharSequence getIconText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1497250047")) {
            return (CharSequence) surgeon.surgeon$dispatch("1497250047", new Object[]{this});
        }
        return host.conversation.getTop() > 0 ? ResourceUtils.getString(R.string.icon_untop_outlined)
                : ResourceUtils.getString(R.string.icon_ontop_line);
    }

    @Override
    public boolean isVisible() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1509906213")) {
            return (Boolean) surgeon.surgeon$dispatch("1509906213", new Object[]{this});
        }
        // Thread conversations show the item only when ImGrayConfig.isConvThreadAggregation() is
        // true; all others use the plugin default.
        if (ConversationUtil.isThreadConversation(host.conversation)) {
            return ImGrayConfig.isConvThreadAggregation();
        }
        return super.isVisible();
    }
}
