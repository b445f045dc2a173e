package unnamed;

import android.os.Looper;

/**
 * Reads no stacks except the main thread's, which an ANR report can't do without.
 */
public class CompatEmptyStackTraceGetter extends EmptyStackTraceGetter {

    private final DefaultAnnotatedThreadStackTraceGetter mainGetter = new DefaultAnnotatedThreadStackTraceGetter();

    @Override
    public String getAnnotatedStackTrace(Thread thread) {
        if (thread != null && thread == Looper.getMainLooper().getThread()) {
            return mainGetter.getAnnotatedStackTrace(thread);
        }
        return super.getAnnotatedStackTrace(thread);
    }
}
