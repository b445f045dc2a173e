package unnamed;

/**
 * Reads a thread's frames with a heading naming the thread, its id and state, which is what
 * dead-lock detection compares between threads.
 */
public class AnnotatedThreadStackTraceGetter extends DefaultAnnotatedThreadStackTraceGetter {

    @Override
    public String getAnnotatedStackTrace(Thread thread) {
        if (thread == null) {
            return "";
        }
        return "\"" + thread.getName() + "\" tid=" + thread.getId() + " " + thread.getState() + "\n"
                + super.getAnnotatedStackTrace(thread);
    }
}
