package app.melvatra;

public abstract class ListLambdaHolder {
    /**
     * Built once at class load around itemContent and reused.
     */
    public static final j0.a_2 listLambda = new j0.a_2(-517357536, MelvaTraComposables.itemContent, false);
}
