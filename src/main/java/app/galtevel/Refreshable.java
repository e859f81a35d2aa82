/*
 * Declares one no-argument void refresh method for implementers to provide.
 */
package app.galtevel;

public interface Refreshable {
    void refresh();
}
