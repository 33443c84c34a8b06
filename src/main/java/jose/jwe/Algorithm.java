package jose.jwe;

import java.io.Serializable;

/**
 * JSON Object Signing and Encryption (JOSE) algorithm, identified by its name.
 */
public class Algorithm implements Serializable {

  /** The "none" algorithm constant. */
  public static final Algorithm NONE = new Algorithm("none");

  /** The name of the algorithm. */
  public final String name;

  /**
   * Creates a new JOSE algorithm.
   *
   * @param name The algorithm name.
   */
  public Algorithm(final String name) {

    // The name is stored as given, with no null or format check.
    this.name = name;
  }

  /**
   * Compares this JOSE algorithm for equality with the specified object.
   *
   * @param object The object to compare with. May be {@code null}.
   * @return {@code true} if the objects have the same name, otherwise {@code false}.
   */
  @Override
  public final boolean equals(final Object object) {

    // Any Algorithm subclass passes, so a JWEAlgorithm equals a plain Algorithm with the same
    // name.
    if (!(object instanceof Algorithm)) {
      return false;
    }

    Algorithm alg = (Algorithm) object;

    // A null name throws NullPointerException here and in hashCode.
    return name.equals(alg.name);
  }

  /**
   * Returns the hash code for this JOSE algorithm.
   *
   * @return The hash code.
   */
  @Override
  public final int hashCode() {

    return name.hashCode();
  }

  /**
   * Returns the string representation of this JOSE algorithm.
   *
   * @return The algorithm name.
   */
  @Override
  public final String toString() {

    return name;
  }
}
