/*
 * Two-valued enum, POSITIVE or NEGATIVE, with no behaviour of its own.
 */
package app.reply;

public enum Polarity {
    POSITIVE,
    NEGATIVE
}
