/*
 * Keeps each generated key's material in one static, process-wide map that all stores, generators
 * and ciphers made here share. Keys therefore vanish when the process ends, and their bytes sit on
 * the Java heap, unlike Android, where the system keystore keeps keys across restarts, outside the
 * app's memory. Generators fill the map, stores list and delete its entries, and ciphers look keys
 * up by alias at init.
 */
package androidkeystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Android Keystore JCA provider ("AndroidKeyStore"), which the device's platform
 * installs and Robolectric lacks. It generates AES keys from a KeyGenParameterSpec, keeps them in
 * this process under their alias, and encrypts and decrypts with them in AES/GCM/NoPadding. Like
 * the real provider, its keys do not reveal their material. It stands in for a phone's secure
 * hardware (a trusted environment, or StrongBox where the spec asks for it), and like that hardware
 * it enforces user authentication: a key that needs it works for one operation only after the user
 * has authenticated while that operation was pending ({@link #authenticateUser()}, which the
 * device's biometric sensor calls on a recognised finger).
 * The host (a test or the start under Robolectric) calls {@link #install()} as the platform would.
 */
public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";

    private static final Map<String, StoredKey> KEYS = new ConcurrentHashMap<>();

    /** Operations on keys that need user authentication, begun and not yet authenticated. */
    private static final Set<StandInGcmCipher> PENDING = Collections.newSetFromMap(new WeakHashMap<>());

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "Android Keystore stand-in");
        putService(new StandInService(this, "KeyStore", NAME, StandInKeyStore.class.getName()));
        // Only AES keys are generated, whereas Android also generates HMAC keys and, through
        // KeyPairGenerator, RSA and EC key pairs.
        putService(new StandInService(this, "KeyGenerator", KeyProperties.KEY_ALGORITHM_AES, StandInKeyGenerator.class.getName()));
        putService(new StandInService(this, "SecretKeyFactory", KeyProperties.KEY_ALGORITHM_AES, StandInKeyFactory.class.getName()));
        // Only AES/GCM/NoPadding is offered, while Android's provider also ciphers with AES in
        // CBC, CTR and ECB modes and with RSA.
        putService(new StandInService(this, "Cipher", "AES/GCM/NoPadding", StandInGcmCipher.class.getName()));
    }

    /** Registers the provider once, replacing one left by another class loader. */
    public static synchronized void install() {
        Provider installed = Security.getProvider(NAME);
        if (installed != null && installed.getClass() == AndroidKeyStoreProvider.class) {
            return;
        }
        if (installed != null) {
            Security.removeProvider(NAME);
        }
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    /** The user authenticated: the operations pending now may use their keys once each. */
    public static void authenticateUser() {
        synchronized (PENDING) {
            for (StandInGcmCipher operation : PENDING) {
                operation.authenticated = true;
            }
            PENDING.clear();
        }
    }

    /** Creates the SPI instances of this class loader; ciphers take only this store's keys. */
    private static final class StandInService extends Provider.Service {
        StandInService(Provider provider, String type, String algorithm, String className) {
            super(provider, type, algorithm, className, null, null);
        }

        @Override
        public Object newInstance(Object constructorParameter) throws NoSuchAlgorithmException {
            switch (getType()) {
                case "KeyStore": return new StandInKeyStore();
                case "KeyGenerator": return new StandInKeyGenerator();
                case "SecretKeyFactory": return new StandInKeyFactory();
                default: return new StandInGcmCipher();
            }
        }

        @Override
        public boolean supportsParameter(Object parameter) {
            return parameter instanceof StandInKey;
        }
    }

    /** A key generated here and the parameters it was generated with. */
    private static final class StoredKey {
        final byte[] material;
        final KeyGenParameterSpec spec;
        final Date created = new Date();

        StoredKey(byte[] material, KeyGenParameterSpec spec) {
            this.material = material;
            this.spec = spec;
        }
    }

    /** The handle that the key store hands out: it names the entry and shows no material. */
    public static final class StandInKey implements SecretKey {
        final String alias;

        StandInKey(String alias) {
            this.alias = alias;
        }

        @Override
        public String getAlgorithm() {
            return KeyProperties.KEY_ALGORITHM_AES;
        }

        @Override
        public String getFormat() {
            return null;
        }

        @Override
        public byte[] getEncoded() {
            return null;
        }

        StoredKey stored() throws InvalidKeyException {
            StoredKey stored = KEYS.get(alias);
            if (stored == null) {
                throw new InvalidKeyException("Key " + alias + " was deleted");
            }
            return stored;
        }
    }

    public static final class StandInKeyStore extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.containsKey(alias) ? new StandInKey(alias) : null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            StoredKey stored = KEYS.get(alias);
            return stored == null ? null : stored.created;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws java.security.KeyStoreException {
            // Always refuses, unlike Android, where KeyStore.setEntry with a KeyProtection imports
            // a secret key into the store.
            throw new java.security.KeyStoreException("Keys are imported only by generating them here");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws java.security.KeyStoreException {
            throw new java.security.KeyStoreException("Keys are imported only by generating them here");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws java.security.KeyStoreException {
            // Android keeps trusted certificate entries, but this stub refuses them and reports
            // none from engineIsCertificateEntry.
            throw new java.security.KeyStoreException("Certificate entries are not kept");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("The Android key store cannot be stored to a stream");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            if (stream != null) {
                throw new IllegalArgumentException("The Android key store is loaded with null");
            }
        }
    }

    public static final class StandInKeyGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;
        private SecureRandom random;

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("Initialize with a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("KeyGenParameterSpec required");
            }
            this.spec = (KeyGenParameterSpec) params;
            this.random = random == null ? new SecureRandom() : random;
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new IllegalStateException("Initialize with a KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (spec == null) {
                throw new IllegalStateException("Not initialized");
            }
            int bits = spec.getKeySize() > 0 ? spec.getKeySize() : 128;
            byte[] material = new byte[bits / 8];
            random.nextBytes(material);
            KEYS.put(spec.getKeystoreAlias(), new StoredKey(material, spec));
            return new StandInKey(spec.getKeystoreAlias());
        }
    }

    public static final class StandInKeyFactory extends SecretKeyFactorySpi {
        @Override
        protected SecretKey engineGenerateSecret(KeySpec keySpec) throws InvalidKeySpecException {
            throw new InvalidKeySpecException("Keys are made with the KeyGenerator");
        }

        @Override
        protected KeySpec engineGetKeySpec(SecretKey key, Class<?> keySpec) throws InvalidKeySpecException {
            if (!(key instanceof StandInKey) || keySpec != KeyInfo.class) {
                throw new InvalidKeySpecException("Only KeyInfo of this store's keys");
            }
            StandInKey handle = (StandInKey) key;
            StoredKey stored = KEYS.get(handle.alias);
            if (stored == null) {
                throw new InvalidKeySpecException("Key " + handle.alias + " was deleted");
            }
            KeyGenParameterSpec spec = stored.spec;
            // Reports the key as inside secure hardware and with unlimited uses whatever the spec
            // says, where Android reports where the key really lives and any usage count the spec
            // set.
            return new KeyInfo(handle.alias, true, KeyProperties.ORIGIN_GENERATED, stored.material.length * 8,
                    spec.getKeyValidityStart(), spec.getKeyValidityForOriginationEnd(), spec.getKeyValidityForConsumptionEnd(),
                    spec.getPurposes(), spec.getEncryptionPaddings(), spec.getSignaturePaddings(), new String[0], spec.getBlockModes(),
                    spec.isUserAuthenticationRequired(), spec.getUserAuthenticationValidityDurationSeconds(), spec.getUserAuthenticationType(),
                    spec.isUserAuthenticationRequired(), spec.isUserAuthenticationValidWhileOnBody(), spec.isUnlockedDeviceRequired(), spec.isUserPresenceRequired(),
                    spec.isInvalidatedByBiometricEnrollment(), spec.isUserConfirmationRequired(),
                    spec.isStrongBoxBacked() ? KeyProperties.SECURITY_LEVEL_STRONGBOX : KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT,
                    KeyProperties.UNRESTRICTED_USAGE_COUNT);
        }

        @Override
        protected SecretKey engineTranslateKey(SecretKey key) throws InvalidKeyException {
            throw new InvalidKeyException("Keys are made with the KeyGenerator");
        }
    }

    /** AES/GCM/NoPadding with a key of this store, done by the JDK's cipher on the kept material. */
    public static final class StandInGcmCipher extends CipherSpi {
        private final Cipher cipher;
        boolean authenticated = true;

        public StandInGcmCipher() {
            try {
                cipher = Cipher.getInstance("AES/GCM/NoPadding", "SunJCE");
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        private static SecretKeySpec material(Key key) throws InvalidKeyException {
            if (!(key instanceof StandInKey)) {
                throw new InvalidKeyException("Not a key of the Android key store");
            }
            StoredKey stored = ((StandInKey) key).stored();
            String[] blockModes = stored.spec.getBlockModes();
            if (blockModes.length > 0 && !java.util.Arrays.asList(blockModes).contains(KeyProperties.BLOCK_MODE_GCM)) {
                throw new InvalidKeyException("Key is not authorized for GCM");
            }
            return new SecretKeySpec(stored.material, KeyProperties.KEY_ALGORITHM_AES);
        }

        /** An operation on a key that needs the user waits for the user's authentication. */
        private SecretKeySpec begin(Key key) throws InvalidKeyException {
            SecretKeySpec material = material(key);
            // The validity duration is ignored, so every operation on such a key waits for
            // authenticateUser. On Android, a key with a positive duration works for that many
            // seconds after the last authentication, and otherwise fails already at init with
            // UserNotAuthenticatedException.
            boolean needsUser = ((StandInKey) key).stored().spec.isUserAuthenticationRequired();
            synchronized (PENDING) {
                authenticated = !needsUser;
                if (needsUser) {
                    PENDING.add(this);
                } else {
                    PENDING.remove(this);
                }
            }
            return material;
        }

        private void checkAuthenticated() throws javax.crypto.IllegalBlockSizeException {
            if (!authenticated) {
                throw (javax.crypto.IllegalBlockSizeException) new javax.crypto.IllegalBlockSizeException()
                        .initCause(new android.security.keystore.UserNotAuthenticatedException("User not authenticated"));
            }
        }

        @Override
        protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
            if (!"GCM".equalsIgnoreCase(mode)) {
                throw new NoSuchAlgorithmException(mode);
            }
        }

        @Override
        protected void engineSetPadding(String padding) throws NoSuchPaddingException {
            if (!"NoPadding".equalsIgnoreCase(padding)) {
                throw new NoSuchPaddingException(padding);
            }
        }

        @Override
        protected int engineGetBlockSize() {
            return cipher.getBlockSize();
        }

        @Override
        protected int engineGetOutputSize(int inputLen) {
            return cipher.getOutputSize(inputLen);
        }

        @Override
        protected byte[] engineGetIV() {
            return cipher.getIV();
        }

        @Override
        protected AlgorithmParameters engineGetParameters() {
            return cipher.getParameters();
        }

        @Override
        protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
            cipher.init(opmode, begin(key), random == null ? new SecureRandom() : random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
            // Caller-supplied IVs go straight to the JDK cipher, unlike Android, which by default
            // refuses an IV for encryption with InvalidAlgorithmParameterException unless the key
            // was made without randomized encryption.
            cipher.init(opmode, begin(key), params, random == null ? new SecureRandom() : random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
            cipher.init(opmode, begin(key), params, random == null ? new SecureRandom() : random);
        }

        @Override
        protected void engineUpdateAAD(byte[] src, int offset, int len) {
            cipher.updateAAD(src, offset, len);
        }

        @Override
        protected void engineUpdateAAD(ByteBuffer src) {
            cipher.updateAAD(src);
        }

        @Override
        protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
            return cipher.update(input, inputOffset, inputLen);
        }

        @Override
        protected int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) throws ShortBufferException {
            return cipher.update(input, inputOffset, inputLen, output, outputOffset);
        }

        @Override
        protected byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen) throws javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
            checkAuthenticated();
            return cipher.doFinal(input, inputOffset, inputLen);
        }

        @Override
        protected int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) throws ShortBufferException, javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
            checkAuthenticated();
            return cipher.doFinal(input, inputOffset, inputLen, output, outputOffset);
        }
    }
}
