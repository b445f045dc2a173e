/*
 * Stand-in for the RTC engine's action callback (outside code, not served by any registry): an
 * engine call reports its result or its error through it.
 */
package owt.base;

public interface ActionCallback<T> {
    void onSuccess(T result);

    void onFailure(OwtError error);
}
