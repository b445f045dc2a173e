package unnamed;

/**
 * The settings a sub-conversation (a conversation shown inside another organization's space)
 * gets from its host: whether its chat toolbar is open.
 */
public class ChatPanelCoordinator {
    private final boolean toolbarOpen;

    public ChatPanelCoordinator(boolean toolbarOpen) {
        this.toolbarOpen = toolbarOpen;
    }

    public boolean isToolbarOpen() {
        return toolbarOpen;
    }
}
