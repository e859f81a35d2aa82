package app.datasync;

public interface ActivityInjector {
    /**
     * The object returned by generatedComponent() must implement this interface, or
     * injectIfNeeded throws ClassCastException.
     */
    void inject(DataSyncActivity activity);
}
