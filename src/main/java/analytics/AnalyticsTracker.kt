package analytics

/**
 * The type under which app.modules' AnalyticsAdapter is handed out. The adapter is final and
 * declares no members, so the type asks for none.
 */
interface AnalyticsTracker
