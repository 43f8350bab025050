package app.media.storage;

/**
 * Enum to define different log levels.
 */
public enum LogLevel {
    /**
     * Ordered from least to most severe; Logger maps each constant to one android.util.Log method.
     */
    DEBUG,
    INFO,
    WARN,
    ERROR
}
