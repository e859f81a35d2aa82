/*
 * Callback pair that reports whether a load finished or failed with an exception.
 */
package app.inject;

public interface LoadListener {

    void onLoadComplete();
    void onLoadFailed(Exception e);

}
