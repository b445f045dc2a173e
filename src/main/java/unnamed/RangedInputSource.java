/*
 * Abstract closeable byte source read by range; openStream reads the whole source as the range
 * from offset 0 covering length() bytes.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public abstract class RangedInputSource implements Closeable {

    public final synchronized InputStream openStream() throws IOException {

        return openRange(0,length());
    }

    public abstract InputStream openRange(long offset,long length) throws IOException;

    public abstract long length();

}
