package app.melvatra;

public abstract class DetailLambdaHolder {
    /**
     * Built once at class load around buttonContent and reused.
     */
    public static final j0.a_2 detailLambda = new j0.a_2(-552456212, MelvaTraComposables.buttonContent, false);
}
