package app.compose.layout;

/**
 * Holds the composable lambda that is built once at class load and shared by every reader of
 * content.
 */
public abstract class ThemeHolder {
  public static final j0.a_2 content;

  static {
     content = new j0.a_2(1904187647, ContentSlotLambda.b, false);
     new j0.a_2(1536924070, ContentSlotLambda.c, false);
  }
}
