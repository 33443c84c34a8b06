package app.settings.ui;

/**
 * Each label lambda is wrapped once when the class loads, so every composition reuses the same
 * wrapper objects.
 */
public abstract class ComposableSingletons {
    public static final j0.a_2 firstLambda;
    public static final j0.a_2 secondLambda;

    static {
        final SummaryLabelComposable title = SummaryLabelComposable.titleLambda;
        firstLambda = new j0.a_2(-323627068, title, false);
        final SummaryLabelComposable subtitle = SummaryLabelComposable.subtitleLambda;
        secondLambda = new j0.a_2(-264486369, subtitle, false);
    }
}
