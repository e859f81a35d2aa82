/*
 * Declares a single no-argument dismiss operation for implementers to define.
 */
package app.ui2;

public interface Dismissable {
    void dismiss();
}
