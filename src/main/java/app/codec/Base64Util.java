package app.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of UTF-8 text, in one line (no wrapping, no trailing newline). The app keeps the user's
 * numbers (domainKey, allDomainKey) in preferences in this form and sends them so to the push
 * server.
 */
public final class Base64Util {

    private Base64Util() {
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
