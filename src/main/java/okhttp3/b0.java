/*
 * Holds a content length together with a buffered okio source, and closing the holder closes that
 * source. The first factory wraps a given source with a fixed length. The second copies a byte
 * array into a new Buffer and reports the array's length. Subclasses supply contentLength() and
 * source().
 */
package okhttp3;

import java.io.Closeable;

import javax.annotation.Nullable;

/**
 * Closing closes whatever source() returns.
 */
public abstract class b0 implements Closeable {

    public static b0 create(@Nullable final MediaType contentType, final long contentLength,
                            final okio.BufferedSource source) {
        // Rejects a null source at creation instead of at first use.
        if (source == null) throw new NullPointerException("source == null");
        // The anonymous subclass captures the length and the source, so source() returns the same
        // object on every call.
        return new b0() {
            @Override
            public long contentLength() {
                return contentLength;
            }

            @Override
            public okio.BufferedSource source() {
                return source;
            }
        };
    }

    public static b0 create(@Nullable MediaType contentType, byte[] content) {
        // The reported length comes from the array, so a 5-byte array gives contentLength() == 5.
        okio.Buffer buffer = new okio.Buffer().write(content);
        return create(contentType, content.length, buffer);
    }

    public abstract long contentLength();

    public abstract okio.BufferedSource source();

    @Override
    public void close() {
        // closeQuietly keeps checked exceptions from closing away from the caller.
        okhttp3.internal.Util.closeQuietly(source());
    }

}
