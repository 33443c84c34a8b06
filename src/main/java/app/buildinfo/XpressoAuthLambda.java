/*
 * Fieldless value for the authentication endpoint. Any two instances are equal, hash to one
 * constant and print the same fixed address; null is never equal.
 */
package app.buildinfo;

public final class XpressoAuthLambda {
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof XpressoAuthLambda)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return 244011909;
  }

  @Override
  public String toString() {
    return "XpressoAuthLambda(url=https://api.newsbackend.example/prod/authentication/)";
  }
}
