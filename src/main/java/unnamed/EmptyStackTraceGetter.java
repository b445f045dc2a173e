package unnamed;

import com.alibaba.android.dingtalk.anrcanary.base.stack.IAnnotatedThreadStackTraceGetter;

/**
 * Reads no stacks: every thread gives empty text.
 */
public class EmptyStackTraceGetter implements IAnnotatedThreadStackTraceGetter {

    @Override
    public String getAnnotatedStackTrace(Thread thread) {
        return "";
    }
}
