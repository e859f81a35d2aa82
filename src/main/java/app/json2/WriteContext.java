/*
 * Tracks one nesting level. The type is kept in a (0 root, 1 array, any other value an object),
 * with an entry index in b starting at -1, the line and column where the level began, and the
 * current name and value. Each level caches one child that is reset in place on reuse, including
 * its detector's names. hasMoreEntries counts entries, and setCurrentName records names, rejecting
 * repeats when a detector is present.
 */
package app.json2;

import com.fasterxml.jackson.core.k_2;

import app.compat.CryptoUtils;

public final class WriteContext extends k_2 {
    public final WriteContext parent;
    public int lineNr;
    public int columnNr;

    public WriteContext child;

    public String currentName;
    public Object currentValue;

    public DuplicateNameDetector duplicateDetector;

    public WriteContext(WriteContext parent, DuplicateNameDetector dups, int type, int lineNr, int columnNr) {
        this.parent = parent;
        this.duplicateDetector = dups;
        this.a = type;
        this.lineNr = lineNr;
        this.columnNr = columnNr;
        this.b = -1;
    }

    /**
     * lineNr and columnNr are stored as given; on reuse they are overwritten, and the child's
     * existing detector is cleared rather than replaced.
     */
    public final WriteContext createArrayChild(int lineNr, int columnNr) {
        WriteContext reusable = child;
        DuplicateNameDetector dups = null;

        if (reusable == null) {
            if (duplicateDetector != null) {
                dups = new DuplicateNameDetector(duplicateDetector.source);
            }
            reusable = new WriteContext(this, dups, 1, lineNr, columnNr);
            child = reusable;
        } else {
            reusable.a = 1;
            reusable.b = -1;
            reusable.lineNr = lineNr;
            reusable.columnNr = columnNr;
            reusable.currentName = null;
            reusable.currentValue = null;
            if (reusable.duplicateDetector != null) {
                reusable.duplicateDetector.firstName = null;
                reusable.duplicateDetector.secondName = null;
                reusable.duplicateDetector.seenNames = null;
            }
        }
        return reusable;
    }

    public final WriteContext createObjectChild(int lineNr, int columnNr) {
        WriteContext reusable = child;
        DuplicateNameDetector dups = null;

        if (reusable == null) {
            if (duplicateDetector != null) {
                dups = new DuplicateNameDetector(duplicateDetector.source);
            }
            reusable = new WriteContext(this, dups, 2, lineNr, columnNr);
            child = reusable;
        } else {
            reusable.a = 2;
            reusable.b = -1;
            reusable.lineNr = lineNr;
            reusable.columnNr = columnNr;

            reusable.currentName = null;
            reusable.currentValue = null;
            if (reusable.duplicateDetector != null) {
                reusable.duplicateDetector.firstName = null;
                reusable.duplicateDetector.secondName = null;
                reusable.duplicateDetector.seenNames = null;
            }
        }

        return reusable;
    }

    @Override
    public final k_2 a() {
        return parent;
    }

    /**
     * Increments b before testing it, so the first call moves b from -1 to 0 and returns false. At
     * type 1 or 2 the calls then go false, true, true; at type 0 they are always false.
     */
    public final boolean hasMoreEntries() {
        return ++b > 0 && a != 0;
    }

    @Override
    public final void e(Object value) {
        currentValue = value;
    }

    /**
     * The name is stored before the duplicate check, so when a duplicate is thrown, currentName
     * already holds the repeated name.
     */
    public final void setCurrentName(String name) {
        currentName = name;
        DuplicateNameDetector detector = this.duplicateDetector;

        if (detector != null && detector.registerName(name)) {
            Object src = this.duplicateDetector.source;
            // The exception carries the source only if it is a com.fasterxml.jackson.core.i_2,
            // otherwise null.
            throw sneakyThrow(new com.fasterxml.jackson.core.h_2(
                    (src instanceof com.fasterxml.jackson.core.i_2) ? (com.fasterxml.jackson.core.i_2) src : null,
                    CryptoUtils.concat("Duplicate field '", name, "'")));
        }
    }

    /**
     * Type 0 prints /, and type 1 prints [index] with negatives shown as 0. Any other type prints
     * an object form with the name passed through p7.a_2.a, or ? when unset; unlike ReadContext,
     * which prints unknown types as root.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(64);
        int i = a;
        if (i == 0) {
            sb.append("/");
        } else if (i != 1) {
            sb.append('{');
            if (currentName != null) {
                sb.append('\"');
                p7.a_2.a(sb, currentName);
                sb.append('\"');
            } else {
                sb.append('?');
            }
            sb.append('}');
        } else {
            sb.append('[');
            int curr = b;
            sb.append(curr < 0 ? 0 : curr);
            sb.append(']');
        }
        return sb.toString();
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
