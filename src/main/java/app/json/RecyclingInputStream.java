/*
 * Input stream that first serves bytes left in a buffer, from position up to bufferSize, and then
 * falls through to the wrapped stream. Once the buffer is used up or skipped past, or the stream
 * is closed, the buffer is handed back to the IOContext as its read buffer and the field is set to
 * null. A null buffer is what switches every method over to the wrapped stream, and mark and reset
 * act only after that switch.
 */
package app.json;

import java.io.IOException;
import java.io.InputStream;

public final class RecyclingInputStream extends InputStream {
    public final InputStream inputStream;
    public final IOContext bufferRecycler;
    public byte[] buffer;
    public final int bufferSize;
    public int position;

    public RecyclingInputStream(IOContext bufferHandler, InputStream inputStream, byte[] buffer, int start, int endOffset) {
        this.bufferRecycler = bufferHandler;
        this.inputStream = inputStream;
        this.buffer = buffer;
        this.position = start;
        this.bufferSize = endOffset;
    }

    /**
     * Nulls the field before releasing, so later calls do nothing and the buffer is released at
     * most once; with no IOContext the array is simply dropped.
     */
    public final void recycleBuffer() {
        if (this.buffer != null) {
            byte[] b = this.buffer;
            this.buffer = null;
            if (this.bufferRecycler != null) {
                this.bufferRecycler.releaseReadIOBuffer(b);
            }
        }
    }

    @Override
    public final int available() throws IOException {
        return this.buffer != null ? this.bufferSize - position : this.inputStream.available();
    }

    @Override
    public final void close() throws IOException {
        this.recycleBuffer();
        this.inputStream.close();
    }

    @Override
    public final int read() throws IOException {
        if (this.buffer != null) {
            // The mask keeps the result in 0-255, e.g. byte -1 reads as 255 rather than the -1
            // that means end of stream.
            int c = buffer[this.position++] & 255;
            if (this.position >= this.bufferSize) {
                this.recycleBuffer();
            }

            return c;
        } else {
            return this.inputStream.read();
        }
    }

    @Override
    public final int read(byte[] b) throws IOException {
        return this.read(b, 0, b.length);
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        if (this.buffer != null) {
            // A buffered read returns at most what is left and never mixes buffered and stream
            // bytes in one call: with 10 left and len 100 it returns 10.
            int avail = this.bufferSize - this.position;
            if (len > avail) {
                len = avail;
            }

            System.arraycopy(this.buffer, this.position, b, off, len);
            this.position += len;
            if (this.position >= this.bufferSize) {
                this.recycleBuffer();
            }

            return len;
        } else {
            return this.inputStream.read(b, off, len);
        }
    }

    @Override
    public final long skip(long n) throws IOException {
        long count;
        if (this.buffer != null) {
            // If more is buffered than requested, only the position moves; otherwise the rest of
            // the buffer counts as skipped and the remainder goes to the wrapped stream, e.g. 5
            // buffered and n of 8 skips 5, then up to 3 more.
            long amount = this.bufferSize - this.position;
            if (amount > n) {
                this.position += (int) n;
                return n;
            }

            this.recycleBuffer();
            count = amount;
            n -= amount;
        } else {
            count = 0L;
        }

        return n > 0L ? count + this.inputStream.skip(n) : count;
    }

    @Override
    public final void mark(int readlimit) {
        // While buffered bytes remain, mark is ignored and markSupported reports false, so reset
        // cannot rewind into the buffer.
        if (this.buffer == null) {
            this.inputStream.mark(readlimit);
        }

    }

    @Override
    public final boolean markSupported() {
        return this.buffer == null && this.inputStream.markSupported();
    }

    @Override
    public final void reset() throws IOException {
        if (this.buffer == null) {
            this.inputStream.reset();
        }

    }
}
