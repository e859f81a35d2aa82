/*
 * Declares a single no-argument stop operation for implementers to define.
 */
package app.events2;

public interface Stoppable {
    void stop();
}
