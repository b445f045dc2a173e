/*
 * The value is volatile, so get reads it without locking, while set compares and replaces it
 * inside a lock on this. onValueChanged and the observers run only after that lock is released.
 * Observers live in a copy-on-write list, so they may register or unregister during a notification
 * without disturbing the loop.
 */
package unnamed;

import com.alibaba.dingtalk.dock.common.IObservable;
import com.alibaba.dingtalk.dock.common.IObserver;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A value observers can watch, told on the thread that sets it. Setting an equal value changes
 * nothing and tells nobody.
 */
public class ObservableValue<T> implements IObservable<T> {
    private final List<IObserver<T>> observers = new CopyOnWriteArrayList<>();
    private volatile T value;

    public ObservableValue() {
    }

    public ObservableValue(T initial) {
        this.value = initial;
    }

    @Override
    public T get() {
        return value;
    }

    @Override
    public boolean set(T newValue) {
        synchronized (this) {
            // Objects.equals counts null as equal to null, so setting null on an instance built
            // without an initial value returns false and notifies nobody.
            if (Objects.equals(value, newValue)) {
                return false;
            }
            value = newValue;
        }
        onValueChanged(newValue);
        notifyObservers(newValue);
        return true;
    }

    /** Called once the value changed, before the observers are told. */
    public void onValueChanged(T newValue) {
    }

    protected void notifyObservers(T newValue) {
        for (IObserver<T> observer : observers) {
            observer.onChange(newValue);
        }
    }

    @Override
    public void regist(IObserver<T> observer) {
        regist(observer, false);
    }

    @Override
    public void regist(IObserver<T> observer, boolean immediate) {
        if (observer == null) {
            return;
        }
        // An observer already registered is not added twice, but with immediate it still hears the
        // current value again.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
        if (immediate) {
            // Reads the field directly, so the observer may hear null when no initial value was
            // given.
            observer.onChange(value);
        }
    }

    @Override
    public void unregist(IObserver<T> observer) {
        observers.remove(observer);
    }

    /**
     * Hands subclasses the live list, not a copy; changes made through it change who is notified.
     */
    protected List<IObserver<T>> observers() {
        return observers;
    }
}
