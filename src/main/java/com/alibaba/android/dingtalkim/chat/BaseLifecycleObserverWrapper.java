package com.alibaba.android.dingtalkim.chat;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Base of helpers that follow a page's lifecycle: the lifecycle events are handed to one method
 * per event, each doing nothing unless a subclass overrides it. On destroy the observer takes
 * itself off the lifecycle it was added to, so a helper never outlives its page through the
 * observer list.
 */
public abstract class BaseLifecycleObserverWrapper implements LifecycleEventObserver {
    private volatile boolean paused;

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            paused = true;
        } else if (event == Lifecycle.Event.ON_RESUME) {
            paused = false;
        }
        switch (event) {
            case ON_CREATE:
                onCreate(source);
                break;
            case ON_START:
                onStart(source);
                break;
            case ON_RESUME:
                onResume(source);
                break;
            case ON_PAUSE:
                onPause(source);
                break;
            case ON_STOP:
                onStop(source);
                break;
            case ON_DESTROY:
                onDestroy(source);
                break;
            default:
                break;
        }
    }

    /** Whether the page is paused: between its ON_PAUSE and the next ON_RESUME. */
    public boolean isPaused() {
        return paused;
    }

    public void onCreate(@NonNull LifecycleOwner owner) {
    }

    public void onStart(@NonNull LifecycleOwner owner) {
    }

    public void onResume(@NonNull LifecycleOwner owner) {
    }

    public void onPause(@NonNull LifecycleOwner owner) {
    }

    public void onStop(@NonNull LifecycleOwner owner) {
    }

    public void onDestroy(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
    }
}
