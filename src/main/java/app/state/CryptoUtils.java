package app.state;

/**
 * The string helper that the root check calls; the rest of the merged holder of the same name
 * (app/compat/CryptoUtils.java) is library code and stays out of the build.
 */
public final class CryptoUtils {
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
