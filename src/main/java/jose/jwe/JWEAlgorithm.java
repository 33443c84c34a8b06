package jose.jwe;

/**
 * JSON Web Encryption (JWE) algorithm.
 *
 * <p>The well-known algorithms are listed as constants.
 */
public final class JWEAlgorithm extends Algorithm {

  /** RSA1_5 algorithm. */
  public static final JWEAlgorithm RSA1_5 = new JWEAlgorithm("RSA1_5");

  /** RSA-OAEP algorithm. */
  public static final JWEAlgorithm RSA_OAEP = new JWEAlgorithm("RSA-OAEP");

  /** RSA-OAEP-256 algorithm. */
  public static final JWEAlgorithm RSA_OAEP_256 = new JWEAlgorithm("RSA-OAEP-256");

  /** RSA-OAEP-384 algorithm. */
  public static final JWEAlgorithm RSA_OAEP_384 = new JWEAlgorithm("RSA-OAEP-384");

  /** RSA-OAEP-512 algorithm. */
  public static final JWEAlgorithm RSA_OAEP_512 = new JWEAlgorithm("RSA-OAEP-512");

  /**
   * Creates a new JWE algorithm with the specified name.
   *
   * @param name The name.
   */
  public JWEAlgorithm(String name) {

    // Equality is by name alone, so new JWEAlgorithm("RSA-OAEP") equals RSA_OAEP and can replace
    // it in sets and maps.
    super(name);
  }
}
