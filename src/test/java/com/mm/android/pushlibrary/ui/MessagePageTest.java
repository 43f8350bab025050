/*
 * Runs MessageContentPageFragment under Robolectric for each content type of a PH003 reply, and
 * checks what the page shows and what its continue button does. setUp serves an HTML page with og
 * tags and a PNG from a local HttpServer. It also opens a bare Activity whose content container
 * hosts each page. show builds the reply, attaches the page and returns its view. continued taps
 * the button and returns the view of the fragment that then fills the container. Work the page
 * does off the main thread, such as the preview fetch, is waited for with Await.until.
 */
package com.mm.android.pushlibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentValues;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.Await;
import com.google.gson.Gson;
import com.mm.android.pushlibrary.data.RespPH003;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/** The push library's message page in a host screen, by content type; a local site gives a URL's preview. */
@RunWith(RobolectricTestRunner.class)
public class MessagePageTest {
    /**
     * Created in each setUp and stopped in tearDown, so every test gets its own server on a fresh
     * port.
     */
    private HttpServer site;
    /**
     * Scheme, host and the port the system picked; every URL a test sends is built on it.
     */
    private String base;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // og:image is a relative path, so the preview image only arrives if the page resolves
        // /banner.png against base.
        byte[] page = ("<html><head><title>會員專屬優惠</title><meta property=\"og:description\" content=\"會員獨享八折\">"
                + "<meta property=\"og:image\" content=\"/banner.png\"></head><body>優惠內容</body></html>")
                .getBytes(StandardCharsets.UTF_8);
        // Read relative to the working directory, so the tests must run from the module folder;
        // its 320-pixel width is what the first test waits for.
        byte[] image = Files.readAllBytes(Paths.get("src/main/res/drawable/banner.png")); // 320 x 120
        // Port 0 lets the system choose a free port; a backlog of 0 means the default.
        site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", ex -> {
            // Any path ending in .png gets the image and every other path gets the page, so
            // /member and /movie.mp4 both receive the HTML.
            byte[] body = ex.getRequestURI().getPath().endsWith(".png") ? image : page;
            // body is always one of the two arrays, so an identity comparison is enough to pick
            // its header.
            ex.getResponseHeaders().set("Content-Type", body == image ? "image/png" : "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        site.start();
        base = "http://127.0.0.1:" + site.getAddress().getPort();
        // setup() takes the activity to resumed, so fragments can be added to
        // android.R.id.content.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        site.stop(0);
    }

    /** Shows a PH003 reply as a host does: the page added to its container with the reply and the message text. */
    private View show(String contentType, String content) {
        Map<String, String> reply = new HashMap<>();
        reply.put("contentType", contentType);
        reply.put("content", content);
        Bundle args = new Bundle();
        // Round-tripping the map through Gson fills a RespPH003 from its two JSON fields without
        // calling a constructor or setters.
        args.putSerializable(MessageContentPageFragment.PH003_BUNDLE, new Gson().fromJson(new Gson().toJson(reply), RespPH003.class));
        args.putString(MessageContentPageFragment.MESSAGE_TEXT, "會員專屬優惠開跑");
        Fragment page = new MessageContentPageFragment();
        page.setArguments(args);
        host.getFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        // commit() only schedules the add; running it now creates the view, so getView() below is
        // not null.
        host.getFragmentManager().executePendingTransactions();
        return page.getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The page on top after a tap on the page's button. */
    private View continued(View page) {
        page.findViewById(R.id.btn_msg_continue).performClick();
        // The click leaves the next page's transaction pending; it must run before the container
        // is looked up.
        host.getFragmentManager().executePendingTransactions();
        return host.getFragmentManager().findFragmentById(android.R.id.content).getView();
    }

    @Test
    public void urlMessageShowsThePagesPreviewAndOpensIt() {
        View page = show("1", base + "/member");
        assertEquals("網址訊息", text(page, R.id.tv_msg_contentType));
        // The title arrives only after the page is fetched, so the test polls instead of asserting
        // at once.
        Await.until(() -> text(page, R.id.tv_preview_title).equals("會員專屬優惠"));
        assertEquals("會員獨享八折", text(page, R.id.tv_preview_content));
        ImageView image = page.findViewById(R.id.iv_preview_img);
        // A width of 320 shows the bitmap was decoded from banner.png as served.
        Await.until(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 320);

        // Continuing a URL message opens a page whose WebView loads that same URL.
        WebView web = continued(page).findViewById(R.id.wv_msg_content);
        assertEquals(base + "/member", shadowOf(web).getLastLoadedUrl());
    }

    /** Text, location, calendar, video and rich text each show their section; the button does what the type asks. */
    @Test
    public void otherContentTypesShowTheirSections() {
        // The Java literal holds a backslash followed by n, not a newline; the page turns that
        // escape into a real line break.
        assertEquals("第一行\n第二行", text(show("0", "第一行\\n第二行"), R.id.tv_msg_content));

        View place = show("4", "{\"subject\":\"信義直營門市\",\"info\":\"週年慶\",\"addr\":\"台北市信義區松仁路100號\","
                + "\"lat\":\"25.0330\",\"lng\":\"121.5680\"}");
        assertEquals("台北市信義區松仁路100號", text(place, R.id.tv_msg_lbs_addr));
        place.findViewById(R.id.btn_msg_continue).performClick();
        // The geo URI carries lat,lng and then the info field in parentheses, not the subject.
        assertEquals("geo:0,0?q=25.0330,121.5680(週年慶)", shadowOf(host).getNextStartedActivity().getDataString());

        View event = show("5", "{\"subject\":\"帳單繳費\",\"memo\":\"請於期限前繳費\",\"sdate\":\"2027/01/10 09:00\","
                + "\"edate\":\"2027/01/10 09:00\"}");
        assertEquals("2027/01/10 09:00", text(event, R.id.tv_msg_cal_sdate));
        event.findViewById(R.id.btn_msg_continue).performClick();
        assertEquals("已加入行事曆", ShadowToast.getTextOfLatestToast());
        ContentValues added = shadowOf(host.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("帳單繳費", added.getAsString(CalendarContract.Events.TITLE));
        // sdate and edate are equal, yet the inserted event spans 20 minutes, which is 20 × 60000
        // = 1,200,000 ms between DTSTART and DTEND.
        assertEquals(20 * 60000L, added.getAsLong(CalendarContract.Events.DTEND) - added.getAsLong(CalendarContract.Events.DTSTART));

        // movie.mp4 is served as HTML, but only the URI handed to the VideoView is checked.
        VideoView video = continued(show("3", base + "/movie.mp4")).findViewById(R.id.vv_msg_content);
        assertEquals(base + "/movie.mp4", shadowOf(video).getVideoURIString());

        View rich = show("6", "<p>圖文內容</p>");
        assertEquals(View.VISIBLE, rich.findViewById(R.id.layout_webview_frame).getVisibility());
        // The rich text reaches the WebView unchanged, loaded as data with a base URL.
        assertEquals("<p>圖文內容</p>", shadowOf((WebView) rich.findViewById(R.id.wv_msg_webview)).getLastLoadDataWithBaseURL().data);
    }
}
