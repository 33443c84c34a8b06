package app.epaper.settings;

import j0.ComposableLambdaImpl;

/**
 * Lambdas for the region picker screen, created once at class load and shared. Each one pairs a
 * fixed key with a SettingsContent or LabelTextContent body.
 */
public abstract class PersonalisationComposables {
   public static final ComposableLambdaImpl regionCancelLambda = new ComposableLambdaImpl(1955069585, SettingsContent.headerSection, false);
   public static final ComposableLambdaImpl regionDescriptionLambda = new ComposableLambdaImpl(1353358149, SettingsContent.dividerSection, false);
   /**
    * These reuse the LabelTextContent singletons, so no extra text lambdas are allocated.
    */
   public static final ComposableLambdaImpl regionLabelLambda = new ComposableLambdaImpl(600852552, LabelTextContent.REGION_LABEL, false);
   public static final ComposableLambdaImpl regionListLambda = new ComposableLambdaImpl(798391577, LabelTextContent.REGION_LIST, false);
   public static final ComposableLambdaImpl regionSaveLambda = new ComposableLambdaImpl(1208138597, LabelTextContent.REGION_SAVE, false);
   public static final ComposableLambdaImpl regionTitleLambda = new ComposableLambdaImpl(939659021, LabelTextContent.REGION_TITLE, false);
}
