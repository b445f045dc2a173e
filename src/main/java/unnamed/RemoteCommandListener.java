package unnamed;

/** Listens for the server's pushed commands of one name. */
public abstract class RemoteCommandListener {
    public final String commandName;

    public RemoteCommandListener(String commandName) {
        this.commandName = commandName;
    }

    public abstract void onReceived(RemoteCommand command);
}
