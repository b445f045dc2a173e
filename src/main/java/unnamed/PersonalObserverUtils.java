/*
 * Deprecated subscribe and unsubscribe entry points whose bodies are empty, so calling them
 * registers or removes nothing.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalk.personalbase.observer.IPersonalObserver;

public final class PersonalObserverUtils {

    @Deprecated
    public static void subscribe(IPersonalObserver observer, String key, @NonNull PersonalCallback callback) {
    }

    @Deprecated
    public static void unsubscribe(IPersonalObserver observer, @NonNull PersonalCallback callback) {
    }
}
