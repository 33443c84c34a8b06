package aisummary;

/**
 * What the AI summary sheet can show: the summary itself, or a notice that the user is not
 * authorised to see it (NotAuthorisedState, which knows whether the user is logged in).
 */
public abstract class AiSummaryState {
}
