package jose.jwe;

import com.nimbusds.jose.JOSEException;

import jose.crypto.JweCapabilities;
import jose.util.EncodedValue;

import java.io.Serializable;

/**
 * Parts of a JSON Web Encryption (JWE) object.
 */
public final class JweParts implements Serializable {

  /**
   * The JWE header.
   */
  public JWEHeader header;

  /**
   * The encrypted key.
   */
  public EncodedValue encryptedKey;

  /**
   * The initialisation vector.
   */
  public EncodedValue initVector;

  /**
   * The cipher text.
   */
  public EncodedValue cipherText;

  /**
   * The authentication tag.
   */
  public EncodedValue authTag;

  /**
   * The compression algorithm.
   */
  public CompressionAlgorithm zip;

  /**
   * The key size.
   */
  public int keySize;

  /**
   * Checks whether the header's algorithm and encryption method
   * are within the specified supported sets.
   *
   * @param capabilities The supported capabilities.
   * @throws JOSEException If the algorithm or method is not supported.
   */
  public final void checkSupported(JweCapabilities capabilities)
          throws JOSEException {

    // header must be set first, or this throws NullPointerException. The algorithm is checked
    // before the method, so a pair failing both reports only the algorithm.
    if (!capabilities.supportedAlgorithms.contains(header.alg)) {
      throw new JOSEException("The " + header.alg + " algorithm is not supported by the JWE encrypter: Supported algorithms: " + capabilities.supportedAlgorithms);
    }

    // Membership uses equals, so any method with a listed name passes.
    if (!capabilities.supportedMethods.contains(header.enc)) {
      throw new JOSEException("The " + header.enc + " encryption method or key size is not supported by the JWE encrypter: Supported methods: "
              + capabilities.supportedMethods);
    }
  }
}
