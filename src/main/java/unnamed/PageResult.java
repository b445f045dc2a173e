package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.Collections;
import java.util.List;

/**
 * One page of the chat list as a load returns it: the messages read from the IM store and the
 * view models built from those that are shown (filtered messages have none).
 */
public class PageResult {
    public final List<Message> rawMessages;
    public final List<BaseMsgViewModel> viewModels;

    /** An empty page. */
    public PageResult() {
        this(null, null);
    }

    public PageResult(List<Message> rawMessages, List<BaseMsgViewModel> viewModels) {
        this.rawMessages = rawMessages == null ? Collections.<Message>emptyList() : rawMessages;
        this.viewModels = viewModels == null ? Collections.<BaseMsgViewModel>emptyList() : viewModels;
    }

    public List<Message> getRawMessages() {
        return rawMessages;
    }

    public List<BaseMsgViewModel> getViewModels() {
        return viewModels;
    }

    public boolean isEmpty() {
        return rawMessages.isEmpty();
    }
}
