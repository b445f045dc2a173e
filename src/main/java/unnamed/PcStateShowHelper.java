package unnamed;

import android.widget.LinearLayout;

import com.alibaba.android.dingtalkim.grouptag.GroupTagUnifyService;

/**
 * The "on a computer" tag beside a chat's title: whether the peer is signed in on a computer
 * decides whether the tag shows (never when the page hides it). It binds the title's tags with
 * itself as their computer state.
 */
public class PcStateShowHelper implements GroupTagUnifyService.PCStateOptIntercept {
    private final ChatMsgContext msgContext;
    private final boolean showPcState;
    private Callback callback;
    private boolean viewShown = true;
    private boolean pcOnline;

    public PcStateShowHelper(ChatMsgContext msgContext) {
        this(msgContext, true);
    }

    public PcStateShowHelper(ChatMsgContext msgContext, boolean showPcState) {
        this.msgContext = msgContext;
        this.showPcState = showPcState;
    }

    /** The peer signed in or out on a computer. */
    public void setPcOnline(boolean online) {
        pcOnline = online;
        Callback current = callback;
        if (current != null) {
            if (isShow()) {
                current.showPCState();
            } else {
                current.hidePCState();
            }
        }
    }

    /** Shows the title's tags in the container, this helper giving the computer state. */
    public void bindTags(LinearLayout container, GroupTagStyle style, GroupTagUnifyService.ClawStateOptIntercept clawIntercept) {
        GroupTagUnifyService.getInstance().updateConversationTags(msgContext.activity, container,
                msgContext.getConversation(), this, clawIntercept, true, style);
    }

    @Override
    public void showIntercept(Callback callback) {
        this.callback = callback;
        setPcOnline(pcOnline);
    }

    @Override
    public boolean isShow() {
        return showPcState && viewShown && pcOnline;
    }

    @Override
    public void hideView() {
        viewShown = false;
    }

    @Override
    public void showView() {
        viewShown = true;
    }

    public void destroy() {
        callback = null;
    }
}
