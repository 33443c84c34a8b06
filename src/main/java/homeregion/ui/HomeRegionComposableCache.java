/*
 * Holds two composable lambdas, each built once in the static initializer, that wrap different
 * RegionButtonContent constants with their own fixed keys and tracking turned off.
 */
package homeregion.ui;

public abstract class HomeRegionComposableCache {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl firstLambda;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl secondLambda;

    static {
        RegionButtonContent region = RegionButtonContent.FIRST;
        firstLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(770500642, false, region);
        RegionButtonContent reg = RegionButtonContent.SECOND;
        secondLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1293653073, false, reg);
    }
}
