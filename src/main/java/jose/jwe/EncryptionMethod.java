package jose.jwe;

/**
 * JSON Web Encryption (JWE) content encryption method (the {@code enc} header parameter),
 * identified by its name; {@link #cekBitLength} is the length of the content encryption key the
 * method needs.
 *
 * <p>The well-known methods are listed as constants.
 */
public final class EncryptionMethod extends Algorithm {

  /** AES_128_CBC_HMAC_SHA_256 authenticated encryption (256-bit key). */
  public static final EncryptionMethod A128CBC_HS256 = new EncryptionMethod("A128CBC-HS256", 256);

  /** AES_192_CBC_HMAC_SHA_384 authenticated encryption (384-bit key). */
  public static final EncryptionMethod A192CBC_HS384 = new EncryptionMethod("A192CBC-HS384", 384);

  /** AES_256_CBC_HMAC_SHA_512 authenticated encryption (512-bit key). */
  public static final EncryptionMethod A256CBC_HS512 = new EncryptionMethod("A256CBC-HS512", 512);

  /** AES in Galois/Counter Mode with a 128-bit key. */
  public static final EncryptionMethod A128GCM = new EncryptionMethod("A128GCM", 128);

  /** AES in Galois/Counter Mode with a 192-bit key. */
  public static final EncryptionMethod A192GCM = new EncryptionMethod("A192GCM", 192);

  /** AES in Galois/Counter Mode with a 256-bit key. */
  public static final EncryptionMethod A256GCM = new EncryptionMethod("A256GCM", 256);

  /** Bit length of the content encryption key, 0 when not known. */
  public final int cekBitLength;

  /**
   * Creates a new encryption method.
   *
   * @param name The method name.
   * @param cekBitLength The bit length of its content encryption key, 0 when not known.
   */
  public EncryptionMethod(final String name, final int cekBitLength) {
    super(name);
    this.cekBitLength = cekBitLength;
  }

  /**
   * Creates a new encryption method whose key length is not known.
   *
   * @param name The method name.
   */
  public EncryptionMethod(final String name) {
    this(name, 0);
  }
}
