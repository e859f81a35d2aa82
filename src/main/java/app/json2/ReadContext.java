/*
 * Tracks one nesting level while JSON is processed. The type is kept in a (1 array, 2 object,
 * other values print as root), with an entry index in b that starts at -1, plus the current name
 * and value. Each level caches one child that both create methods reuse, resetting its fields and
 * its detector's names in place. nextToken and setCurrentFieldName return small status codes; in
 * objects they must alternate, with a name set before each value is counted.
 */
package app.json2;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.k_2;

import app.compat.CryptoUtils;

public final class ReadContext extends k_2 {


    public final ReadContext parent;
    /**
     * Holds at most one child per level; entering a new array or object overwrites the earlier
     * child's state.
     */
    public ReadContext child;

    public String currentName;
    public Object currentValue;

    /**
     * True means a name has been set and its value is now due; nextToken clears it when counting
     * that value.
     */
    public boolean expectingFieldName;

    public DuplicateNameDetector duplicateDetector;

    public ReadContext(int type, ReadContext parent, DuplicateNameDetector dups) {
        this.a = type;
        this.parent = parent;
        this.duplicateDetector = dups;
        this.b = -1;
    }

    /**
     * A new child gets its own detector with the same source only if this level has one; a reused
     * child keeps whatever detector it already had, with its names cleared.
     */
    public final ReadContext createArrayChild() {
        ReadContext r = child;
        DuplicateNameDetector dups = null;

        if (r == null) {
            if (duplicateDetector != null) {
                dups = new DuplicateNameDetector(duplicateDetector.source);
            }
            child = r = new ReadContext(1, this, dups);
        } else {
            r.a = 1;
            r.b = -1;
            r.currentName = null;
            r.currentValue = null;
            r.expectingFieldName = false;
            if (r.duplicateDetector != null) {
                r.duplicateDetector.firstName = null;
                r.duplicateDetector.secondName = null;
                r.duplicateDetector.seenNames = null;
            }
        }
        return r;
    }

    public final ReadContext createObjectChild() {
        ReadContext r = child;
        DuplicateNameDetector dups = null;

        if (r == null) {
            if (duplicateDetector != null) {
                dups = new DuplicateNameDetector(duplicateDetector.source);
            }
            child = r = new ReadContext(2, this, dups);
        } else {
            r.a = 2;
            r.b = -1;
            r.currentName = null;
            r.currentValue = null;
            r.expectingFieldName = false;
            if (r.duplicateDetector != null) {
                r.duplicateDetector.firstName = null;
                r.duplicateDetector.secondName = null;
                r.duplicateDetector.seenNames = null;
            }
        }

        return r;
    }

    // Returns the status code that tells the generator which separator to write before a value.
    public final int nextToken() {
        int i = this.a;
        // Object: returns 5 when no name has been set; otherwise it consumes the name, counts an
        // entry and returns 2.
        if (i == 2) {
            if (!expectingFieldName) {
                return 5;
            }
            expectingFieldName = false;
            b = b + 1;
            return 2;
        }
        // Array: b is post-incremented, so b=-1 gives 0 and b becomes 0, and the next call gives 1
        // with b=1.
        if (i == 1) {
            int i2 = b;
            b = i2 + 1;
            return i2 >= 0 ? 1 : 0;
        }
        // Any other type: the first value (b becomes 0) gives 0 and later values give 3.
        int i3 = b + 1;
        b = i3;
        return i3 != 0 ? 3 : 0;
    }

    /**
     * Returns 4 unless this is an object with no pending name. Otherwise it records the name,
     * checks for duplicates, and returns 0 for the first entry (b still -1) or 1 after it; a
     * second name before the value therefore yields 4.
     */
    public final int setCurrentFieldName(String name) {
        if (this.a == 2 && !expectingFieldName) {
            int i = 1;
            expectingFieldName = true;
            currentName = name;
            if (duplicateDetector != null && duplicateDetector.registerName(name)) {
                String concat = CryptoUtils.concat("Duplicate field '", name, "'");
                Object src = duplicateDetector.source;
                JsonGenerator jsonParser = src instanceof JsonGenerator ? (JsonGenerator) src : null;
                // A duplicate name aborts here, and the exception carries the detector's source
                // only if that source is a JsonGenerator, otherwise null.
                throw sneakyThrow(new com.fasterxml.jackson.core.e_2(jsonParser, concat));
            }
            if (b < 0) {
                i = 0;
            }
            return i;
        }
        return 4;
    }

    /**
     * Example: an object with current name id gives {"id"}, an array at b=2 gives [2], b=-1 prints
     * [0], and the root gives /; the name is appended as is.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(64);
        int i = this.a;
        if (i == 2) {
            sb.append('{');
            if (currentName != null) {
                sb.append('\"');
                sb.append(currentName);
                sb.append('\"');
            } else {
                sb.append('?');
            }
            sb.append('}');
        } else if (i == 1) {
            sb.append('[');
            int curr = b;
            sb.append(curr < 0 ? 0 : curr);
            sb.append(']');
        } else {
            sb.append("/");
        }
        return sb.toString();
    }

    @Override
    public final k_2 a() {
        return parent;
    }

    @Override
    public final void e(Object value) {
        currentValue = value;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
