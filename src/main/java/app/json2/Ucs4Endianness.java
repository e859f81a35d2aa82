/*
 * Throws a CharConversionException naming the unsupported UCS-4 endianness string that is passed
 * in.
 */
package app.json2;

import java.io.CharConversionException;

import app.compat.CryptoUtils;

public final class Ucs4Endianness {

    public static void throwUnsupportedEndianness(String endianness) throws CharConversionException {
        throw new CharConversionException(CryptoUtils.concat("Unsupported UCS-4 endianness (", endianness, ") detected"));
    }

}
