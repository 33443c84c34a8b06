/*
 * Implements AppSettings around a SettingsRepository and defines a shared ten-second timeout
 * constant.
 */
package app.modules;

import app.data.repository.SettingsRepository;
import app.di2.AppSettings;
import time.DurationCompanion;
import kotlin.time.DurationUnit;
import kotlin.time.DurationKt;

public final class TimeoutPolicy implements AppSettings {

    public static final long TIMEOUT;

    public final SettingsRepository source;

    static {
        // Read only to initialise the duration support class.
        int marker = DurationCompanion.initMarker;
        // toDuration yields a Kotlin Duration kept here as its packed long value, so TIMEOUT is
        // not a plain count of seconds or milliseconds.
        TIMEOUT = DurationKt.toDuration(10, DurationUnit.SECONDS);
    }

    public TimeoutPolicy(SettingsRepository source) {
        this.source = source;
    }
}
