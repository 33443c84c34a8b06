package reporting

/**
 * The type under which app.modules' ErrorReporter is handed out. The reporter is final and
 * declares no members, so the type asks for none.
 */
interface ErrorHandler
