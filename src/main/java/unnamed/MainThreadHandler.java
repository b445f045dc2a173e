/*
 * Provides one shared Handler bound to the main Looper. get and getInstance both return
 * InstanceHolder.instance, which is set during that class's initialization; the JVM runs that
 * initialization lazily on first use and under its own lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler extends Handler
{
    public MainThreadHandler(final Looper looper) {
        super(looper);
    }
    
    public static MainThreadHandler get() {
        return getInstance();
    }

    public static MainThreadHandler getInstance() {
        return InstanceHolder.instance;
    }
    
    public static class InstanceHolder
    {
        public static MainThreadHandler instance;
        
        static {
            InstanceHolder.instance = new MainThreadHandler(Looper.getMainLooper());
        }
        
        private InstanceHolder() {
        }
    }
}
