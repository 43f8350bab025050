/*
 * Public wrappers over DebugLog that swallow any exception; enableLogging sets the level to 2,
 * which lets later debug calls reach the platform log.
 */
package app.log;

public class LogUtils {

    public static void enableLogging() {
        try {
            DebugLog.setLevel(2);
        } catch (Exception e) {
        }
    }

    public static void debug(String msg) {
        try {
            DebugLog.debug(msg);
        } catch (Exception e) {
        }
    }

    public static void debug(String tag, String msg) {
        try {
            DebugLog.debug(tag, msg);
        } catch (Exception e) {
        }
    }
}
