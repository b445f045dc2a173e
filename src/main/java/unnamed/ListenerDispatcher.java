package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.promise.function.Consumer;
import com.gsd.library.ModuleType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners of one device module (getUpgradeType) and hands each event to all of them;
 * a listener that throws does not stop the others.
 */
public abstract class ListenerDispatcher<T> {

    private final List<T> listeners = new CopyOnWriteArrayList<>();

    /** The module whose events this dispatcher carries. */
    public abstract ModuleType getUpgradeType();

    public void addListener(T listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(T listener) {
        listeners.remove(listener);
    }

    protected void dispatch(Consumer<T> event) {
        for (T listener : listeners) {
            try {
                event.accept(listener);
            } catch (RuntimeException e) {
                Logger.error("ListenerDispatcher", getUpgradeType(), " listener failed: ", e);
            }
        }
    }
}
