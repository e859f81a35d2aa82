/*
 * Checked exception with three fixed messages: one wraps an IllegalAccessException about property
 * delegates, and the other two are selected by an integer kind.
 */
package errors;

public final class ScreenStateException extends Exception {
    public ScreenStateException(IllegalAccessException cause) {
        // The cast to Throwable selects the superclass constructor that takes both a message and a
        // cause.
        super("Cannot obtain the delegate of a non-accessible property. Use \"isAccessible = true\" to make the property accessible", (Throwable)cause);
    }
    
    // Any kind other than 1 selects the disabled screen message.
    public ScreenStateException(int kind) {
        super(kind != 1
                ? "Disabled screen should not be shown for trusted devices with no account data, invalid account status or active account"
                : "Due to strict mode any other code except 200 is considered an exception");
    }
}
