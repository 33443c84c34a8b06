package app.epaper.settings;

import j0.ComposableLambdaImpl;

public abstract class ComposableLambdas {
   /**
    * Built once at class load and reused by every caller. Its body is
    * SettingsContent.groupSelector.
    */
   public static final ComposableLambdaImpl defaultLambda = new ComposableLambdaImpl(-1215877848, SettingsContent.groupSelector, false);
}
