/*
 * Lazily created, shared Crypto built on the system native crypto library and a FixedSecureRandom.
 */
package app.crypto.keychain;

import app.crypto.Crypto;

import com.facebook.android.crypto.keychain.FixedSecureRandom;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;

public class KeyChainCrypto extends Crypto {
    public static KeyChainCrypto instance;

    /**
     * Synchronized so that concurrent first calls build only one shared instance; the public
     * constructor can still create others.
     */
    public static synchronized KeyChainCrypto get() {
        if (instance == null) {
            instance = new KeyChainCrypto();
        }

        return instance;
    }

    public KeyChainCrypto() {
        super(new SystemNativeCryptoLibrary(), new FixedSecureRandom());
    }
}
