package jose.jwe;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;

/**
 * Header of a JSON Web Encryption (JWE) object.
 */
public final class JWEHeader extends Header {

  // Registered header parameter names; the read-only view is created but not kept
  static {
    HashSet p = new HashSet<>();
    p.add("alg");
    p.add("enc");
    p.add("epk");
    p.add("zip");
    p.add("jku");
    p.add("jwk");
    p.add("x5u");
    p.add("x5t");
    p.add("x5t#S256");
    p.add("x5c");
    p.add("kid");
    p.add("typ");
    p.add("cty");
    p.add("crit");
    p.add("apu");
    p.add("apv");
    p.add("p2s");
    p.add("p2c");
    p.add("iv");
    p.add("tag");
    p.add("skid");
    p.add("iss");
    p.add("sub");
    p.add("aud");
    p.add("authTag");
    Collections.unmodifiableSet(p);
  }

  /**
   * The content encryption method {@code enc} header parameter (required).
   */
  public final EncryptionMethod enc;

  /**
   * Builds a header with no crit, no custom parameters and no x5c. A null alg is accepted.
   */
  public JWEHeader(final JWEAlgorithm alg, final EncryptionMethod enc) {

    super(alg);


    // "alg":"none" is not allowed for encrypted objects
    if (alg != null && alg.equals(Algorithm.NONE)) throw new IllegalArgumentException("The JWE algorithm cannot be \"none\"");


    // A null enc throws NullPointerException, so toString always writes an enc entry.
    this.enc = Objects.requireNonNull(enc);
  }
}
