package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.dingtalk.dock.common.IObservable;
import com.alibaba.dingtalk.dock.common.IObserver;
import com.alibaba.doraemon.Doraemon;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A setting of the assistant kept in the "sharp_eyes_setting" preferences under its key, with
 * observers told of every change of value. Subclasses read and write the value's type.
 */
public abstract class ObservableSetting<T> implements IObservable<T> {
    private static final String PREFS_NAME = "sharp_eyes_setting";

    protected final String key;
    protected final T defaultValue;
    private final List<IObserver<T>> observers = new CopyOnWriteArrayList<>();

    protected ObservableSetting(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /** The stored value read from the preferences, which hold one under the key. */
    protected abstract T read(SharedPreferences prefs);

    /** Puts the value into the editor under the key. */
    protected abstract void write(SharedPreferences.Editor editor, T value);

    /** The stored value, or the default when none is stored. */
    @Override
    public T get() {
        SharedPreferences prefs = prefs();
        return prefs == null || !prefs.contains(key) ? defaultValue : read(prefs);
    }

    /** Stores the value (null means the default) and tells the observers when it changed. */
    @Override
    public boolean set(T value) {
        T newValue = value == null ? defaultValue : value;
        T oldValue = get();
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return false;
        }
        SharedPreferences.Editor editor = prefs.edit();
        write(editor, newValue);
        editor.apply();
        if (!Objects.equals(oldValue, newValue)) {
            for (IObserver<T> observer : observers) {
                observer.onChange(newValue);
            }
        }
        return true;
    }

    @Override
    public void regist(IObserver<T> observer) {
        regist(observer, false);
    }

    /** Adds the observer once; with immediate it hears the current value at once. */
    @Override
    public void regist(IObserver<T> observer, boolean immediate) {
        if (observer == null || observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        if (immediate) {
            observer.onChange(get());
        }
    }

    @Override
    public void unregist(IObserver<T> observer) {
        observers.remove(observer);
    }

    private static SharedPreferences prefs() {
        Context context = Doraemon.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
