package com.alibaba.android.dingtalkbase.widgets.richedit.media.processor;

/**
 * Prepares a chosen media file for the editor (copying, scaling) off the main thread, and reports
 * failures to its listener.
 */
public abstract class BaseMediaProcessor implements Runnable {

    /** Told when processing fails. */
    public interface MediaProcessorListener {

        void onError(String errorMsg);
    }

    protected final MediaProcessorListener listener;

    protected BaseMediaProcessor(MediaProcessorListener listener) {
        this.listener = listener;
    }

    protected abstract void process() throws Exception;

    @Override
    public void run() {
        try {
            process();
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        }
    }
}
