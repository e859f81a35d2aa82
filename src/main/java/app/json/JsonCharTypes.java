/*
 * Builds static lookup tables, indexed by character or byte value, that JSON reading and writing
 * use to classify characters, and provides a helper that appends a string with JSON escapes
 * applied.
 */
package app.json;

import java.util.Arrays;

public final class JsonCharTypes {
    public static final char[] HEX_CHARS;
    public static final byte[] HEX_BYTES;
    public static final int[] ESCAPE_CODES;
    public static final int[] UTF8_ESCAPE_CODES;
    public static final int[] NAME_CHARS;
    public static final int[] UTF8_NAME_CHARS;
    public static final int[] COMMENT_CHARS;
    public static final int[] ESCAPES_ASCII;
    public static final int[] HEX_VALUES;

    static {
        // Upper-case hex digits; HEX_BYTES holds the same digits as bytes.
        char[] hexChars = "0123456789ABCDEF".toCharArray();
        HEX_CHARS = hexChars;
        int len = hexChars.length;
        HEX_BYTES = new byte[len];
        for (int i = 0; i < len; ++i) {
            HEX_BYTES[i] = (byte) hexChars[i];
        }

        // Control chars 0-31 get -1, quote and backslash get 1, and every other entry stays 0,
        // meaning no escape is needed.
        int[] esc = new int[256];
        for (int i = 0; i < 32; ++i) {
            esc[i] = -1;
        }
        esc['"'] = 1;
        esc['\\'] = 1;
        ESCAPE_CODES = esc;

        len = ESCAPE_CODES.length;
        final int[] escUTF8 = new int[len];
        System.arraycopy(ESCAPE_CODES, 0, escUTF8, 0, len);
        // Lead bytes of UTF-8 sequences carry the length of the sequence.
        for (int i = 128; i < 256; ++i) {
            int code;
            // E.g. 0xC3 masked with 0xE0 gives 0xC0, so it leads a 2-byte sequence; continuation
            // bytes 0x80-0xBF and 0xF8-0xFF match no mask and get -1.
            if ((i & 0xE0) == 0xC0) {
                code = 2;
            } else if ((i & 0xF0) == 0xE0) {
                code = 3;
            } else if ((i & 0xF8) == 0xF0) {
                code = 4;
            } else {
                code = -1;
            }
            escUTF8[i] = code;
        }
        UTF8_ESCAPE_CODES = escUTF8;

        // Everything starts at -1; from 33 up, chars Java accepts in identifiers become 0, and
        // '@', '#', '*', '-' and '+' are added, so space and control chars stay -1.
        int[] nameChars = new int[256];
        Arrays.fill(nameChars, -1);
        for (int i = 33; i < 256; ++i) {
            if (Character.isJavaIdentifierPart((char) i)) {
                nameChars[i] = 0;
            }
        }
        nameChars['@'] = 0;
        nameChars['#'] = 0;
        nameChars['*'] = 0;
        nameChars['-'] = 0;
        nameChars['+'] = 0;
        NAME_CHARS = nameChars;

        int[] utf8NameChars = new int[256];
        System.arraycopy(NAME_CHARS, 0, utf8NameChars, 0, 256);
        Arrays.fill(utf8NameChars, 128, 128, 0);
        UTF8_NAME_CHARS = utf8NameChars;

        // Bytes 128-255 reuse the UTF-8 lead codes so multi-byte sequences can be skipped by
        // length; control chars are -1 except tab (0), while newline, carriage return and '*' (42)
        // carry their own values.
        int[] commentChars = new int[256];
        System.arraycopy(UTF8_ESCAPE_CODES, 128, commentChars, 128, 128);
        Arrays.fill(commentChars, 0, 32, -1);
        commentChars[9] = 0;
        commentChars[10] = 10;
        commentChars[13] = 13;
        commentChars[42] = 42;
        COMMENT_CHARS = commentChars;

        int[] pathChars = new int[256];
        System.arraycopy(UTF8_ESCAPE_CODES, 128, pathChars, 128, 128);
        Arrays.fill(pathChars, 0, 32, -1);
        pathChars[32] = 1;
        pathChars[9] = 1;
        pathChars[10] = 10;
        pathChars[13] = 13;
        pathChars[47] = 47;
        pathChars[35] = 35;

        int[] escapeChars = new int[128];
        for (int i = 0; i < 32; ++i) {
            escapeChars[i] = -1;
        }
        escapeChars[34] = 34;
        escapeChars[92] = 92;
        escapeChars[8] = 98;
        escapeChars[9] = 116;
        escapeChars[12] = 102;
        escapeChars[10] = 110;
        escapeChars[13] = 114;
        ESCAPES_ASCII = escapeChars;

        // '0'-'9' map to 0-9, and 'a'-'f' and 'A'-'F' both map to 10-15; every other char below
        // 128 stays -1.
        HEX_VALUES = new int[128];
        Arrays.fill(HEX_VALUES, -1);
        for (int i = 0; i < 10; ++i) {
            HEX_VALUES[48 + i] = i;
        }
        for (int i = 0; i < 6; ++i) {
            HEX_VALUES[97 + i] = HEX_VALUES[65 + i] = 10 + i;
        }
    }

    /**
     * Appends s to buffer char by char, escaping any char below 128 with a non-zero ESCAPES_ASCII
     * entry; chars from 128 up are copied unchanged.
     */
    public static void appendEscaped(StringBuilder buffer, String s) {
        int[] escCodes = ESCAPES_ASCII;
        int escLen = escCodes.length;
        int p0 = 0;
        int containsEscaped;

        for (int sLen = s.length(); p0 < sLen; p0++) {
            char ch = s.charAt(p0);
            containsEscaped = ch < escLen && escCodes[ch] != 0 ? 1 : 0;

            if (containsEscaped != 0) {
                buffer.append('\\');
                int escCode = escCodes[ch];
                if (escCode < 0) {
                    buffer.append('u');
                    buffer.append('0');
                    buffer.append('0');
                    int hexValue = ch >> 4;
                    buffer.append(HEX_CHARS[hexValue]);
                    hexValue = ch & 15;
                    buffer.append(HEX_CHARS[hexValue]);
                } else {
                    buffer.append((char) escCode);
                }
            } else {
                buffer.append(ch);
            }
        }
    }

}
