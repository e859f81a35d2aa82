package app.services;

/**
 * Work that the application runs once as it starts.
 */
public interface StartupTask {
    void run();
}
