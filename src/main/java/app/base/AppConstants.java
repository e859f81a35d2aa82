/*
 * Holds app-wide constants, each set once in the static initializer: a fixed list of byte values,
 * a digit-matching regex, the two-entry navigation menu and several time spans.
 */
package app.base;

import com.belnera.certme.client.R;

import java.math.BigInteger;
import java.util.ArrayList;

import kotlin.ranges.IntProgression;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import ui.navigation.NavigationItem;
import ui.navigation.NavigationItemType;
import kotlin.text.Regex;
import java.util.Arrays;
import kotlin.collections.CollectionsKt;

public final class AppConstants {
    public static final BigInteger ZERO;

    /**
     * Raw list of the Byte values 27, 28, 29 and 30; IntRange includes both ends, so the list has
     * four entries.
     */
    public static final ArrayList digitRanges;

    public static final Regex digitPattern;

    public static final long dayLengthSec;
    public static final long defaultTimeoutMs;
    public static final long fallbackTimeoutMs;

    public static final long longTimeoutMs;
    public static final long maxDelayMs;
    public static final long maxTimeoutMs;

    public static final ArrayList<NavigationItem> menuItems;

    public static final long retryDelayMs;

    public static final long shortTimeoutMs;

    static {
        final IntProgression range = new IntRange(27, 30);
        final ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        final IntIterator iterator = range.iterator();
        while (iterator.hasNext()) {
            list.add(Byte.valueOf((byte) iterator.nextInt()));
        }
        digitRanges = list;

        // The lookbehind needs one character before the digit, so a digit at the very start of the
        // input never matches; in "a1b2" both digits match, in "1a" none does.
        digitPattern = new Regex("(?<=.)\\d");
        ZERO = BigInteger.ZERO;
        final NavigationItem[] arr = {new NavigationItem(0, R.string.label_general_account, R.drawable.ic_account, NavigationItemType.ACCOUNT), new NavigationItem(1, R.string.label_general_requests, R.drawable.ic_requests, NavigationItemType.REQUESTS)};
        final int n = 10;
        // 10 * 1000 gives 10000 ms; the later values reuse n: 30000 ms for the short span, 600000
        // ms for the long one, and 1440 * 60 = 86400 for the day.
        retryDelayMs = n * 1000L;
        final int n2 = 1440;
        dayLengthSec = n2 * 60L;
        shortTimeoutMs = n * 3 * 1000L;
        longTimeoutMs = n * 60 * 1000L;
        // The default and fallback timeouts share the short 30000 ms span; the max timeout and max
        // delay share the long 600000 ms span.
        defaultTimeoutMs = shortTimeoutMs;
        fallbackTimeoutMs = defaultTimeoutMs;
        maxTimeoutMs = longTimeoutMs;
        maxDelayMs = maxTimeoutMs;
        menuItems = new ArrayList<NavigationItem>(Arrays.asList(arr));
    }
}
