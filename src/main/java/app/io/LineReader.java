/*
 * Reads a byte stream as lines split on '\n', drops a '\r' just before it, and decodes each line
 * with the one charset the constructor accepts. Bytes arrive in chunks in an 8192-byte buffer, and
 * pos and end mark the unread part. That unread part carries over between calls, so bytes after
 * one line stay available for the next. A line that spans chunks is gathered in a
 * ByteArrayOutputStream until a '\n' arrives. readLine and close both lock on the stream, and a
 * null buffer marks the reader as closed.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {

    public final InputStream inputStream;
    public final Charset charset;

    public byte[] buffer;

    public int pos;

    public int end;

    public LineReader(FileInputStream inputStream, Charset charset)
    {
        // Throwing null raises a NullPointerException, so a null charset fails here before the
        // equality check.
        if (charset == null)
            throw null;
        if (!charset.equals(ApiAuthService.CHARSET))
            throw new IllegalArgumentException("Unsupported encoding");
        this.inputStream = inputStream;
        this.charset = charset;
        byte buffer[] = new byte[8192];
        this.buffer = buffer;
    }

    /**
     * Reads the next line of text from the input stream, without its line terminator.
     *
     * @return the next line of text from the input stream.
     * @throws IOException  if the LineReader is closed or some other I/O error occurs.
     * @throws EOFException if the end of the input stream is reached.
     */
    public final String readLine()
        throws IOException
    {
        // Locking on the same stream object as close keeps close from clearing the buffer in the
        // middle of a read.
        synchronized (inputStream) {
            if (buffer == null)
            {
                throw new IOException("LineReader is closed");
            }
            int i;
            // When pos is at or past end, every buffered byte has been consumed, so a fresh chunk
            // replaces the buffer contents.
            if (pos >= end) {
                i = inputStream.read(buffer, 0, buffer.length);
                if (i == -1)
                    throw new EOFException();
                pos = 0;
                end = i;
            }

            for (i = pos; i != end;) {
                if (buffer[i] == '\n') {
                    int j;
                    // The '\r' is removed only when it sits inside the current segment. For
                    // "ab\r\ncd" with pos 0, the '\n' is at index 3, j becomes 2, "ab" is returned
                    // and pos moves to 4.
                    if (i != pos && buffer[i - 1] == '\r') {
                        j = i - 1;
                    } else {
                        j = i;
                    }
                    String s = new String(buffer, pos, j - pos, charset.name());
                    pos = ++i;
                    return s;
                }
                i++;
            }

            // This path is reached when the buffered bytes hold no '\n'. The toString override
            // drops one trailing '\r', which covers a "\r\n" pair whose '\r' ended the previous
            // chunk.
            Object out = new ByteArrayOutputStream((end - pos) + 80) {
                @Override
                public final String toString() {
                    int k = count;
                    if (k > 0 && buf[k - 1] == '\r') {
                        k--;
                    }
                    try {
                        return new String(buf, 0, k, LineReader.this.charset.name());
                    } catch (UnsupportedEncodingException unsupportedencodingexception) {
                        throw new AssertionError(unsupportedencodingexception);
                    }
                }
            };

            do {
                ((ByteArrayOutputStream) (out)).write(buffer, pos, end - pos);
                // Marks the buffer as empty until the next read succeeds.
                end = -1;
                // If this read throws, end stays -1. On the next call pos >= end then forces a
                // fresh read instead of returning bytes already copied into out.
                i = inputStream.read(buffer, 0, buffer.length);
                // An unterminated final line ends in EOFException here.
                if (i == -1)
                    throw new EOFException();
                pos = 0;
                end = i;

                for (i = 0; i != end; i++) {
                    if (buffer[i] == '\n') {
                        // pos is 0 at this point, so a '\n' at index 0 adds nothing, and the line
                        // consists only of bytes gathered from earlier chunks.
                        if (i != pos) {
                            ((ByteArrayOutputStream) (out)).write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            } while (true);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @throws IOException if an I/O error occurs.
     */
    @Override
    public final void close() throws IOException {
        synchronized (inputStream) {
            // The null check makes a second close do nothing, and once the buffer is cleared any
            // later readLine call throws.
            if (buffer != null) {
                buffer = null;
                inputStream.close();
            }
        }
    }
}
