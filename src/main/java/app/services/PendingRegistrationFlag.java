package app.services;

public interface PendingRegistrationFlag {
    /**
     * The Boolean result arrives through the continuation argument.
     */
    Object hasPendingRegistration(zg.d_2<? super Boolean> continuation);
}
