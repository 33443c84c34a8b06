/*
 * Resolves a Value from a holder and any number of argument Values.
 */
package app.tags;

import analytics.logs.DelegatingHolder;

public abstract interface ConfigResolver
{
  public abstract Value resolve(DelegatingHolder holder, Value... values);
}
