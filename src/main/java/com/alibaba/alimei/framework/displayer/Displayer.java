package com.alibaba.alimei.framework.displayer;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds one kind of data of one mail account for the screens that show it: subclasses load it in
 * executeLoad and report through the notify methods; observers hear about it on the main thread.
 */
public abstract class Displayer<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String accountName;
    private final List<DisplayerObserver> observers = new CopyOnWriteArrayList<>();

    protected Displayer(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void registerObserver(DisplayerObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(DisplayerObserver observer) {
        observers.remove(observer);
    }

    /** Loads the data again; observers hear the outcome. */
    public void forceReload() {
        executeLoad();
    }

    /** Drops the observers and the loaded data. */
    public void release() {
        observers.clear();
        onRelease();
    }

    public String dump() {
        return getClass().getSimpleName() + "{account=" + accountName + ", observers=" + observers.size() + "}";
    }

    public abstract void executeLoad();

    public abstract void onRelease();

    public void notifyDataChanged() {
        runOnMain(() -> {
            for (DisplayerObserver observer : observers) {
                observer.onDataChanged();
            }
        });
    }

    public void notifyLoadSuccess() {
        runOnMain(() -> {
            for (DisplayerObserver observer : observers) {
                observer.onLoadSuccess();
            }
        });
    }

    public void notifyLoadError(final AlimeiSdkException exception) {
        runOnMain(() -> {
            for (DisplayerObserver observer : observers) {
                observer.onLoadError(exception);
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
