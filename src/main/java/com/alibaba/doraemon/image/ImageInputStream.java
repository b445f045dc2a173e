package com.alibaba.doraemon.image;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A picture's bytes that can be read again from the start: {@link #reset()} goes back to the
 * beginning, so a reader can look at the header before the decoder reads the whole picture.
 */
public class ImageInputStream extends FilterInputStream {
    /** How far back reset() reaches; headers and small pictures fit. */
    private static final int MARK_LIMIT = 8 * 1024 * 1024;

    public ImageInputStream(InputStream in) {
        super(in instanceof BufferedInputStream ? in : new BufferedInputStream(in));
        this.in.mark(MARK_LIMIT);
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    /** Goes back to the start of the picture. */
    @Override
    public synchronized void reset() throws IOException {
        in.reset();
        in.mark(MARK_LIMIT);
    }

    @Override
    public synchronized void mark(int readlimit) {
        // The start of the picture stays the mark.
    }
}
