/*
 * Stand-in for the RTC engine's object holder (outside code, not served by any registry): a
 * mutable box that keeps one value between calls.
 */
package owt.base.utils;

public class ObjectHolder<T> {
    public T value;

    public ObjectHolder() {
    }

    public ObjectHolder(T value) {
        this.value = value;
    }
}
