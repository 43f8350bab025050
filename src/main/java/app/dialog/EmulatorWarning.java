/*
 * Shows a one-button alert only when device build properties or marker folders on external storage
 * suggest the app is running on an emulator. showWarning passes a fixed message to showDialog,
 * which runs the isEmulator check first and builds the alert only on a match. The alert's single
 * button closes it through DismissListener.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class EmulatorWarning {

    public static void showWarning(Context context) {
        showDialog(context, "提醒您，為了提升交易安全，請於可信任之實體裝置上安裝本系統。");
    }

    public static void showDialog(Context context, String message) {
        if(isEmulator()) {
            showAlert(context, message);
        }
    }

    /**
     * Any exception thrown while reading properties or paths is swallowed, so a failed check
     * reports false instead of propagating to the caller.
     */
    public static boolean isEmulator() {
        boolean result = false;
        try {
            // Combines substring tests on the fingerprint, model, manufacturer, tags and product
            // fields; the generic brand test matches only when brand and device both start with
            // it.
            boolean detected = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") || Build.FINGERPRINT.contains("vbox86p") || Build.FINGERPRINT.contains("vbox86t") || Build.FINGERPRINT.contains("vbox86tp") || Build.FINGERPRINT.contains("AMIDuOS") || Build.FINGERPRINT.endsWith("test-keys") || Build.FINGERPRINT.endsWith("Andy") || Build.FINGERPRINT.endsWith("TiantianVM") || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86") || Build.MODEL.contains("AMIDuOS") || Build.MODEL.contains("Andy") || Build.MODEL.contains("TiantianVM") || Build.MANUFACTURER.contains("Genymotion") || Build.MANUFACTURER.contains("Windroy") || Build.MANUFACTURER.contains("Andy") || Build.MANUFACTURER.contains("TiantianVM") || Build.TAGS.contains("test-keys") || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) || "google_sdk".equals(Build.PRODUCT);

            // Files that known emulator products leave on external storage
            if (!detected) {
                File file = new File(new StringBuilder().append(Environment.getExternalStorageDirectory().toString()).append(File.separatorChar).append("windows").append(File.separatorChar).append("BstSharedFolder").toString());
                if (file.exists()) {
                    detected = true;
                }
            }

            if (!detected) {
                File file2 = new File(new StringBuilder().append(Environment.getExternalStorageDirectory().toString()).append(File.separatorChar).append("YSLauncher").toString());
                if (file2.exists()) {
                    // For this folder, existence alone is not enough: the build user must also
                    // contain the given substring.
                    if (Build.USER.contains("samsung")) {
                        detected = true;
                    }
                }
            }

            if (!detected) {
                File file3 = new File(new StringBuilder().append(Environment.getExternalStorageDirectory().toString()).append(File.separatorChar).append("com.microvirt.guide").toString());
                if (file3.exists()) {
                    // This folder counts only together with a fingerprint containing userdebug.
                    if (Build.FINGERPRINT.contains("userdebug")) {
                        detected = true;
                    }
                }
            }

            // Each later check runs only while nothing has matched, so the first match wins and
            // the remaining file lookups are skipped.
            result = detected;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Any exception while building or showing the dialog is swallowed, so a failed alert leaves
     * the caller unaffected.
     */
    private static void showAlert(Context context, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示訊息");
            builder.setMessage(message);
            builder.setPositiveButton("確定", new DismissListener());
            builder.show();
        } catch (Exception e) {
        }
    }
}
