/*
 * Turns a Java string into JSON-escaped UTF-8 bytes. getInstance gives each calling thread its own
 * encoder, held through a soft reference, so the reusable output builder is not shared by callers
 * on different threads and can be reclaimed under memory pressure. encodeAsUTF8 walks the string
 * once: plain ASCII is written straight into the builder's current segment, escapes go through the
 * builder's append calls, and other chars become 2-, 3- or 4-byte UTF-8 sequences, moving to a
 * fresh segment whenever the current one fills. Bad surrogates are reported as
 * IllegalArgumentException.
 */
package app.json;

import java.lang.ref.SoftReference;

import buffers.ByteArrayBuilder;
import buffers.TextBuffer;

public final class JsonStringEncoder {
    public static final char[] HEX_CHARS_COPY;
    public static final byte[] HEX_BYTES_COPY;
    public static final ThreadLocal<SoftReference<JsonStringEncoder>> INSTANCES = new ThreadLocal<>();
    public TextBuffer textBuffer;
    public ByteArrayBuilder byteBuffer;
    public final char[] quoteBuffer = new char[6];

    static {
        HEX_CHARS_COPY = JsonCharTypes.HEX_CHARS.clone();
        HEX_BYTES_COPY = JsonCharTypes.HEX_BYTES.clone();
    }

    public JsonStringEncoder() {
        this.quoteBuffer[0] = '\\';
        this.quoteBuffer[2] = '0';
        this.quoteBuffer[3] = '0';
    }

    public static JsonStringEncoder getInstance() {
        ThreadLocal<SoftReference<JsonStringEncoder>> threadLocal =
            JsonStringEncoder.INSTANCES;
        SoftReference<JsonStringEncoder> ref =
            threadLocal.get();
        // A missing thread entry and a cleared soft reference both lead to a new encoder being
        // created and stored for this thread.
        JsonStringEncoder enc = ref == null ? null : ref.get();
        if (enc == null) {
            enc = new JsonStringEncoder();
            threadLocal.set(new SoftReference<>(enc));

        }
        return enc;
    }

    // Escapes JSON control and quote characters and writes everything else as UTF-8.
    public final byte[] encodeAsUTF8(String text) {
        // The builder is created on first use and kept for later calls; reset below drops output
        // left from an earlier call.
        ByteArrayBuilder bb = this.byteBuffer;
        if (bb == null) {
            bb = new ByteArrayBuilder(0);
            this.byteBuffer = bb;
        }
        int inputLen = text.length();
        bb.reset();
        byte[] outputBuffer = bb.currentSegment;
        int inputPtr = 0;
        int outputPtr = 0;
        loop:
        while (inputPtr < inputLen) {
            int[] escCodes = JsonCharTypes.ESCAPES_ASCII;
            do {
                char initialChar = text.charAt(inputPtr);
                // Chars above 127 or with a non-zero escape entry take the slow path; all others
                // are copied below as single bytes.
                if (initialChar > 127 || escCodes[initialChar] != 0) {
                    if (outputPtr >= outputBuffer.length) {
                        bb.append();
                        outputBuffer = bb.currentSegment;
                        outputPtr = 0;
                    }
                    int inputPtr2 = inputPtr + 1;
                    int ch = text.charAt(inputPtr);
                    if (ch <= 127) {
                        int escape = escCodes[ch];
                        // Escapes are written through the builder, so the local write position is
                        // handed to it first and read back afterwards, keeping both in step.
                        bb.currentSegmentLength = outputPtr;
                        bb.append('\\');
                        if (escape < 0) {
                            bb.append('u');
                            if (ch > 255) {
                                int hi = ch >> 8;
                                bb.append(HEX_BYTES_COPY[hi >> 4]);
                                bb.append(HEX_BYTES_COPY[hi & 15]);
                                ch &= 255;
                            } else {
                                bb.append('0');
                                bb.append('0');
                            }
                            bb.append(HEX_BYTES_COPY[ch >> 4]);
                            bb.append(HEX_BYTES_COPY[ch & 15]);
                        } else {
                            bb.append((byte) escape);
                        }
                        outputPtr = bb.currentSegmentLength;
                        outputBuffer = bb.currentSegment;
                        inputPtr = inputPtr2;
                        continue loop;
                    }
                    int outputPtr2;
                    int lastByte;
                    // Two-byte form for 128-2047: 'é' (233) gives 233>>6 = 3, OR 192 = 0xC3, then
                    // 233&63 = 41, OR 128 = 0xA9.
                    if (ch <= 2047) {
                        outputPtr2 = outputPtr + 1;
                        outputBuffer[outputPtr] = (byte) ((ch >> 6) | 192);
                        lastByte = (ch & 63) | 128;
                        inputPtr = inputPtr2;
                    } else if (ch >= 55296 && ch <= 57343) {
                        if (ch > 56319) {
                            throwIllegalSurrogate(ch);
                            throw null;
                        }
                        if (inputPtr2 >= inputLen) {
                            throwIllegalSurrogate(ch);
                            throw null;
                        }
                        inputPtr = inputPtr2 + 1;
                        int codePoint = decodeSurrogate(ch, text.charAt(inputPtr2));
                        // 1114111 is 0x10FFFF, the largest Unicode code point.
                        if (codePoint > 1114111) {
                            throwIllegalSurrogate(codePoint);
                            throw null;
                        }
                        // Each byte of a multi-byte sequence checks for a full segment before the
                        // next one, because a sequence may span two segments.
                        int outputPtr3 = outputPtr + 1;
                        outputBuffer[outputPtr] = (byte) ((codePoint >> 18) | 240);
                        if (outputPtr3 >= outputBuffer.length) {
                            bb.append();
                            outputBuffer = bb.currentSegment;
                            outputPtr3 = 0;
                        }
                        int outputPtr4 = outputPtr3 + 1;
                        outputBuffer[outputPtr3] = (byte) (((codePoint >> 12) & 63) | 128);
                        if (outputPtr4 >= outputBuffer.length) {
                            bb.append();
                            outputBuffer = bb.currentSegment;
                            outputPtr4 = 0;
                        }
                        outputPtr2 = outputPtr4 + 1;
                        outputBuffer[outputPtr4] = (byte) (((codePoint >> 6) & 63) | 128);
                        lastByte = (codePoint & 63) | 128;
                    } else {
                        int outputPtr3 = outputPtr + 1;
                        outputBuffer[outputPtr] = (byte) ((ch >> 12) | 224);
                        if (outputPtr3 >= outputBuffer.length) {
                            bb.append();
                            outputBuffer = bb.currentSegment;
                            outputPtr3 = 0;
                        }
                        outputPtr2 = outputPtr3 + 1;
                        outputBuffer[outputPtr3] = (byte) (((ch >> 6) & 63) | 128);
                        lastByte = (ch & 63) | 128;
                        inputPtr = inputPtr2;
                    }
                    // The last byte of each multi-byte sequence gets the same room check before it
                    // is stored.
                    if (outputPtr2 >= outputBuffer.length) {
                        bb.append();
                        outputBuffer = bb.currentSegment;
                        outputPtr2 = 0;
                    }
                    outputPtr = outputPtr2 + 1;
                    outputBuffer[outputPtr2] = (byte) lastByte;
                    continue loop;
                }
                if (outputPtr >= outputBuffer.length) {
                    bb.append();
                    outputBuffer = bb.currentSegment;
                    outputPtr = 0;
                }
                outputBuffer[outputPtr++] = (byte) initialChar;
                inputPtr++;
            } while (inputPtr < inputLen);
            break;
        }
        ByteArrayBuilder result = this.byteBuffer;
        // The final segment's length is set from the local position so toByteArray includes the
        // bytes written directly into the array.
        result.currentSegmentLength = outputPtr;
        return result.toByteArray();
    }

    /**
     * Combines a high surrogate with a low one (0xDC00-0xDFFF): 0xD83D and 0xDE00 give 0x10000 +
     * (0x3D<<10) + 0x200 = 0x1F600; any other second char throws with both values in hex.
     */
    public static int decodeSurrogate(int start, int c) {
        if (c < 56320 || c > 57343) {
            String msg = "Broken surrogate pair: first char 0x" + Integer.toHexString(start)
                    + ", second 0x" + Integer.toHexString(c) + "; illegal combination";
            throw new IllegalArgumentException(msg);
        } else {
            return 65536 + ((start - '\ud800') << 10) + (c - '\udc00');
        }
    }

    /**
     * Always throws; the message text comes from ErrorMessages.
     */
    public static void throwIllegalSurrogate(int code) {
        throw new IllegalArgumentException(ErrorMessages.illegalSurrogate(code));
    }
}
