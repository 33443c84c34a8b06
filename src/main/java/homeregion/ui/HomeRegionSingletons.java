package homeregion.ui;

public abstract class HomeRegionSingletons {
    public static final j0.a_2 regionButtonLambda;

    static {
        RegionButtonContent region = RegionButtonContent.INSTANCE;
        // Created once in the static initializer, so every caller shares this lambda instance.
        regionButtonLambda = new j0.a_2(1978479964, region, false);
    }
}
