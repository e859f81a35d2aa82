package app.core;

/**
 * The application-wide component: it fills the fields of the application when it starts.
 */
public interface SingletonComponent {
    void inject(VerificationApplication application);
}
