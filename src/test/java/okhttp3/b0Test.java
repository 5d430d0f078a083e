/*
 * Single test of b0.create: it builds one value from the five bytes of "hello" and one over an
 * okio source, then checks the length, the bytes read back, that close reaches the source, and the
 * message for a null source.
 */
package okhttp3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class b0Test {

    @Test
    public void bodyOverBytesReadsThemBackAndClosesItsSource() throws Exception {
        byte[] content = "hello".getBytes(StandardCharsets.UTF_8);
        b0 body = b0.create(MediaType.parse("text/plain"), content);
        assertEquals(5, body.contentLength());
        assertArrayEquals(content, body.source().readByteArray());

        // okio.Buffer is both a Source and a Sink, so the cast is what picks Okio.buffer's Source
        // overload.
        okio.BufferedSource source = okio.Okio.buffer((okio.Source) new okio.Buffer().write(content));
        b0.create(null, content.length, source).close();
        assertFalse(source.isOpen());
        NullPointerException error = assertThrows(NullPointerException.class, () -> b0.create(null, 1, null));
        assertEquals("source == null", error.getMessage());
    }
}
