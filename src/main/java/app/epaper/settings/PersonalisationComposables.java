/*
 * Shared, untracked ComposableLambdaImpl instances, each with its own fixed key. They wrap two
 * SettingsContent sections and the four LabelTextContent label instances.
 */
package app.epaper.settings;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class PersonalisationComposables {
   public static final ComposableLambdaImpl regionCancelLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(1955069585, false, SettingsContent.headerSection);
   public static final ComposableLambdaImpl regionDescriptionLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(1353358149, false, SettingsContent.dividerSection);
   /**
    * The label lambdas reuse the singleton LabelTextContent objects, so the label each one shows
    * is fixed by that object's variant. For example, regionListLambda shows variant 2.
    */
   public static final ComposableLambdaImpl regionLabelLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(600852552, false, LabelTextContent.REGION_LABEL);
   public static final ComposableLambdaImpl regionListLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(798391577, false, LabelTextContent.REGION_LIST);
   public static final ComposableLambdaImpl regionSaveLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(1208138597, false, LabelTextContent.REGION_SAVE);
   public static final ComposableLambdaImpl regionTitleLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(939659021, false, LabelTextContent.REGION_TITLE);
}
