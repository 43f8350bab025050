/*
 * Stand-in for Google Play services' map renderer, which is not here (the maps library's
 * MapFragment only shows that it won't run without Google Play services). The GoogleMap it hands
 * a screen talks to it through the maps library's delegate interfaces (named as the library ships
 * them), so the markers, the camera and the bubbles the screen asks for are kept here. Compiled
 * with the tests; the start command (RunApp) and the store-search tests use it.
 */
package device;

import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzi;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public final class MapRenderer {
    public final List<MarkerOptions> markers = new ArrayList<>();
    public Object[] camera; // target and zoom of the last camera move
    private zzi infoWindows;
    public final GoogleMap map;

    public MapRenderer() {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class,
                (p, m, a) -> m.getName().equals("newLatLngZoom") ? ObjectWrapper.wrap(a) : none(m.getReturnType())));
        map = new GoogleMap(proxy(IGoogleMapDelegate.class, (p, m, a) -> {
            switch (m.getName()) {
                case "addMarker":
                    markers.add((MarkerOptions) a[0]);
                    return marker((MarkerOptions) a[0]);
                case "moveCamera":
                    camera = ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                    return null;
                case "setInfoWindowAdapter":
                    infoWindows = (zzi) a[0];
                    return null;
                default:
                    return none(m.getReturnType());
            }
        }));
    }

    /** The bubble of a tapped marker: a whole window if the adapter gives one (zzc), else its contents (zzb). */
    public View bubble(int index) throws Exception {
        zzx marker = marker(markers.get(index));
        View window = ObjectWrapper.unwrap(infoWindows.zzc(marker));
        return window != null ? window : ObjectWrapper.unwrap(infoWindows.zzb(marker));
    }

    /** A marker's delegate: position (zzi), snippet (zzk) and title (zzl) as added. */
    private static zzx marker(MarkerOptions options) {
        return proxy(zzx.class, (p, m, a) -> m.getName().equals("zzi") ? options.getPosition()
                : m.getName().equals("zzk") ? options.getSnippet()
                : m.getName().equals("zzl") ? options.getTitle() : none(m.getReturnType()));
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler));
    }

    private static Object none(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        return type == float.class ? (Object) 0f : null;
    }
}
