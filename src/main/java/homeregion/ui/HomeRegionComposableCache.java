package homeregion.ui;

public abstract class HomeRegionComposableCache {
    public static final j0.a_2 firstLambda;
    public static final j0.a_2 secondLambda;

    static {
        // Both lambdas are built once at class load and reused, so callers share the same
        // instances.
        RegionButtonContent region = RegionButtonContent.FIRST;
        firstLambda = new j0.a_2(770500642, region, false);
        RegionButtonContent reg = RegionButtonContent.SECOND;
        secondLambda = new j0.a_2(-1293653073, reg, false);
    }
}
