/*
 * Base for a JSON generator that keeps its escaping and field-name quoting settings in step with
 * the generator's feature flags. The constructor starts from the default escape table and pretty
 * printer, raises highestEscapeCode to 127 when ESCAPE_NON_ASCII is on, and derives
 * unquotedFieldNames from QUOTE_FIELD_NAMES. Feature changes arrive either as a new mask plus a
 * changed mask (D0) or as one feature being disabled (n), and both paths update the same derived
 * fields. writeContextToken maps a status code to a call on c, or to an error when a field name is
 * expected.
 */
package app.json2;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonGenerator.Feature;
import com.fasterxml.jackson.core.m_2;
import com.fasterxml.jackson.core.o;

import s7.j_2;

public abstract class CharEscapingGenerator extends o7.a_2 {
    public static final int[] defaultEscapes = p7.a_2.h;

    public final p7.b_2 characterEscapes;

    public int[] escapeTable;
    /**
     * Stays 0 unless ESCAPE_NON_ASCII is on, in which case it is 127.
     */
    public int highestEscapeCode;
    public o prettyPrinter;

    /**
     * True when QUOTE_FIELD_NAMES is off; it is recomputed on every feature change.
     */
    public boolean unquotedFieldNames;

    public CharEscapingGenerator(p7.b_2 ctxt, int features, m_2 codec) {
        super(features, codec);
        this.escapeTable = defaultEscapes;
        this.prettyPrinter = s7.d_2.y;

        this.characterEscapes = ctxt;
        if (Feature.ESCAPE_NON_ASCII.enabledIn(features)) {
            this.highestEscapeCode = 127;
        }

        this.unquotedFieldNames = !Feature.QUOTE_FIELD_NAMES.enabledIn(features);
    }


    @Override
    public final void A0(String fieldName, String value) {
        U(fieldName);
        y0(value);
    }

    /**
     * Derived fields are updated only when changedFeatures overlaps o7.a_2.y; quoting is
     * recomputed regardless. Example: turning ESCAPE_NON_ASCII on sets highestEscapeCode to 127,
     * and turning it off sets it to 0.
     */
    @Override
    public final void D0(int newFeatureFlags, int changedFeatures) {
        if ((changedFeatures & o7.a_2.y) != 0) {
            s = Feature.WRITE_NUMBERS_AS_STRINGS.enabledIn(newFeatureFlags);

            if (Feature.ESCAPE_NON_ASCII.enabledIn(changedFeatures)) {
                highestEscapeCode = Feature.ESCAPE_NON_ASCII.enabledIn(newFeatureFlags) ? 127 : 0;
            }

            if (Feature.STRICT_DUPLICATE_DETECTION.enabledIn(changedFeatures)) {
                // Enabling keeps any existing detector, so names already registered in the current
                // scope stay tracked.
                if (Feature.STRICT_DUPLICATE_DETECTION.enabledIn(newFeatureFlags)) { // enabling
                    if (x.duplicateDetector == null) {
                        x.duplicateDetector = new DuplicateNameDetector(this);
                    }
                } else { // disabling
                    x.duplicateDetector = null;
                }
            }
        }
        unquotedFieldNames = !Feature.QUOTE_FIELD_NAMES.enabledIn(newFeatureFlags);
    }

    public final void throwFieldNameExpected(String operation) {
        a(String.format("Can not %s, expecting field name (context: %s)", operation, x.f()));
    }

    // Lets the pretty printer write whatever the given context status calls for.
    public final void writeContextToken(int type, String typeName) {
        switch (type) {
            // Code 0 makes one of two calls, depending on x.b() and then x.c(), and makes neither
            // if both are false.
            case 0:
                if (x.b()) {
                    c.l(this);
                } else if (x.c()) {
                    c.h(this);
                }
                return;
            case 1:
                c.e(this);
                return;
            case 2:
                c.c(this);
                return;
            case 3:
                c.b(this);
                return;
            // ReadContext.nextToken returns 5 when an object is still waiting for a field name;
            // here 5 becomes an error that names typeName.
            case 5:
                throwFieldNameExpected(typeName);
                return;
            // Any code not listed, including 4 and negatives, reaches j_2.a().
            default:
                j_2.a();
                return;
        }
    }

    /**
     * Clears the feature's bit in q, then resets only the derived field tied to that feature.
     * Example: disabling QUOTE_FIELD_NAMES sets unquotedFieldNames to true, and disabling
     * STRICT_DUPLICATE_DETECTION drops x's detector.
     */
    @Override
    public final JsonGenerator n(Feature f) {
        int mask = f.getMask();
        q &= ~mask;

        if ((mask & o7.a_2.y) != 0) {
            if (f == Feature.WRITE_NUMBERS_AS_STRINGS) {
                s = false;
            } else if (f == Feature.ESCAPE_NON_ASCII) {
                highestEscapeCode = 0;
            } else if (f == Feature.STRICT_DUPLICATE_DETECTION) {
                x.duplicateDetector = null;
            }
        }

        if (f == Feature.QUOTE_FIELD_NAMES) {
            unquotedFieldNames = true;
        }

        return this;
    }


}
