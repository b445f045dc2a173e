/*
 * Gives a thread's current stack as one string, each frame indented by two spaces and ended by a
 * newline.
 */
package unnamed;

import com.alibaba.android.dingtalk.anrcanary.base.stack.IAnnotatedThreadStackTraceGetter;

/**
 * Reads a thread's frames as text, one "at ..." line each.
 */
public class DefaultAnnotatedThreadStackTraceGetter implements IAnnotatedThreadStackTraceGetter {

    @Override
    public String getAnnotatedStackTrace(Thread thread) {
        // A null thread gives an empty string rather than an exception.
        if (thread == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : thread.getStackTrace()) {
            sb.append("  at ").append(element).append('\n');
        }
        return sb.toString();
    }
}
