package okhttp3;

import java.io.Closeable;

import javax.annotation.Nullable;

/**
 * Closing closes whatever o() returns.
 */
public abstract class b0 implements Closeable {

    public static b0 b(@Nullable final MediaType contentType, final long contentLength,
                       final okio.BufferedSource source) {
        // Rejects a null source at creation rather than on first read.
        if (source == null) throw new NullPointerException("source == null");
        return new b0() {
            @Override
            public long a() {
                return contentLength;
            }

            @Override
            public okio.BufferedSource o() {
                return source;
            }
        };
    }

    public static b0 m(@Nullable MediaType contentType, byte[] content) {
        // The reported length comes from the array, so a 5-byte array gives a() == 5.
        okio.Buffer buffer = new okio.Buffer().write(content);
        return b(contentType, content.length, buffer);
    }

    public abstract long a();

    public abstract okio.BufferedSource o();

    @Override
    public void close() {
        okhttp3.internal.Util.closeQuietly(o());
    }

}
