/*
 * Keeps one untyped state object whose type the chosen constructor fixes, and each method casts it
 * to what it needs: a long[256][2] table for e and d, g4.e_2 for processBytes, l8.d_2 for
 * revealView, a List for accept and a Map for putEntry. Calling a method that does not match the
 * state held throws ClassCastException, and d needs e to have filled the table first.
 */
package app.language;

import android.view.View;

import androidx.lifecycle.y_2;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BlockCipherTable implements tg.d_2, fm.a_2 {
    public Object state;

    /**
     * Kind 2 stores a g4.e_2 and falls through to case 5's break. Kind 5 leaves state null for e
     * to allocate later. Any other kind stores a y_2 holding FALSE.
     */
    public BlockCipherTable(int kind, int startCapacity) {
        switch (kind) {
            case 2:
                state = new g4.e_2(pd.a_2.o);
            case 5:
            break;
            default:
                state = new y_2<Boolean>();
                ((y_2<Boolean>)state).i(Boolean.FALSE);
                break;
        }
    }

    public BlockCipherTable(int initialCapacity) {
        // Sizes the map so initialCapacity entries fit without a resize at load factor 0.75. For
        // example, 12 gives 12/0.75+1 = 17. Below 3 it adds one, and from 2^30 up it uses
        // Integer.MAX_VALUE.
        state = new LinkedHashMap(
                initialCapacity < 3 ? initialCapacity + 1 : initialCapacity < 1073741824 ? (int) ((initialCapacity / 0.75f) + 1.0f) : Integer.MAX_VALUE);
    }

    public BlockCipherTable(Object state)
    {
        this.state = state;
    }

    /**
     * Starts from the entry for z's top byte. For each of the other fifteen bytes it shifts the
     * accumulator one byte left, folds the carried-out byte back in at bits 0, 1, 2 and 7 (the
     * 0x87 pattern of e), and xors in the next byte's entry.
     */
    @Override
    public void d(long[] z)
    {
        long[][] M = (long[][]) state;
        long[] vZ = new long[]{ z[0], z[1] };
        long[] m = M[(int) (z[1] >>> 56) & 0xFF];

        vZ[0] = m[0];
        vZ[1] = m[1];

        for (int pos = 14; pos >= 0; --pos)
        {
            long v0 = vZ[0], v1 = vZ[1];
            // shift left by one byte and fold the carried-out byte back in
            long r = v1 >>> 56;
            vZ[0] = v0 << 8;
            vZ[0] ^= r;
            vZ[0] ^= r << 1;
            vZ[0] ^= r << 2;
            vZ[0] ^= r << 7;
            vZ[1] = (v0 >>> 56);
            vZ[1] |= (v1 << 8);
            // next byte of z, from the high end down
            int iByte = (int) (z[pos >>> 3] >>> ((pos & 7) << 3));
            m = M[iByte & 0xFF];
            // vZ = vZ XOR m
            vZ[0] ^= m[0];
            vZ[1] ^= m[1];
        }

        z[0] = vZ[0];
        z[1] = vZ[1];
    }

    @Override
    public void e(long[] H)
    {
        long[][] M = (long[][]) state;
        // A null state gets a fresh zeroed table; M[0] is never written, so it stays zero.
        if (M == null)
        {
            M = new long[256][2];
            state = M;
        }
        // table already built for this H
        else if ((H[0] ^ M[1][0] | H[1] ^ M[1][1]) == 0)
        {
            return;
        }

        // M[1] are from H
        M[1][0] = H[0];
        M[1][1] = H[1];

        // even entries are the half-index entry shifted left by one bit, odd ones add M[1]
        for (int n = 2; n < 256; n += 2)
        {
            // offset for m
            int m = n >> 1;

            long m0 = M[m][0], m1 = M[m][1];

            // For example, M[2] is M[1] shifted left one bit and M[3] is M[2]^H. A bit carried out
            // of the high word folds back into the low word as 0x87.
            long v0 = (m0 << 1);
            long v1 = (m1 << 1);
            v0 ^= ((m1 >> 63) & 0x0000000000000087L);
            v1 |= (m0 >>> 63);

            // M[n] = M[n/2] << 1
            M[n][0] = v0;
            M[n][1] = v1;

            // M[n+1] = M[n] ^ M[1]
            long h0 = M[1][0], h1 = M[1][1];
            int v = n + 1;
            M[v][0] = v0 ^ h0;
            M[v][1] = v1 ^ h1;
        }
    }

    @Override
    public final void accept(Object owner)  {
        ((List)state).add(owner);
    }

    /**
     * With bitLoss 0 every byte goes to its own int slot. With 1 or 2 only even or odd positions
     * are taken, packed at i/2, so six bytes fill three slots. The slots pass to j and are written
     * back the same way.
     */
    public final void processBytes(byte[] in, int inOff, int length, int outOff, int bitLoss) throws fd.d_2 {
        int n1 = length + outOff;
        int n2 = 1;

        int[] v = new int[n1 / ((bitLoss == 0 ? 0 : 1) + n2)];
        for (int i = 0; i < n1; i++) {
            if (bitLoss == 0 || i % 2 == bitLoss - 1) {
                int index = i / (n2 + (bitLoss == 0 ? 0 : 1));
                int b = in[i + inOff] & 0xFF;
                v[index] = b;
            }
        }

        try {
            ((g4.e_2) state).j(v, outOff / (n2 + (bitLoss == 0 ? 0 : 1)));
        }
        catch (pd.c_2 unused) {
            throw fd.d_2.a();
        }

        for (int i2 = 0; i2 < length; i2++) {
            if (bitLoss == 0 || i2 % 2 == bitLoss - 1) {
                in[i2 + inOff] = (byte) (v[i2 / (n2 + (bitLoss == 0 ? 0 : 1))] & 0xFF);
            }
        }
    }

    public final void revealView() {
        l8.d_2 revealHolder = (l8.d_2) state;

        revealHolder.b.cancel();
        View view = revealHolder.a;

        // Field b is cancelled on every call, but only an INVISIBLE view is made visible and has c
        // started.
        if (view.getVisibility() == View.INVISIBLE) {
            view.setVisibility(View.VISIBLE);
            revealHolder.a();
            revealHolder.c.start();
        }
    }

    public final void putEntry(Object key, Object value) {
        ((Map)state).put(key, value);
    }
}
