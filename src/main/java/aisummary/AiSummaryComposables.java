/*
 * Holds one shared lambda wrapping TextButtonContent, built once when the class loads.
 */
package aisummary;

import app.compose.lambdas.LambdaHolder;

public abstract class AiSummaryComposables {
    public static final LambdaHolder content = new LambdaHolder(-328167509, TextButtonContent.INSTANCE, false);
}
