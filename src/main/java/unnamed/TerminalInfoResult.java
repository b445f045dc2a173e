package unnamed;

/**
 * The org's smart devices (access points) the member may use: whether there are any, how many,
 * and the page that lists them.
 */
public class TerminalInfoResult {
    public boolean hasTerminal;
    public int terminalCount;
    public String url;
}
