/*
 * Stand-in for the storage service (OSS) client's object download result (outside code, not
 * served by any registry): the body's length and stream, the CRC64 of what has been read from the
 * stream so far (client) and the one the server gave for the whole object (0 when it gave none).
 */
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.common.utils.CRC64;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GetObjectResult {
    private final long contentLength;
    private final InputStream objectContent;
    private final CRC64 clientCrc = new CRC64();
    private final long serverCrc;

    public GetObjectResult(long contentLength, InputStream body, long serverCrc, boolean checkCrc) {
        this.contentLength = contentLength;
        this.serverCrc = serverCrc;
        this.objectContent = !checkCrc || body == null ? body : new FilterInputStream(body) {
            @Override
            public int read() throws IOException {
                int b = super.read();
                if (b >= 0) {
                    clientCrc.update(new byte[]{(byte) b}, 0, 1);
                }
                return b;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                int n = super.read(buffer, offset, length);
                if (n > 0) {
                    clientCrc.update(buffer, offset, n);
                }
                return n;
            }
        };
    }

    public long getContentLength() {
        return contentLength;
    }

    public InputStream getObjectContent() {
        return objectContent;
    }

    public long getClientCRC() {
        return clientCrc.getValue();
    }

    public long getServerCRC() {
        return serverCrc;
    }
}
