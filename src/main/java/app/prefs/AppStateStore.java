/*
 * Keeps the app's persistent state in one EncryptedSharedPreferences file: account and suspension
 * flags, authentication session counters and timestamps, a nonce, base64 keystore blobs, address
 * and language. The constructor checks the AES-256-GCM master key spec and creates that key in the
 * Android Keystore when it is missing. It then opens the file with that key and builds one typed
 * delegate per setting, each bound to its own key and default. The accessors forward to their
 * delegates along with the KProperty at the matching index of properties. The authenticated flag
 * is also offered as LiveData on the same key.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;

import com.belnera.certme.data.models.AccountStatus;
import com.belnera.certme.data.models.DataLink;
import com.belnera.certme.data.models.PendingLandeRen;
import com.belnera.certme.data.models.PropertyReferences;

import app.prefs2.DataLinkPreference;
import app.prefs2.PendingLandeRenPreference;
import app.services.JsonSerializer;
import androidx.security.crypto.EncryptedSharedPreferences;

import java.math.BigInteger;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

/**
 * Holds no setting values itself. Each field is a delegate bound to one preference key of the
 * shared encrypted file, and the constructor creates all of them, so every read or write goes
 * straight to the preferences.
 */
public final class AppStateStore implements PreferencesStorage {
    /**
     * Order matters: accessors pick entries by index (dataLink is 0, pendingLandeRen is
     * 23). Inserting or reordering shifts every later index and hands delegates the wrong
     * property.
     */
    public static final kotlin.reflect.KProperty<?>[] properties = {
            PropertyReferences.property("dataLink",
                    "getDataLink()Lcom/belnera/certme/data/models/DataLink;"),
            PropertyReferences.property("firstAppStartSinceUpdate", "getFirstAppStartSinceUpdate()Z"),
            PropertyReferences.property("appStateAccountExists", "getAppStateAccountExists()Z"),
            PropertyReferences.property("appStateAccountIsActive", "getAppStateAccountIsActive()Z"),
            PropertyReferences.property("appStateAccountStatus",
                    "getAppStateAccountStatus()Lcom/belnera/certme/data/models/AccountStatus;"),
            PropertyReferences.property("suspendedTimestampMillis", "getSuspendedTimestampMillis()J"),
            PropertyReferences.property("suspendedTimeoutDialogDisplayed",
                    "getSuspendedTimeoutDialogDisplayed()Z"),
            PropertyReferences.property("didInitiateSelfSuspend", "getDidInitiateSelfSuspend()Z"),
            PropertyReferences.property("clientRegistryFeelessNonce",
                    "getClientRegistryFeelessNonce()Ljava/math/BigInteger;"),
            PropertyReferences.property("base64EncryptedKeyStoreCipherText",
                    "getBase64EncryptedKeyStoreCipherText()Ljava/lang/String;"),
            PropertyReferences.property("base64EncryptedKeyStoreInitializationVector",
                    "getBase64EncryptedKeyStoreInitializationVector()Ljava/lang/String;"),
            PropertyReferences.property("lastReportedPushNotificationTokenHash",
                    "getLastReportedPushNotificationTokenHash()Ljava/lang/String;"),
            PropertyReferences.property("appSessionFailedAuthAttempts", "getAppSessionFailedAuthAttempts()I"),
            PropertyReferences.property("appSessionLastFailedAuthTimestamp",
                    "getAppSessionLastFailedAuthTimestamp()J"),
            PropertyReferences.property("appSessionLastAuthTimestamp", "getAppSessionLastAuthTimestamp()J"),
            PropertyReferences.property("appSessionLostFocusTimestamp", "getAppSessionLostFocusTimestamp()J"),
            PropertyReferences.property("appSessionIsBiometricsPermanentLockout",
                    "getAppSessionIsBiometricsPermanentLockout()Z"),
            PropertyReferences.property("appSessionIsAuthenticated", "getAppSessionIsAuthenticated()Z"),
            PropertyReferences.property("allowNotificationsDialogLastShownTimestamp",
                    "getAllowNotificationsDialogLastShownTimestamp()J"),
            PropertyReferences.property("address", "getAddress()Ljava/lang/String;"),
            PropertyReferences.property("languageCode", "getLanguageCode()Ljava/lang/String;"),
            PropertyReferences.property("firstAppOpen", "getFirstAppOpen()Z"),
            PropertyReferences.property("masterKeyAlias", "getMasterKeyAlias()Ljava/lang/String;"),
            PropertyReferences.property("pendingLandeRen",
                    "getPendingLandeRen()Lcom/belnera/certme/data/models/PendingLandeRen;")};
    /**
     * Default of the master-key alias setting: getMasterKeyAlias returns this string until
     * setMasterKeyAlias stores another. It is kept under its own preference key, separate from the
     * keystore alias the constructor uses.
     */
    private static final String PREF_MASTER_KEY_ALIAS = "MASTER_KEY";
    /**
     * Stores the DataLink through the JsonSerializer passed to the constructor. No key is passed
     * here, so the preference key is chosen inside DataLinkPreference.
     */
    public final DataLinkPreference dataLinkProp;
    public final BooleanPrefDelegate firstAppStartSinceUpdateProp;
    public final BooleanPrefDelegate appStateAccountExistsProp;
    public final BooleanPrefDelegate appStateAccountIsActiveProp;
    /**
     * Built with AccountStatus.UNKNOWN as its default and no key argument, so its preference key
     * is fixed inside AccountStatusPrefDelegate.
     */
    public final AccountStatusPrefDelegate appStateAccountStatusProp;
    public final LongPrefDelegate suspendedTimestampMillisProp;
    public final BooleanPrefDelegate suspendedTimeoutDialogDisplayedProp;
    public final BooleanPrefDelegate didInitiateSelfSuspendProp;
    /**
     * Holds a BigInteger through BigIntegerPrefDelegate, which gets only the preferences and a
     * default of zero; its key is chosen inside that class.
     */
    public final BigIntegerPrefDelegate clientRegistryFeelessNonceProp;
    /**
     * The cipher text and initialization vector are written by separate setters, each with its own
     * apply. A caller that replaces one must also write the other, because a cipher text only
     * decrypts with the vector it was made with.
     */
    public final StringPrefDelegate base64CipherTextProp;
    public final StringPrefDelegate base64InitVectorProp;
    public final StringPrefDelegate lastReportedTokenHashProp;
    /**
     * Also read directly through its defaultValue, key and sharedPreferences fields by
     * getAppSessionFailedAuthAttempts, so those fields must stay visible to this class.
     */
    public final IntPrefDelegate appSessionFailedAuthAttemptsProp;
    public final LongPrefDelegate appSessionLastFailedAuthTimestampProp;
    public final LongPrefDelegate appSessionLastAuthTimestampProp;
    public final LongPrefDelegate appSessionLostFocusTimestampProp;
    public final BooleanPrefDelegate appSessionIsBiometricsPermanentLockoutProp;
    public final BooleanPrefDelegate appSessionIsAuthenticatedProp;
    /**
     * Follows the same preference key and default as appSessionIsAuthenticatedProp, so observers
     * see values written through setAppSessionIsAuthenticated.
     */
    public final BooleanPrefLiveData appSessionIsAuthenticatedLiveData;
    public final LongPrefDelegate allowNotificationsDialogLastShownTimestampProp;
    public final StringPrefDelegate addressProp;
    public final StringPrefDelegate languageCodeProp;
    public final BooleanPrefDelegate firstAppOpenProp;
    public final StringPrefDelegate masterKeyAliasProp;
    public final PendingLandeRenPreference pendingLandeRenProp;

    /**
     * A failed spec check throws IllegalArgumentException. Keystore and file errors, checked ones
     * included, leave through sneakyThrow unchanged, so callers get the original exception type
     * even though none is declared.
     */
    public AppStateStore(Context context, JsonSerializer jsonService) {
        try {
            // Throws if jsonService is null, before any keystore work starts; context gets no such
            // check here.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonService, "jsonService");
            KeyGenParameterSpec keySpec = androidx.security.crypto.MasterKeys.AES256_GCM_SPEC;
            // Each check compares the library's fixed spec with what the encrypted file relies on,
            // and stops construction before any key is generated if they differ.
            if (keySpec.getKeySize() != 256) {
                String message = "invalid key size, want 256 bits got " + keySpec.getKeySize() + " bits";
                throw new IllegalArgumentException(message);
            }
            if (!Arrays.equals(keySpec.getBlockModes(), new String[]{"GCM"})) {
                String message = "invalid block mode, want GCM got " + Arrays.toString(keySpec.getBlockModes());
                throw new IllegalArgumentException(message);
            }
            // 3 is PURPOSE_ENCRYPT (1) or-ed with PURPOSE_DECRYPT (2), as the message says. A key
            // limited to one direction would fail here.
            if (keySpec.getPurposes() != 3) {
                String message = "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got " + keySpec.getPurposes();
                throw new IllegalArgumentException(message);
            }
            if (!Arrays.equals(keySpec.getEncryptionPaddings(), new String[]{"NoPadding"})) {
                String message = "invalid padding mode, want NoPadding got " + Arrays.toString(keySpec.getEncryptionPaddings());
                throw new IllegalArgumentException(message);
            }
            // A key that needs user authentication passes only with a validity window of one
            // second or more. A window of 0 or below would demand authentication for each
            // operation, which this check rejects.
            if (keySpec.isUserAuthenticationRequired() && keySpec.getUserAuthenticationValidityDurationSeconds() < 1) {
                throw new IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)");
            }
            String keystoreAlias = keySpec.getKeystoreAlias();
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The AndroidKeyStore must be loaded before containsAlias can be asked; it takes no
            // stream or password, hence null.
            keyStore.load(null);
            // The key is generated only when the alias is absent, typically on first run. Later
            // constructions reuse the stored key, so data encrypted earlier stays decryptable;
            // regenerating it would make the existing file unreadable.
            if (!keyStore.containsAlias(keystoreAlias)) {
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                // Initialising with the spec binds the new key to the spec's alias, size, block
                // mode, padding and purposes checked above.
                keyGenerator.init(keySpec);
                keyGenerator.generateKey();
            }
            // Same value as keystoreAlias. It names the Android Keystore key that
            // EncryptedSharedPreferences uses to protect its own key material.
            String masterKeyAlias = keySpec.getKeystoreAlias();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(masterKeyAlias, "getOrCreate(MasterKeys.AES256_GCM_SPEC)");
            // Preference names use deterministic AES-SIV, so a given key name always encrypts to
            // the same stored entry and lookups by name keep working. Values use AES-GCM.
            EncryptedSharedPreferences.PrefKeyEncryptionScheme keyScheme = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV;
            EncryptedSharedPreferences.PrefValueEncryptionScheme valueScheme = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM;
            // Opens or creates the encrypted file under the master key. Every delegate and the
            // live data below share this one instance, so they read and write the same entries.
            EncryptedSharedPreferences encryptedPrefs = (EncryptedSharedPreferences) EncryptedSharedPreferences.create("com.belnera.certme.client", masterKeyAlias, context, keyScheme, valueScheme);
            // true is the default handed to the delegate for an unset entry; setFirstAppOpen is
            // the only method here that writes this key, and it writes false.
            BooleanPrefDelegate firstAppOpenPref = new BooleanPrefDelegate(encryptedPrefs, "PREFERENCES_FIRST_APP_OPEN", true);
            DataLinkPreference dataLinkPreference = new DataLinkPreference(encryptedPrefs, jsonService);
            BooleanPrefDelegate firstAppStartSinceUpdatePref = new BooleanPrefDelegate(encryptedPrefs, "PREFERENCES_FIRST_APP_START_SINCE_UPDATE", false);
            BooleanPrefDelegate accountExistsPref = new BooleanPrefDelegate(encryptedPrefs, "PREFERENCES_APP_STATE_ACCOUNT_EXISTS", false);
            BooleanPrefDelegate accountIsActivePref = new BooleanPrefDelegate(encryptedPrefs, "PREFERENCES_APP_STATE_ACCOUNT_IS_ACTIVE", false);
            AccountStatusPrefDelegate accountStatusPref = new AccountStatusPrefDelegate(encryptedPrefs, AccountStatus.UNKNOWN);
            LongPrefDelegate suspendedTimestampPref = new LongPrefDelegate(encryptedPrefs, "PREFERENCES_SUSPENDED_TIMESTAMP", 0L);
            BooleanPrefDelegate suspendedTimeoutDialogPref = new BooleanPrefDelegate(encryptedPrefs, "PREFERENCES_SUSPENDED_TIMEOUT_DIALOG_DISPLAYED", false);
            BooleanPrefDelegate selfSuspendPref = new BooleanPrefDelegate(encryptedPrefs, "PREFERENCES_DID_INITIATE_SELF_SUSPEND", false);
            // Zero is the default nonce handed to the delegate; the null check on the library
            // constant guards the non-null contract of the delegate's constructor.
            BigInteger zero = BigInteger.ZERO;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(zero, "ZERO");
            BigIntegerPrefDelegate feelessNoncePref = new BigIntegerPrefDelegate(encryptedPrefs, zero);
            // With these defaults and StringPrefDelegate mapping a null read to "", the cipher
            // text, vector and token hash getters never return null.
            StringPrefDelegate cipherTextPref = new StringPrefDelegate(encryptedPrefs, "PREFERENCES_BASE64_ENCRYPTED_KEY_STORE_CIPHER_TEXT", "");
            StringPrefDelegate initVectorPref = new StringPrefDelegate(encryptedPrefs, "PREFERENCES_BASE64_ENCRYPTED_KEY_STORE_INITIALIZATION_VECTOR", "");
            StringPrefDelegate tokenHashPref = new StringPrefDelegate(encryptedPrefs, "PREFERENCES_LAST_REPORTED_PUSH_NOTIFICATIONS_TOKEN_HASH", "");
            // Only the preferences are passed, so the key and default for the failed-attempt count
            // live inside IntPrefDelegate.
            IntPrefDelegate failedAuthAttemptsPref = new IntPrefDelegate(encryptedPrefs);
            LongPrefDelegate lastFailedAuthPref = new LongPrefDelegate(encryptedPrefs, "PREFERENCES_APP_SESSION_LAST_FAILED_AUTH_TIMESTAMP", 0L);
            // The default is a clock reading taken once here, at construction, not at each read,
            // so it stays fixed for the life of this instance.
            LongPrefDelegate lastAuthPref = new LongPrefDelegate(encryptedPrefs, "PREFERENCES_APP_SESSION_LAST_AUTH_TIMESTAMP", System.currentTimeMillis());
            LongPrefDelegate lostFocusPref = new LongPrefDelegate(encryptedPrefs, "PREFERENCES_APP_SESSION_LOST_FOCUS_TIMESTAMP", 0L);
            // Both the biometric lockout and the authenticated flag get true as their default for
            // an unset entry.
            BooleanPrefDelegate biometricsLockoutPref = new BooleanPrefDelegate(encryptedPrefs, "PREFERENCES_APP_SESSION_IS_BIOMETRICS_PERMANENT_LOCKOUT", true);
            BooleanPrefDelegate isAuthenticatedPref = new BooleanPrefDelegate(encryptedPrefs, "PREFERENCES_APP_SESSION_IS_AUTHENTICATED", true);
            LongPrefDelegate notificationsDialogPref = new LongPrefDelegate(encryptedPrefs, "PREFERENCES_ALLOW_NOTIFICATIONS_DIALOG_LAST_SHOWN_TIMESTAMP", 0L);
            StringPrefDelegate addressPref = new StringPrefDelegate(encryptedPrefs, "PREFERENCES_ADDRESS", "");
            StringPrefDelegate languagePref = new StringPrefDelegate(encryptedPrefs, "PREFERENCES_LANGUAGE", "");
            // The stored alias defaults to PREF_MASTER_KEY_ALIAS; it is not the alias used to open
            // the file above.
            StringPrefDelegate masterKeyAliasPref = new StringPrefDelegate(encryptedPrefs, "PREFERENCES_MASTER_KEY_ALIAS", PREF_MASTER_KEY_ALIAS);
            // Like dataLinkPreference, it stores its model through the JsonSerializer and chooses
            // its own preference key.
            PendingLandeRenPreference pendingLandeRenPreference = new PendingLandeRenPreference(encryptedPrefs, jsonService);
            // Fields are assigned only after every key and delegate step has succeeded; a throw
            // from any earlier step ends construction, so no caller ever gets a half-built store.
            this.dataLinkProp = dataLinkPreference;
            this.firstAppStartSinceUpdateProp = firstAppStartSinceUpdatePref;
            this.appStateAccountExistsProp = accountExistsPref;
            this.appStateAccountIsActiveProp = accountIsActivePref;
            this.appStateAccountStatusProp = accountStatusPref;
            this.suspendedTimestampMillisProp = suspendedTimestampPref;
            this.suspendedTimeoutDialogDisplayedProp = suspendedTimeoutDialogPref;
            this.didInitiateSelfSuspendProp = selfSuspendPref;
            this.clientRegistryFeelessNonceProp = feelessNoncePref;
            this.base64CipherTextProp = cipherTextPref;
            this.base64InitVectorProp = initVectorPref;
            this.lastReportedTokenHashProp = tokenHashPref;
            this.appSessionFailedAuthAttemptsProp = failedAuthAttemptsPref;
            this.appSessionLastFailedAuthTimestampProp = lastFailedAuthPref;
            this.appSessionLastAuthTimestampProp = lastAuthPref;
            this.appSessionLostFocusTimestampProp = lostFocusPref;
            this.appSessionIsBiometricsPermanentLockoutProp = biometricsLockoutPref;
            this.appSessionIsAuthenticatedProp = isAuthenticatedPref;
            // Its constructor only stores fields, so building it here does no I/O. It registers
            // with encryptedPrefs only when it gets an active observer.
            this.appSessionIsAuthenticatedLiveData = new BooleanPrefLiveData(encryptedPrefs, "PREFERENCES_APP_SESSION_IS_AUTHENTICATED", true);
            this.allowNotificationsDialogLastShownTimestampProp = notificationsDialogPref;
            this.addressProp = addressPref;
            this.languageCodeProp = languagePref;
            this.firstAppOpenProp = firstAppOpenPref;
            this.masterKeyAliasProp = masterKeyAliasPref;
            this.pendingLandeRenProp = pendingLandeRenPreference;
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally. The throw keyword tells the compiler that this
            // path ends here, which it needs because the final fields are unassigned on it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Bypasses the delegate's getValue and reads its fields directly. The KProperty at index 12 is
     * only null-checked, and the result is the stored int, or the delegate's default when nothing
     * is stored.
     */
    @Override
    public final int getAppSessionFailedAuthAttempts() {
        kotlin.reflect.KProperty<?> property = properties[12];
        IntPrefDelegate delegate = appSessionFailedAuthAttemptsProp;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        int defaultValue = delegate.defaultValue;
        return delegate.sharedPreferences.getInt(delegate.key, defaultValue);
    }

    /**
     * StringPrefDelegate writes with apply, so getLanguageCode called right after returns the new
     * code even before it reaches disk. Null is rejected before the delegate is reached.
     */
    @Override
    public final void setLanguageCode(String languageCode) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(languageCode, "<set-?>");
        languageCodeProp.setValue(this, properties[20], languageCode);
    }

    /**
     * Rejects a null nonce; index 8 in properties is the clientRegistryFeelessNonce entry.
     */
    @Override
    public final void setClientRegistryFeelessNonce(BigInteger nonce) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nonce, "<set-?>");
        clientRegistryFeelessNonceProp.setValue(this, properties[8], nonce);
    }

    /**
     * Null is rejected; the address is stored as a plain string under its own key, and getAddress
     * returns "" rather than null when the stored value is missing.
     */
    @Override
    public final void setAddress(String address) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(address, "<set-?>");
        addressProp.setValue(this, properties[19], address);
    }

    /**
     * Stores the hash string as given. Nothing here computes or compares hashes; callers decide
     * when the stored one is out of date.
     */
    @Override
    public final void setLastReportedPushNotificationTokenHash(String tokenHash) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tokenHash, "<set-?>");
        lastReportedTokenHashProp.setValue(this, properties[11], tokenHash);
    }

    @Override
    public final void setAppSessionIsBiometricsPermanentLockout(boolean lockout) {
        appSessionIsBiometricsPermanentLockoutProp.setValue(this, properties[16], lockout);
    }

    /**
     * Takes no argument and always stores true; no method of this class writes false to this key.
     */
    @Override
    public final void markSuspendedTimeoutDialogDisplayed() {
        suspendedTimeoutDialogDisplayedProp.setValue(this, properties[6], true);
    }

    @Override
    public final boolean getAppSessionIsBiometricsPermanentLockout() {
        return appSessionIsBiometricsPermanentLockoutProp.getValue(this, properties[16]);
    }

    /**
     * Stores whatever millisecond value it is given; the default for an unset entry is 0.
     */
    @Override
    public final void setSuspendedTimestampMillis(long millis) {
        suspendedTimestampMillisProp.setValue(this, properties[5], millis);
    }

    @Override
    public final void setAppSessionLostFocusTimestamp(long timestamp) {
        appSessionLostFocusTimestampProp.setValue(this, properties[15], timestamp);
    }

    /**
     * Index 0 is the dataLink entry, the first element of properties.
     */
    @Override
    public final void setDataLink(DataLink dataLink) {
        // The DataLink and PendingLandeRen delegates take the value before the property,
        // unlike the other setters.
        dataLinkProp.setValue(this, dataLink, properties[0]);
    }

    /**
     * Returns AccountStatus.UNKNOWN, the default given to the delegate, when no status has been
     * stored.
     */
    @Override
    public final AccountStatus getAppStateAccountStatus() {
        return appStateAccountStatusProp.getValue(this, properties[4]);
    }

    @Override
    public final long getAppSessionLastAuthTimestamp() {
        return appSessionLastAuthTimestampProp.getValue(this, properties[14]);
    }

    /**
     * Only updates the stored setting. The encrypted file stays opened with the key spec's alias
     * chosen in the constructor.
     */
    @Override
    public final void setMasterKeyAlias(String alias) {
        masterKeyAliasProp.setValue(this, properties[22], alias);
    }

    @Override
    public final boolean getFirstAppStartSinceUpdate() {
        return firstAppStartSinceUpdateProp.getValue(this, properties[1]);
    }

    @Override
    public final long getAllowNotificationsDialogLastShownTimestamp() {
        return allowNotificationsDialogLastShownTimestampProp.getValue(this, properties[18]);
    }

    /**
     * Takes no argument and always stores true; this class has no method that clears the flag.
     */
    @Override
    public final void setDidInitiateSelfSuspend() {
        didInitiateSelfSuspendProp.setValue(this, properties[7], true);
    }

    @Override
    public final String getAddress() {
        return addressProp.getValue(this, properties[19]);
    }

    @Override
    public final void setAppStateAccountExists(boolean exists) {
        appStateAccountExistsProp.setValue(this, properties[2], exists);
    }

    @Override
    public final String getMasterKeyAlias() {
        return masterKeyAliasProp.getValue(this, properties[22]);
    }

    @Override
    public final void setAppStateAccountIsActive(boolean active) {
        appStateAccountIsActiveProp.setValue(this, properties[3], active);
    }

    /**
     * Reads the same key that appSessionIsAuthenticatedLiveData watches, so both report the same
     * stored flag.
     */
    @Override
    public final boolean getAppSessionIsAuthenticated() {
        return appSessionIsAuthenticatedProp.getValue(this, properties[17]);
    }

    @Override
    public final String getBase64EncryptedKeyStoreCipherText() {
        return base64CipherTextProp.getValue(this, properties[9]);
    }

    /**
     * Pair this write with setBase64EncryptedKeyStoreInitializationVector so the stored cipher
     * text and vector belong together.
     */
    @Override
    public final void setBase64EncryptedKeyStoreCipherText(String cipherText) {
        base64CipherTextProp.setValue(this, properties[9], cipherText);
    }

    /**
     * Like setDataLink, passes the value before the property; index 23 is the last entry of
     * properties.
     */
    @Override
    public final void setPendingLandeRen(PendingLandeRen pendingLandeRen) {
        pendingLandeRenProp.setValue(this, pendingLandeRen, properties[23]);
    }

    @Override
    public final boolean getSuspendedTimeoutDialogDisplayed() {
        return suspendedTimeoutDialogDisplayedProp.getValue(this, properties[6]);
    }

    @Override
    public final long getSuspendedTimestampMillis() {
        return suspendedTimestampMillisProp.getValue(this, properties[5]);
    }

    /**
     * Returns whatever DataLinkPreference decodes through the JsonSerializer for its stored entry.
     */
    @Override
    public final DataLink getDataLink() {
        DataLink value = dataLinkProp.getValue(this, properties[0]);
        return value;
    }

    @Override
    public final PendingLandeRen getPendingLandeRen() {
        PendingLandeRen value = pendingLandeRenProp.getValue(this, properties[23]);
        return value;
    }

    /**
     * Active observers of getAppSessionIsAuthenticatedLiveData receive this value through their
     * change listener, since both use the same key on the same preferences instance.
     */
    @Override
    public final void setAppSessionIsAuthenticated(boolean authenticated) {
        appSessionIsAuthenticatedProp.setValue(this, properties[17], authenticated);
    }

    @Override
    public final void setAppStateAccountStatus(AccountStatus accountStatus) {
        appStateAccountStatusProp.setValue(this, properties[4], accountStatus);
    }

    /**
     * Written separately from the cipher text, so the two stored values match only after both
     * setters have run.
     */
    @Override
    public final void setBase64EncryptedKeyStoreInitializationVector(String initializationVector) {
        base64InitVectorProp.setValue(this, properties[10], initializationVector);
    }

    /**
     * Overrides the construction-time clock default for this entry from now on.
     */
    @Override
    public final void setAppSessionLastAuthTimestamp(long timestamp) {
        appSessionLastAuthTimestampProp.setValue(this, properties[14], timestamp);
    }

    @Override
    public final long getAppSessionLastFailedAuthTimestamp() {
        return appSessionLastFailedAuthTimestampProp.getValue(this, properties[13]);
    }

    /**
     * Stores the count as given; resetting or incrementing it is left to callers.
     */
    @Override
    public final void setAppSessionFailedAuthAttempts(int attempts) {
        appSessionFailedAuthAttemptsProp.setValue(this, properties[12], attempts);
    }

    @Override
    public final void setAllowNotificationsDialogLastShownTimestamp(long timestamp) {
        allowNotificationsDialogLastShownTimestampProp.setValue(this, properties[18], timestamp);
    }

    @Override
    public final boolean getDidInitiateSelfSuspend() {
        return didInitiateSelfSuspendProp.getValue(this, properties[7]);
    }

    @Override
    public final boolean getAppStateAccountIsActive() {
        return appStateAccountIsActiveProp.getValue(this, properties[3]);
    }

    @Override
    public final String getBase64EncryptedKeyStoreInitializationVector() {
        return base64InitVectorProp.getValue(this, properties[10]);
    }

    @Override
    public final long getAppSessionLostFocusTimestamp() {
        return appSessionLostFocusTimestampProp.getValue(this, properties[15]);
    }

    @Override
    public final BigInteger getClientRegistryFeelessNonce() {
        return clientRegistryFeelessNonceProp.getValue(this, properties[8]);
    }

    @Override
    public final boolean getFirstAppOpen() {
        return firstAppOpenProp.getValue(this, properties[21]);
    }

    /**
     * Despite its name it always stores false, so getFirstAppOpen reports false from then on;
     * nothing here sets the flag back to true.
     */
    @Override
    public final void setFirstAppOpen() {
        firstAppOpenProp.setValue(this, properties[21], false);
    }

    @Override
    public final void setAppSessionLastFailedAuthTimestamp(long timestamp) {
        appSessionLastFailedAuthTimestampProp.setValue(this, properties[13], timestamp);
    }

    /**
     * Unlike the first-open flag, this one can be set either way by the caller.
     */
    @Override
    public final void setFirstAppStartSinceUpdate(boolean firstStart) {
        firstAppStartSinceUpdateProp.setValue(this, properties[1], firstStart);
    }

    @Override
    public final String getLanguageCode() {
        return languageCodeProp.getValue(this, properties[20]);
    }

    /**
     * Returns the single instance built in the constructor, so every caller observes the same
     * LiveData.
     */
    @Override
    public final BooleanPrefLiveData getAppSessionIsAuthenticatedLiveData() {
        return appSessionIsAuthenticatedLiveData;
    }

    @Override
    public final boolean getAppStateAccountExists() {
        return appStateAccountExistsProp.getValue(this, properties[2]);
    }

    @Override
    public final String getLastReportedPushNotificationTokenHash() {
        return lastReportedTokenHashProp.getValue(this, properties[11]);
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this unchecked cast does nothing at run time and the original throwable
        // leaves unchanged, checked or not. The declared RuntimeException result is never
        // produced.
        throw (T) thrown;
    }
}
