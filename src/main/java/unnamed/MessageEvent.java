package unnamed;

/**
 * A robot skill the user picked in the skill panel, to be inserted into the input.
 */
public class MessageEvent {
    public String tenantId;
    public String skillId;
    public String name;
    public String displayName;
    public String iconUrl;
    public String version;
}
