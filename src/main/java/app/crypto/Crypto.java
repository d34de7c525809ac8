/*
 * Holds the native crypto library and the random source that subclasses share; both are fixed at
 * construction and reachable only through protected final fields.
 */
package app.crypto;

import com.facebook.crypto.util.NativeCryptoLibrary;

import java.security.SecureRandom;

/** Base of the app's stream cipher: the native crypto library and the random source it uses. */
public class Crypto {
    protected final NativeCryptoLibrary nativeCryptoLibrary;
    protected final SecureRandom secureRandom;

    public Crypto(NativeCryptoLibrary nativeCryptoLibrary, SecureRandom secureRandom) {
        this.nativeCryptoLibrary = nativeCryptoLibrary;
        this.secureRandom = secureRandom;
    }
}
