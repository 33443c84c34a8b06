package app.melvatra;

public abstract class FilterLambdaHolder {
    /**
     * Built once at class load and shared by every use.
     */
    public static final j0.a_2 filterLambda = new j0.a_2(-1061427990, FilterIconComposable.INSTANCE, false);
}
