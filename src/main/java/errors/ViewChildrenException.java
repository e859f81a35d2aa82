/*
 * IndexOutOfBoundsException with two messages: one appends the given string, and the other is for
 * a content view with no children.
 */
package errors;

import androidx.annotation.NonNull;

public final class ViewChildrenException extends IndexOutOfBoundsException {

    public ViewChildrenException(@NonNull String index) {
        super("Class too large: " + index);
    }

    public ViewChildrenException() {
        super("The content view has no children. Make sure to call this on an Activity with setContentView set.");
    }
}
