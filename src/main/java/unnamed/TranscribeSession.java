package unnamed;

/**
 * One transcribe-and-polish round of the voice input. Each polish request carries the task id it
 * was made under; a response is used only while its session is still the manager's current one
 * and its task is still the session's current task.
 */
public interface TranscribeSession {

    boolean isCurrentTask(long taskId);
}
