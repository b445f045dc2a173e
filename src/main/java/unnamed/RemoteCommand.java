package unnamed;

/** A command the server pushes to the client: its name and its parameter text. */
public class RemoteCommand {
    public String name;
    public String params;
}
