/*
 * Fieldless value for the single sign-on endpoint. All instances are equal, share one constant
 * hash and print the same fixed address; null compares unequal.
 */
package app.buildinfo;

public final class SsoEndpoint {
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof SsoEndpoint)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return -348747709;
  }

  @Override
  public String toString() {
    return "SsoEndpoint(url=https://sso-login.example/)";
  }
}
