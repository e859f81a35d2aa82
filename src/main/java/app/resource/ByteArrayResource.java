/*
 * Wraps a byte array for the w_2 interface: it reports byte[] as its class and the array length as
 * its size, and get returns the same array, not a copy.
 */
package app.resource;

import h2.w_2;

public final class ByteArrayResource implements w_2<byte[]> {
    public final byte[] data;

    public ByteArrayResource(byte[] data) {
        n9.a_2.h(data);
        this.data = data;
    }

    @Override
    public Class<byte[]> b() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        return data;
    }

    @Override
    public int getSize() {
        return data.length;
    }

    @Override
    public void c() {
    }
}
