/*
 * Tracks the names seen within one scope and reports repeats. The first two names sit in plain
 * fields, and a HashSet is built only when a third distinct name arrives, so scopes with one or
 * two names never allocate a set. Callers reuse a detector by nulling all three fields.
 */
package app.json2;

import java.util.HashSet;

public final class DuplicateNameDetector {
    public final Object source;

    public String firstName;
    public String secondName;

    public HashSet<String> seenNames;

    public DuplicateNameDetector(Object obj) {
        this.source = obj;
    }

    /**
     * @return True if there is a duplicate
     */
    public final boolean registerName(String str) {
        // Example: a, b, c fills both fields, then seeds the set with a and b and adds c (false);
        // a later c is not a or b and fails the set add, so true.
        if (firstName == null) {
            firstName = str;
            return false;
        }
        if (str.equals(firstName)) {
            return true;
        }
        if (secondName == null) {
            secondName = str;
            return false;
        }
        if (str.equals(secondName)) {
            return true;
        }
        if (seenNames == null) {
            seenNames = new HashSet<>(16);

            seenNames.add(firstName);
            seenNames.add(secondName);
        }
        return !seenNames.add(str);
    }

}
