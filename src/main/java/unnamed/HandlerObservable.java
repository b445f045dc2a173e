package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.dingtalk.dock.common.IObserver;

/**
 * A watched value whose observers are always told on the handler's thread (a dock's values are
 * set on its BLE thread and shown on the main thread).
 */
public class HandlerObservable<T> extends ObservableValue<T> {
    private final Handler handler;

    public HandlerObservable(Handler handler) {
        this(null, handler);
    }

    public HandlerObservable(T initial, Handler handler) {
        super(initial);
        this.handler = handler;
    }

    @Override
    protected void notifyObservers(final T newValue) {
        if (handler == null || Looper.myLooper() == handler.getLooper()) {
            super.notifyObservers(newValue);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IObserver<T> observer : observers()) {
                    observer.onChange(newValue);
                }
            }
        });
    }
}
