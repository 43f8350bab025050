package app.media.storage;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import app.logging.LoggerConfig;

/**
 * A utility class for logging messages with different severity levels.
 * This class allows configuration for enabling or disabling logging and sets
 * up the logging level using `MTKHybridSDK` tag by default.
 *
 * @property logger Shared instance of `LoggerCompanion` to perform logging operations.
 */
public final class Logger {

    /**
     * Shared instance of the LoggerCompanion class.
     *
     * The `logger` property is used to access the Logger functionality. It provides
     * a convenient way to log messages at different levels, such as debug, info,
     * warn, and error, with an optional class name prefix.
     */
    public static final LoggerCompanion logger = new LoggerCompanion();

    /**
     * The LoggerCompanion class provides utility methods for logging messages
     * with different severity levels. It allows the configuration of logging
     * behavior through LoggerConfig instance, which determines whether logging
     * is enabled or not. Messages can be logged with various levels such as
     * DEBUG, INFO, WARN, and ERROR.
     */
    public static final class LoggerCompanion {

        private LoggerCompanion() {
        }

        /**
         * Logs a message, filling in defaults selected by the mask:
         * bit 0x2 uses the configured default level instead of `type`,
         * bit 0x4 drops the class name.
         */
        public static void logWithDefaults(LoggerCompanion logger, String message, LogLevel type, String className, int defaultsMask, Object unused) {
            // A mask of 6 applies both defaults: the configured level is used and no class name
            // prefix is added. A mask of 0 passes type and className through unchanged. Other bits
            // and the last argument have no effect.
            logger.log(message,
                    (defaultsMask & 2) != 0 ? LoggerConfig.Companion.getInstance().getLevel() : type,
                    (defaultsMask & 4) != 0 ? null : className);
        }

        /**
         * Logs a message at a specified level (DEBUG, INFO, WARN, ERROR)
         * with an optional class name prefix.
         *
         * @param message The message to be logged.
         * @param type The logging level (DEBUG, INFO, WARN, or ERROR).
         * @param className An optional class name to prefix the message with.
         */
        public void log(String message, LogLevel type, String className) {
            Intrinsics.checkParameterIsNotNull(message, "message");
            Intrinsics.checkParameterIsNotNull(type, "type");
            // When logging is disabled, this returns before the prefixed string is built, so a
            // disabled logger does no formatting work.
            if (!LoggerConfig.Companion.getInstance().isEnabled()) {
                return;
            }

            String TAG = "MTKHybridSDK";
            // TextUtils.isEmpty treats null and "" alike, so either leaves the message bare. For
            // example, className "Player" and message "ready" give "className: Player: ready".
            if (!TextUtils.isEmpty(className)) {
                message = "className: " + className + ": " + message;
            }

            // Every message goes out under the one fixed tag above, and the level only picks the
            // android.util.Log method. The default branch is not reached by the four current
            // constants.
            switch (type) {
                case DEBUG:
                    android.util.Log.d(TAG, message);
                    break;
                case INFO:
                    android.util.Log.i(TAG, message);
                    break;
                case WARN:
                    android.util.Log.w(TAG, message);
                    break;
                case ERROR:
                    android.util.Log.e(TAG, message);
                    break;
                default:
                    break;
            }
        }
    }
}
