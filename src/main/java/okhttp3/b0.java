package okhttp3;

import java.io.Closeable;

import javax.annotation.Nullable;

/**
 * Closing closes whatever o() returns.
 */
public abstract class b0 implements Closeable {

    public static b0 b(@Nullable final u contentType, final long contentLength,
                       final okio.e source) {
        // Rejects a null source at creation rather than on first read.
        if (source == null) throw new NullPointerException("source == null");
        return new b0() {
            @Override
            public long a() {
                return contentLength;
            }

            @Override
            public okio.e o() {
                return source;
            }
        };
    }

    public static b0 m(@Nullable u contentType, byte[] content) {
        // The reported length comes from the array, so a 5-byte array gives a() == 5.
        okio.c buffer = new okio.c().C(content);
        return b(contentType, content.length, buffer);
    }

    public abstract long a();

    public abstract okio.e o();

    @Override
    public void close() {
        okhttp3.internal.c.d(o());
    }

}
