/*
 * Creates two composable lambda wrappers around ContentSlotLambda's empty-content lambdas at class
 * load; only the first is kept, in content.
 */
package app.compose.layout;

public abstract class ThemeHolder {
  public static final androidx.compose.runtime.internal.ComposableLambdaImpl content;

  static {
     content = new androidx.compose.runtime.internal.ComposableLambdaImpl(1904187647, false, ContentSlotLambda.Companion.getEMPTY_CONTENT());
     new androidx.compose.runtime.internal.ComposableLambdaImpl(1536924070, false, ContentSlotLambda.Companion.getEMPTY_CONTENT_ALT());
  }
}
