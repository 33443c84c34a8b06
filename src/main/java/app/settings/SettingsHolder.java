/*
 * Implements AttributeProvider and exposes a PerformanceLogger instance fetched once when the
 * class loads.
 */
package app.settings;

import perf.PerformanceLogger;
import perfapi.AttributeProvider;

public final class SettingsHolder implements AttributeProvider {

    public static final PerformanceLogger defaults = PerformanceLogger.getInstance();

}
