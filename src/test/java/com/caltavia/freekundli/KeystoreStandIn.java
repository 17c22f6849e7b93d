/*
 * Registers a JCE provider named "AndroidKeyStore" whose AES key generator and key store share one
 * static map from alias to key. A caller inits the generator with a KeyGenParameterSpec, which
 * records the alias; generating a key then files a random AES key under that alias, where the
 * Store's lookups find it. install must run before the app asks for the provider by that name.
 */
package com.caltavia.freekundli;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the device's "AndroidKeyStore", which Robolectric does not provide: its KeyGenerator makes AES keys
 * under the alias of the KeyGenParameterSpec, and its KeyStore hands them back; the keys stay in memory for the JVM.
 */
public final class KeystoreStandIn extends Provider {

    /**
     * Shared by every Generator and Store instance, so a key one Generator makes is visible to any
     * Store. ConcurrentHashMap rejects null keys, so a null alias, as when engineGenerateKey runs
     * without the spec-taking init, makes put throw NullPointerException.
     */
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    /**
     * The name must match the one the app passes to KeyStore.getInstance and
     * KeyGenerator.getInstance. Each put maps "type.algorithm" to a class name the JCA
     * instantiates by reflection, so Store and Generator must stay public with public no-argument
     * constructors.
     */
    private KeystoreStandIn() {
        super("AndroidKeyStore", 1.0, "stand-in for the device keystore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    /** Installs the stand-in, once for each Robolectric sandbox (class loader) that asks. */
    public static synchronized void install() {
        // An instanceof test rather than a null test: a same-named provider loaded by another
        // class loader is a different class, fails the test and is replaced. removeProvider does
        // nothing when the name is absent.
        if (!(Security.getProvider("AndroidKeyStore") instanceof KeystoreStandIn)) {
            Security.removeProvider("AndroidKeyStore");
            Security.addProvider(new KeystoreStandIn());
        }
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override protected void engineInit(SecureRandom random) { }
        @Override protected void engineInit(int keysize, SecureRandom random) { }
        @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            // Any other spec type throws ClassCastException here. The other two inits ignore their
            // arguments, so key size never changes the 32-byte key.
            alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
        }
        @Override protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // A second key made under the same alias replaces the first.
            KEYS.put(alias, key);
            return key;
        }
    }

    /**
     * Keeps secret-key entries only; passwords and chains are ignored, and load and store do
     * nothing, so KeyStore.load(null) succeeds and nothing is written out.
     */
    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        /**
         * Raw-byte key entries and certificate entries are refused; the certificate queries below
         * answer false or null.
         */
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public void engineLoad(InputStream stream, char[] password) { }
        @Override public void engineStore(OutputStream stream, char[] password) { }
    }
}
