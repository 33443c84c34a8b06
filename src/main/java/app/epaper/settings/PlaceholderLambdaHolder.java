package app.epaper.settings;

import j0.ComposableLambdaImpl;

public abstract class PlaceholderLambdaHolder {
   /**
    * Created once at class load, with SettingsContent.footerSection as its body.
    */
   public static final ComposableLambdaImpl placeholderLambda = new ComposableLambdaImpl(1327572997, SettingsContent.footerSection, false);
}
