package com.alibaba.android.dingtalkbase.performance;

import java.lang.ref.SoftReference;

/**
 * Holds an object softly, so it can be reclaimed under memory pressure, and makes it again with
 * its creator when it has been.
 */
public class SoftReferenceProxy<T> {

    /** Makes the object held. */
    public interface Creator {
        Object create();
    }

    private SoftReference<T> reference;
    private Creator creator;

    public void setCreator(Creator creator) {
        this.creator = creator;
    }

    /** The object, made by the creator when there is none; null without a creator. */
    @SuppressWarnings("unchecked")
    public synchronized T get() {
        T value = reference == null ? null : reference.get();
        if (value == null && creator != null) {
            value = (T) creator.create();
            reference = value == null ? null : new SoftReference<>(value);
        }
        return value;
    }
}
