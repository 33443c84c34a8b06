/*
 * Implements ErrorHandler around a BuildInfo instance kept in the reporter field.
 */
package app.modules;

import app.buildinfo.BuildInfo;
import reporting.ErrorHandler;

public final class ErrorReporter implements ErrorHandler {
    public final BuildInfo reporter;

    public ErrorReporter(BuildInfo buildInfo) {
        this.reporter = buildInfo;
    }
}
