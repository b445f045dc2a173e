package unnamed;

/**
 * Hears how a message-processing task ended, by the task's name.
 */
public interface MsgProcessCallback {

    void onComplete(String taskName);

    void onException(String taskName, String code, String reason);
}
