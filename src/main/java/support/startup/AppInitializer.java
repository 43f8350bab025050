package support.startup;

import android.app.Application;

/**
 * Process-start hook of MyApplication. The app starts its services later, on its first screen:
 * Welcome sets up the push library (GCMTelegraph.init) and the request layer (HttpUtils.init),
 * so nothing has to run here before that.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Application application) {
    }
}
