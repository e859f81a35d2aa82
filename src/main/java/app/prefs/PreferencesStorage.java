package app.prefs;

import com.belnera.certme.data.models.AccountStatus;
import com.belnera.certme.data.models.DataLink;
import com.belnera.certme.data.models.PendingLandeRen;

import java.math.BigInteger;

/**
 * The app's stored state, kept by AppStateStore. The default methods at the end are the names
 * that some callers use for the same stored values.
 */
public interface PreferencesStorage {
    DataLink getDataLink();

    void setDataLink(DataLink dataLink);

    boolean getFirstAppStartSinceUpdate();

    void setFirstAppStartSinceUpdate(boolean firstStart);

    boolean getAppStateAccountExists();

    void setAppStateAccountExists(boolean exists);

    boolean getAppStateAccountIsActive();

    void setAppStateAccountIsActive(boolean active);

    AccountStatus getAppStateAccountStatus();

    void setAppStateAccountStatus(AccountStatus accountStatus);

    long getSuspendedTimestampMillis();

    void setSuspendedTimestampMillis(long millis);

    boolean getSuspendedTimeoutDialogDisplayed();

    void markSuspendedTimeoutDialogDisplayed();

    boolean getDidInitiateSelfSuspend();

    void setDidInitiateSelfSuspend();

    BigInteger getClientRegistryFeelessNonce();

    void setClientRegistryFeelessNonce(BigInteger nonce);

    String getBase64EncryptedKeyStoreCipherText();

    void setBase64EncryptedKeyStoreCipherText(String cipherText);

    String getBase64EncryptedKeyStoreInitializationVector();

    void setBase64EncryptedKeyStoreInitializationVector(String initializationVector);

    String getLastReportedPushNotificationTokenHash();

    void setLastReportedPushNotificationTokenHash(String tokenHash);

    int getAppSessionFailedAuthAttempts();

    void setAppSessionFailedAuthAttempts(int attempts);

    long getAppSessionLastFailedAuthTimestamp();

    void setAppSessionLastFailedAuthTimestamp(long timestamp);

    long getAppSessionLastAuthTimestamp();

    void setAppSessionLastAuthTimestamp(long timestamp);

    long getAppSessionLostFocusTimestamp();

    void setAppSessionLostFocusTimestamp(long timestamp);

    boolean getAppSessionIsBiometricsPermanentLockout();

    void setAppSessionIsBiometricsPermanentLockout(boolean lockout);

    boolean getAppSessionIsAuthenticated();

    void setAppSessionIsAuthenticated(boolean authenticated);

    BooleanPrefLiveData getAppSessionIsAuthenticatedLiveData();

    long getAllowNotificationsDialogLastShownTimestamp();

    void setAllowNotificationsDialogLastShownTimestamp(long timestamp);

    String getAddress();

    void setAddress(String address);

    String getLanguageCode();

    void setLanguageCode(String languageCode);

    boolean getFirstAppOpen();

    void setFirstAppOpen();

    String getMasterKeyAlias();

    void setMasterKeyAlias(String alias);

    PendingLandeRen getPendingLandeRen();

    void setPendingLandeRen(PendingLandeRen pendingLandeRen);

    // The key store's names

    default String getKeyStoreCipherText() {
        return getBase64EncryptedKeyStoreCipherText();
    }

    default void setKeyStoreCipherText(String cipherText) {
        setBase64EncryptedKeyStoreCipherText(cipherText);
    }

    default String getKeyStoreIv() {
        return getBase64EncryptedKeyStoreInitializationVector();
    }

    default void setKeyStoreIv(String initializationVector) {
        setBase64EncryptedKeyStoreInitializationVector(initializationVector);
    }

    // The app session's names

    default int getAttemptCount() {
        return getAppSessionFailedAuthAttempts();
    }

    default void setAttemptCount(int attempts) {
        setAppSessionFailedAuthAttempts(attempts);
    }

    /** When the last failed attempt started the lockout. */
    default long getLockoutStartTime() {
        return getAppSessionLastFailedAuthTimestamp();
    }

    default void setLockoutStartTime(long timestamp) {
        setAppSessionLastFailedAuthTimestamp(timestamp);
    }

    default long getLastAttemptTime() {
        return getAppSessionLastAuthTimestamp();
    }

    default void setLastAuthTime(long timestamp) {
        setAppSessionLastAuthTimestamp(timestamp);
    }

    default long getFocusLossTime() {
        return getAppSessionLostFocusTimestamp();
    }

    default void setFocusLossTime(long timestamp) {
        setAppSessionLostFocusTimestamp(timestamp);
    }

    /**
     * The flag that a LockState carries as "authenticated": biometrics are permanently locked out
     * until a device credential check. The session's own flag is {@link #isFocusLossRecorded()}.
     */
    default boolean isAuthenticated() {
        return getAppSessionIsBiometricsPermanentLockout();
    }

    /** Written with each attempt: whether biometrics are permanently locked out. */
    default void setLastAttemptSuccessful(boolean lockout) {
        setAppSessionIsBiometricsPermanentLockout(lockout);
    }

    /** Whether the session is authenticated, so that a focus loss is recorded. */
    default boolean isFocusLossRecorded() {
        return getAppSessionIsAuthenticated();
    }

    default void setAuthenticated(boolean authenticated) {
        setAppSessionIsAuthenticated(authenticated);
    }

    default BooleanPrefLiveData getAuthenticatedLiveData() {
        return getAppSessionIsAuthenticatedLiveData();
    }

    // The account repository's names

    default void setSuspendedAt(long millis) {
        setSuspendedTimestampMillis(millis);
    }

    default void setNonce(BigInteger nonce) {
        setClientRegistryFeelessNonce(nonce);
    }

    default void setAccountActive(boolean active) {
        setAppStateAccountIsActive(active);
    }

    default void setRegistered(boolean exists) {
        setAppStateAccountExists(exists);
    }

    default void setAccountStatus(AccountStatus accountStatus) {
        setAppStateAccountStatus(accountStatus);
    }
}
