/*
 * Drives the store search screens under Robolectric against a local CarrierServer. Screens are
 * built one after another: a screen starts the next, and follow checks its type and sets it up
 * from the started intent. List rows are compared as their visible texts joined with " | ", and
 * alert messages are awaited through shownMessage. Location fixes are handed to the root screen by
 * calling onLocationChanged. The map test passes a MapRenderer's map to onMapReady and reads back
 * the markers, the camera and the info window.
 */
package com.drateto.asia_pacifictg.StoreSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.Await;
import com.drateto.asia_pacifictg.MyApplication;
import com.drateto.asia_pacifictg.TestHost;
import com.drateto.asia_pacifictg.Widget.WidgetMainPage;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.util.HttpUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import carrier.CarrierServer;
import device.MapRenderer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** Store search from menu 906 (StoreSearchRoot): near me, address search, the map, logout. */
@RunWith(RobolectricTestRunner.class)
public class StoreSearchTest {
    private CarrierServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = CarrierServer.start(0).pointAppHere();
        app = RuntimeEnvironment.getApplication();
        TestHost.prepare(app);
        MyApplication.sessionState = 0; // as Welcome leaves them
        HttpUtils.init(AppConfig.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private StoreSearchRoot openRoot() { // as MainMessageHandler opens menu 906
        return Robolectric.buildActivity(StoreSearchRoot.class, new Intent(app, StoreSearchRoot.class)).setup().get();
    }

    private <T extends Activity> T follow(Class<T> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Location granted earlier; the fused provider's fix reaches the screen's LocationListener (no Play services here). */
    private StoreSearchRoot tapNearMeAt(double latitude, double longitude) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        StoreSearchRoot root = openRoot();
        Location fix = new Location("fused");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        root.onLocationChanged(fix);
        root.findViewById(R.id.layout_neartome).performClick();
        return root;
    }

    /**
     * Waits until the list has laid out at least one row, so that row and getChildAt find views.
     */
    private static ListView rows(NearestToMeList list) {
        ListView view = list.findViewById(R.id.lv_store);
        Await.until(() -> view.getChildCount() > 0);
        return view;
    }

    /** The row's texts that show, joined by " | ". */
    private static String row(ListView list, int index) {
        // Hidden children are skipped, so a row without a distance gives four texts instead of
        // five. Each child is cast to TextView.
        ViewGroup row = (ViewGroup) list.getChildAt(index);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getVisibility() == View.VISIBLE) {
                texts.append(texts.length() > 0 ? " | " : "").append(((TextView) row.getChildAt(i)).getText());
            }
        }
        return texts.toString();
    }

    /**
     * A down event and an up event 50 ms apart at (5, 5) go through the view's touch handling,
     * which performClick does not run.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * ProgressDialog extends AlertDialog, so it is excluded explicitly; otherwise a showing
     * progress dialog would be taken for the message.
     */
    private static String shownMessage() {
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    /**
     * From a fix near Taipei 101, three stores are listed nearest first with distances in
     * kilometres. Tapping a phone number opens a tel: link with the dashes dropped.
     */
    @Test
    public void nearMeListsTheStoresNearestFirstAndOffersTheCall() {
        tapNearMeAt(25.0340, 121.5645); // by Taipei 101
        ListView stores = rows(follow(NearestToMeList.class));

        assertEquals("信義直營門市 | 台北市信義區松仁路100號 | 10:00-21:00 | 02-2720-0000 | 0.4 公里", row(stores, 0));
        assertEquals("板橋特約門市 | 新北市板橋區縣民大道二段7號 | 11:00-22:00 | 02-2960-0000 | 10.4 公里", row(stores, 1));
        assertEquals(3, stores.getAdapter().getCount());

        tap(stores.getChildAt(0).findViewById(R.id.tvPhone));
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:0227200000", call.getDataString());
    }

    /**
     * Address search starts on the first city and its areas. Choosing the second city moves the
     * area to 板橋區, and the search lists one store with no distance column.
     */
    @Test
    public void addressSearchListsTheStoresOfThePickedCityAndArea() {
        openRoot().findViewById(R.id.layout_location_search).performClick();
        LocationSearch search = follow(LocationSearch.class);
        Spinner city = search.findViewById(R.id.sp_city), area = search.findViewById(R.id.sp_area);
        Await.until(() -> area.getCount() > 0);
        assertEquals("台北市", city.getSelectedItem()); // address.json's first city and its areas
        assertEquals("信義區", area.getItemAtPosition(0));
        assertEquals("大安區", area.getItemAtPosition(1));

        // Picking the second city replaces the area list, so the wait is for its first area to
        // become selected.
        city.setSelection(1);
        Await.until(() -> "板橋區".equals(area.getSelectedItem()));
        search.findViewById(R.id.btn_search).performClick();
        ListView stores = rows(follow(NearestToMeList.class));

        assertEquals(1, stores.getAdapter().getCount());
        assertEquals("板橋特約門市 | 新北市板橋區縣民大道二段7號 | 11:00-22:00 | 02-2960-0000", row(stores, 0));
    }

    /**
     * Tapping the second row opens the map with all three listed stores as markers, and the camera
     * sits on the tapped store's position at zoom 15.
     */
    @Test
    public void mapPutsTheListedStoresOnTheMapAroundTheTappedOne() throws Exception {
        tapNearMeAt(25.0340, 121.5645);
        ListView stores = rows(follow(NearestToMeList.class));
        stores.performItemClick(stores.getChildAt(1), 1, 0);
        StoreSearchMap map = follow(StoreSearchMap.class);
        MapRenderer renderer = new MapRenderer();
        map.onMapReady(renderer.map); // what the map fragment does once Play services' renderer is up

        assertEquals(3, renderer.markers.size());
        MarkerOptions banqiao = renderer.markers.get(1);
        assertEquals("板橋特約門市", banqiao.getTitle());
        assertEquals("新北市板橋區縣民大道二段7號", banqiao.getSnippet());
        assertEquals(new LatLng(25.0137, 121.4637), banqiao.getPosition());
        assertEquals("台中旗艦門市", renderer.markers.get(2).getTitle());
        assertEquals(banqiao.getPosition(), renderer.camera[0]);
        assertEquals(15f, renderer.camera[1]);

        // bubble(1) gives the info window view for the second marker, filled from the same store.
        View bubble = renderer.bubble(1);
        assertEquals("板橋特約門市", ((TextView) bubble.findViewById(R.id.tv_map_bubble_title)).getText().toString());
        assertEquals("新北市板橋區縣民大道二段7號", ((TextView) bubble.findViewById(R.id.tv_map_bubble_address)).getText().toString());
    }

    /**
     * Logging out empties the access token and sends getResultFromLogout to the widget's receiver.
     */
    @Test
    public void actionButtonLogsOut() {
        PrefsHelper.putString(app, "Accesstoken", "token-of-a-signed-in-number");
        openRoot().findViewById(R.id.action_bar_right_btn).performClick();

        assertEquals("", PrefsHelper.getString(app, "Accesstoken"));
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("getResultFromLogout", broadcast.getAction());
        assertEquals(WidgetMainPage.class.getName(), broadcast.getComponent().getClassName());
    }

    /**
     * Tapping near me without permission triggers a request. A denial, or a grant with no fix yet,
     * both show the no-GPS alert, and no list screen opens.
     */
    @Test
    public void noFixOrNoPermissionShowsTheNoGpsAlert() {
        String noGps = app.getString(R.string.msg_store_search_no_gps);
        String[] fine = { Manifest.permission.ACCESS_FINE_LOCATION };
        StoreSearchRoot root = openRoot();
        root.findViewById(R.id.layout_neartome).performClick();
        assertEquals(fine[0], shadowOf(root).getLastRequestedPermission().requestedPermissions[0]);
        // Draining the permission question's intent means the final null check only sees screens
        // the app itself started.
        shadowOf(app).getNextStartedActivity(); // the system's permission question

        // The result is delivered directly with request code 12345, as the system would after the
        // question.
        root.onRequestPermissionsResult(12345, fine, new int[] { PackageManager.PERMISSION_DENIED });
        assertEquals(noGps, shownMessage());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(app).grantPermissions(fine);
        root.onRequestPermissionsResult(12345, fine, new int[] { PackageManager.PERMISSION_GRANTED });
        assertEquals(noGps, shownMessage()); // granted, but no fix has come
        ShadowDialog.getLatestDialog().dismiss();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * An empty reply shows the no-data message and a failed one shows the 4xx message. In each
     * case the list stays open until OK is pressed.
     */
    @Test
    public void emptyOrFailedReplyShowsItsMessageAndOkClosesTheList() {
        openRoot().findViewById(R.id.layout_location_search).performClick();
        LocationSearch search = follow(LocationSearch.class);
        Spinner area = search.findViewById(R.id.sp_area);
        Await.until(() -> area.getCount() > 1);
        area.setSelection(1); // 台北市大安區: no store there
        Await.step();
        search.findViewById(R.id.btn_search).performClick();
        NearestToMeList empty = follow(NearestToMeList.class);
        assertEquals(app.getString(R.string.msg_no_data), shownMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Await.until(empty::isFinishing);

        tapNearMeAt(25.0340, 121.5645);
        // The server is stopped before the list screen is set up, so the lookup the test then
        // waits on gets no reply.
        server.stop(); // the server can't be reached
        NearestToMeList failed = follow(NearestToMeList.class);
        assertEquals(app.getString(R.string.msg_exception_4xx), shownMessage());
        // The failure message alone does not close the list; pressing OK does.
        assertFalse(failed.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Await.until(failed::isFinishing);
    }
}
