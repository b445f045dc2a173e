package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A helper that lives as long as a meeting session: at most one of each class per session, made
 * on first request (through its no-argument constructor) and bound to the session. The managers
 * of a session go away with it (or when released).
 */
public class BaseConfManager {
    private static final Map<IConfSession, Map<Class<?>, BaseConfManager>> MANAGERS = new WeakHashMap<>();

    private WeakReference<IConfSession> sessionRef;

    /** The session the manager is bound to; null before it is bound. */
    public IConfSession getSession() {
        return sessionRef == null ? null : sessionRef.get();
    }

    /** Binds the manager to its session; subclasses register their session listeners here. */
    public void bindSession(IConfSession session) {
        this.sessionRef = new WeakReference<>(session);
    }

    /** The session's manager of the class, made and bound now if it has none; null for a null session. */
    public static BaseConfManager getManager(IConfSession session, Class<? extends BaseConfManager> type) {
        if (session == null || type == null) {
            return null;
        }
        BaseConfManager manager;
        synchronized (MANAGERS) {
            Map<Class<?>, BaseConfManager> managers = MANAGERS.get(session);
            if (managers == null) {
                managers = new ConcurrentHashMap<>();
                MANAGERS.put(session, managers);
            }
            manager = managers.get(type);
            if (manager != null) {
                return manager;
            }
            try {
                manager = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot make " + type.getName(), e);
            }
            manager.bindSession(session);
            managers.put(type, manager);
        }
        return manager;
    }

    /** The session's manager of the class; null when none was made. */
    public static BaseConfManager findManager(IConfSession session, Class<? extends BaseConfManager> type) {
        if (session == null || type == null) {
            return null;
        }
        synchronized (MANAGERS) {
            Map<Class<?>, BaseConfManager> managers = MANAGERS.get(session);
            return managers == null ? null : managers.get(type);
        }
    }

    /** Forgets the session's managers (when the meeting is over). */
    public static void releaseManagers(IConfSession session) {
        synchronized (MANAGERS) {
            MANAGERS.remove(session);
        }
    }
}
