/*
 * Contract for wrapping streams so that reading decrypts a cipher stream and writing encrypts
 * plain text, each tied to a group identifier passed as ByteData.
 */
package app.crypto;

import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface StreamCrypto {
    InputStream wrap(InputStream cipherStream, ByteData groupId)
            throws IOException, CryptoInitializationException, KeyChainException;

    /**
     * The meta tag bytes go in beside the group identifier when the output stream is set up.
     */
    OutputStream wrap(
            OutputStream plainTextStream,
            ByteData groupId, byte[] metaTagBytes)
            throws IOException, CryptoInitializationException, KeyChainException;

    int getCipherMetaDataLength();
}
