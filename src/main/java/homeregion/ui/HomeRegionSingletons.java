/*
 * Holds one composable lambda, built once at class load, that wraps RegionButtonContent.INSTANCE
 * with a fixed key and tracking turned off.
 */
package homeregion.ui;

public abstract class HomeRegionSingletons {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl regionButtonLambda;

    static {
        RegionButtonContent region = RegionButtonContent.INSTANCE;
        regionButtonLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(1978479964, false, region);
    }
}
