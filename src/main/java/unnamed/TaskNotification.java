package unnamed;

/**
 * A task reminder to show: the task's business id (what cancels match on), title and text.
 */
public class TaskNotification {
    public final String bizId;
    public final String title;
    public final String content;

    public TaskNotification(String bizId, String title, String content) {
        this.bizId = bizId;
        this.title = title;
        this.content = content;
    }
}
