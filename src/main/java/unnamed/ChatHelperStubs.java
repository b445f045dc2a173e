package unnamed;

import com.alibaba.dingtalk.cspacebase.constants.EnumCSpaceSourceOperate;
import com.alibaba.wukong.im.Message;

/** Builds the source tag that space pages are opened with from a chat message. */
public final class ChatHelperStubs {
    private ChatHelperStubs() {
    }

    /** "im_<operation>_<conversation id>", e.g. im_preview_123:456. */
    public static String buildSource(Message message, EnumCSpaceSourceOperate operate) {
        String operation = operate == null ? "" : operate.getValue();
        String cid = message == null ? "" : message.conversationId();
        return "im_" + operation + "_" + (cid == null ? "" : cid);
    }
}
