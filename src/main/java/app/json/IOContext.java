/*
 * Holds per-stream buffer state for JSON reading and writing: the owning recycler, the source
 * object, and buffers taken from the recycler. Alloc methods refuse a second allocation while a
 * buffer is still held. Release methods clear the held reference and put the returned array into a
 * fixed recycler slot, so each alloc should be matched by one release.
 */
package app.json;

import buffers.BufferRecycler;

public final class IOContext {
    public final BufferRecycler bufferRecycler;
    public final Object sourceRef;
    public char[] tokenCopyBuffer;
    public char[] nameCopyBuffer;
    public char[] concatCharBuffer;
    public final boolean resourceManaged;
    public byte[] readIOBuffer;
    public byte[] writeEncodingBuffer;
    public byte[] base64Buffer;
    public com.fasterxml.jackson.core.c_2 encoding;

    public IOContext(BufferRecycler bufferRecycler, Object sourceRef, boolean resourceManaged) {
        this.bufferRecycler = bufferRecycler;
        this.sourceRef = sourceRef;
        this.resourceManaged = resourceManaged;
    }

    /**
     * Throws when the field passed in is still set, so calling an alloc method twice without a
     * release in between fails.
     */
    public static void checkNotAllocated(Object buffer) {
        if (buffer != null) {
            throw new IllegalStateException("Trying to call same allocXxx() method second time");
        }
    }

    public final byte[] allocBase64Buffer() {
        checkNotAllocated(this.base64Buffer);
        // The base64 buffer uses recycler slot 3, the same slot its release fills.
        return this.base64Buffer = this.bufferRecycler.allocByteBuffer(3);
    }

    public final void releaseBase64Buffer(byte[] buffer) {
        // A different array may come back only if it is at least as long as the one handed out,
        // e.g. 4000 bytes returned for 2000 is accepted.
        if (buffer != this.base64Buffer) {
            if (buffer.length < this.base64Buffer.length) {
                throw new IllegalArgumentException("Trying to release buffer smaller than original");
            }
        }

        this.base64Buffer = null;
        this.bufferRecycler.byteBuffers[3] = buffer;
    }

    public final void releaseReadIOBuffer(byte[] buffer) {
        if (buffer != this.readIOBuffer) {
            if (buffer.length < this.readIOBuffer.length) {
                throw new IllegalArgumentException("Trying to release buffer smaller than original");
            }
        }

        this.readIOBuffer = null;
        // The read buffer goes back to recycler slot 0.
        this.bufferRecycler.byteBuffers[0] = buffer;
    }

}
