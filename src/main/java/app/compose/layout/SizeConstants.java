/*
 * Holds one shared float constant, DEFAULT_SIZE, fixed at 976.
 */
package app.compose.layout;

public abstract class SizeConstants {
  public static final float DEFAULT_SIZE = 976f;
}
