package unnamed;

import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.AbsChatRVViewHolder;
import com.alibaba.wukong.im.Message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holders and view models that modules add to the chat list for their own message kinds: a holder
 * creator by display type value, a view model factory by message content type. The list asks the
 * registry before its own table.
 */
public final class ViewHolderRegistry {
    /** Builds the holder of a row. */
    public interface HolderCreator {
        AbsChatRVViewHolder create(InitParam initParam);
    }

    /** Builds the view model of a message. */
    public interface ViewModelFactory {
        BaseMsgViewModel createViewModel(ActionParam2 param);
    }

    private static final ViewHolderRegistry INSTANCE = new ViewHolderRegistry();

    private final Map<Integer, HolderCreator> holderCreators = new ConcurrentHashMap<>();
    private final Map<Integer, ViewModelFactory> viewModelFactories = new ConcurrentHashMap<>();

    private ViewHolderRegistry() {
    }

    public static ViewHolderRegistry getInstance() {
        return INSTANCE;
    }

    public void registerViewHolder(int displayType, HolderCreator creator) {
        holderCreators.put(displayType, creator);
    }

    public void registerViewModelFactory(int contentType, ViewModelFactory factory) {
        viewModelFactories.put(contentType, factory);
    }

    /** The registered holder of the display type, or null when no module added one. */
    public AbsChatRVViewHolder createViewHolder(InitParam initParam, int displayType) {
        HolderCreator creator = holderCreators.get(displayType);
        return creator == null ? null : creator.create(initParam);
    }

    /** The registered view model factory of the message's content type, or null. */
    public ViewModelFactory getViewModelFactory(Message message) {
        if (message == null || message.messageContent() == null) {
            return null;
        }
        return viewModelFactories.get(message.messageContent().type());
    }
}
