/*
 * Stand-in for the WebView's renderer (the WebView provider a device installs): under Robolectric
 * a WebView renders no page, keeps no frame its layout gives it and tells a page size of 0. Once a
 * page has loaded, render() gives it what a device's renderer does: the view takes the frame its
 * layout gives it, and the page is as tall as the view shows it, at the screen's density.
 * Compiled with the tests; the start command (RunApp, its `loaded` step) and the web page tests
 * use it.
 */
package device;

import android.webkit.WebView;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

public final class PageRenderer {
    private PageRenderer() {
    }

    public static void render(WebView web) {
        Object engine = ReflectionHelpers.getField(web, "mProvider");
        Object views = ReflectionHelpers.callInstanceMethod(engine, "getViewDelegate");
        WebView.PrivateAccess view = web.new PrivateAccess();
        float scale = web.getResources().getDisplayMetrics().density;
        Object frames = Proxy.newProxyInstance(PageRenderer.class.getClassLoader(), views.getClass().getInterfaces(),
                (proxy, method, args) -> method.getName().equals("setFrame")
                        ? view.super_setFrame((int) args[0], (int) args[1], (int) args[2], (int) args[3])
                        : method.invoke(views, args));
        ReflectionHelpers.setField(web, "mProvider", Proxy.newProxyInstance(PageRenderer.class.getClassLoader(),
                engine.getClass().getInterfaces(), (proxy, method, args) -> method.getName().equals("getViewDelegate") ? frames
                        : method.getName().equals("getContentHeight") ? (Object) (int) (web.getHeight() / scale)
                        : method.getName().equals("getScale") ? scale : method.invoke(engine, args)));
        web.requestLayout();
    }
}
