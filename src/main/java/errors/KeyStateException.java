/*
 * Unchecked argument exception with two messages. One embeds the current activity count; the other
 * is fixed and concerns KeyType sizes that cannot be verified against the materials.
 */
package errors;

public final class KeyStateException extends IllegalArgumentException {

    public KeyStateException(int activityCount) {
        super("State can not be transformed with stopped when activity count is: " + activityCount);
    }

    public KeyStateException() {
        super("The specified sizes in the KeyType can not be verified against the materials constructor parameter. Are you missing a key?");
    }
}
