/*
 * Keeps one process-wide logger configuration, with logging disabled and the level at INFO by
 * default. The configuration is created on the first request through Companion.getInstance, and
 * setInstance can replace it.
 */
package app.logging;

import app.media.storage.LogLevel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoggerConfig {
    /**
     * Backing field for both the static accessors and the Companion; null until it is first
     * requested or set.
     */
    private static LoggerConfig instance;
    public static final Companion Companion = new Companion(null);

    /** Logger configuration */
    private boolean enabled;
    private LogLevel level = LogLevel.INFO;

    public static final LoggerConfig getInstance() {
        return instance;
    }

    public static final void setInstance(LoggerConfig config) {
        instance = config;
    }

    public final LogLevel getLevel() {
        return level;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public static final class Companion {

        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Creates the default config on the first call and returns the stored one afterwards, so
         * the result is not null even after setInstance(null).
         */
        public final LoggerConfig getInstance() {
            if (LoggerConfig.getInstance() == null) {
                LoggerConfig.setInstance(new LoggerConfig());
            }

            LoggerConfig instance = LoggerConfig.getInstance();
            if (instance == null) {
                Intrinsics.throwNpe();
            }
            return instance;
        }
    }
}
