/*
 * Wraps a ByteBuffer for the e_2 interface, and the nested Factory builds one from any ByteBuffer
 * passed in. Calling a rewinds the position to zero and returns the same buffer. Every caller
 * therefore starts reading from the beginning, but the position each holder shares is moved.
 */
package app.resource;

import f2.e_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferResource implements e_2 {
    public final ByteBuffer buffer;

    public static final class Factory implements e_2.a_2 {
        @Override
        public final e_2 b(Object o) {
            ByteBuffer data = (ByteBuffer) o;
            return new ByteBufferResource(data);
        }

        @Override
        public final Class<ByteBuffer> a() {
            return ByteBuffer.class;
        }
    }

    public ByteBufferResource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final void b() {
    }

    @Override
    public final Object a() {
        // Only the position changes; the limit stays as it was, so bytes past it remain unread.
        ByteBuffer rewound = this.buffer;
        ((Buffer) rewound).position(0);
        return rewound;
    }
}
