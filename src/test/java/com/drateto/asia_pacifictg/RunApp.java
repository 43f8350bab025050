package com.drateto.asia_pacifictg;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.biometrics.BiometricPrompt;
import android.location.Location;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.GCM.MyFirebaseMessagingService;
import com.drateto.asia_pacifictg.Widget.WidgetMainPage;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.messaging.RemoteMessage;

import carrier.CarrierServer;
import device.MapRenderer;
import device.MediaStoreProvider;
import device.PageRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.gridpager.anim.BaseGridViewPager;
import me.zhanghai.android.patternlock.PatternView;

/**
 * Starts the app the way a launcher does and walks it from the command line (README: start):
 * {@code mvn -q test -Dtest=RunApp -Dsteps="tap:start_button;type:edt_number=0912345678;back"}.
 * Steps: tap:&lt;view id or text&gt;, type:&lt;view id&gt;=&lt;text&gt; ({sms}: the last SMS code the
 * stand-in sent; an id may be row/id), pick:&lt;spinner id&gt;=&lt;row&gt; (each to the window on top:
 * the topmost dialog or popup showing, else the screen), drag:&lt;icon&gt;[=&lt;icon&gt;[:side]] (a menu
 * icon pressed and held, dropped in place, onto another or at its side),
 * swipe:&lt;view id or text&gt;=left|right|up|down (a finger moved across it), draw:&lt;dots 1-9&gt; (on the pattern),
 * biometric:ok|fail|lockout (what the device's prompt would answer),
 * dialog:positive|negative|neutral, back, wait:&lt;ms&gt; (that much of the device's time passes, its
 * looper running and the display drawing), widget[:&lt;view id or text&gt;] (the
 * home-screen widget, placed on first use, then tapped); a web page's part (a WebView loads
 * nothing here): link:&lt;url&gt; (a link it follows, e.g. mtkschema:?GoHome), loaded[:&lt;url&gt;] (its
 * load finishes), title:&lt;text&gt; (its title); allow (the system's permission dialog granted);
 * push:&lt;MsgTitle&gt;|&lt;Msg&gt;|&lt;Param&gt; (FCM's data message to the app), notification (its
 * notification tapped); Play services' part: location:&lt;latitude&gt;,&lt;longitude&gt; (the fused
 * provider's fix to the screen's LocationListener), map (the map renderer's GoogleMap to the screen
 * waiting for it; its markers and camera print), marker:&lt;title&gt; (that marker's bubble). After each
 * step it prints the screen, its popups and dialogs, toasts and started
 * intents. Screens start, pause, stop and come back as the system runs them (launch flags
 * included), and the device's clock runs.
 * It first starts the stand-in carrier server (stubs/server) on -Dport or a free port and points
 * the app's settings at it; the device's MediaStore is the stand-in of stubs/device.
 * Its name matches no Surefire pattern, so plain {@code mvn test} skips it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.WidgetService.class)
public class RunApp {
    private CarrierServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /** The screen on top; null when the app's last screen closed (the device's home screen shows). */
    private Activity current;
    private int widget = AppWidgetManager.INVALID_APPWIDGET_ID;
    /** The task's other screens, stopped, the one just under the top first. */
    private final Deque<Activity> under = new ArrayDeque<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private final Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<>();
    private final Map<Activity, Activity> requesters = new HashMap<>();
    /** Results a screen gets when it next comes back (onActivityResult before onResume). */
    private final Map<Activity, List<Runnable>> results = new HashMap<>();
    /** The screen paused under the system's permission dialog, until the answer. */
    private Activity asking;
    private Notification notification;
    /** Play services' map renderer, once a screen has its map. */
    private MapRenderer renderer;
    private int screens;
    private int toasts;

    @Test
    public void run() throws Exception {
        server = CarrierServer.start(Integer.getInteger("port", 0)).pointAppHere();
        TestHost.prepare(app);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        System.out.println("=== stand-in carrier server at " + server.baseUrl()
                + " (its log lines start with [carrier]; SMS codes show there)");
        // The device's clock: time passes while the runner waits or the app works, so an animation
        // that reposts itself until its time is up (the banner's fling) ends, as on a device.
        Thread clock = new Thread(() -> {
            try {
                while (true) {
                    Thread.sleep(10);
                    ShadowSystemClock.advanceBy(Duration.ofMillis(10));
                }
            } catch (InterruptedException e) {
                // the run is over
            }
        });
        clock.setDaemon(true);
        clock.start();
        try {
            walk();
        } finally {
            clock.interrupt();
            server.stop();
        }
    }

    private void walk() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (!open(launch, null)) {
            return;
        }
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            System.out.println(">>> " + step.trim());
            perform(step.trim());
            settle();
            if (!followStartedActivities()) {
                if (current != null && current.isFinishing()) {
                    back();
                } else {
                    show();
                }
            }
        }
    }

    /**
     * Starts the activity an intent names as the system does: the top screen pauses, an existing
     * one comes forward for REORDER_TO_FRONT, CLEAR_TOP closes the screens above an existing one
     * and it too (a new one starts), else a new one starts on top; the screen left is then stopped,
     * or destroyed when it finished. False when its class cannot load yet.
     */
    private boolean open(Intent intent, ShadowActivity.IntentForResult forResult) {
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            System.out.println("=== " + name + " cannot load yet (" + e + ")");
            return false;
        }
        Activity from = current;
        if (from != null && asking != from) {
            controllers.get(from).pause();
        }
        Activity existing = null;
        for (Activity a : under) {
            if (existing == null && a.getClass() == type && !a.isFinishing()) {
                existing = a;
            }
        }
        if (existing != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            from.finish();
            while (under.peek() != existing) {
                under.peek().finish();
                close(under.pop(), false);
            }
            existing.finish();
            close(under.pop(), false);
            existing = null;
        }
        if (existing != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            under.remove(existing);
            controllers.get(existing).newIntent(intent);
            current = existing;
            comeBack(existing);
        } else {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            shadowOf(controller.get()).setIsTaskRoot(under.isEmpty() && (from == null || from.isFinishing()));
            controllers.put(controller.get(), controller);
            if (forResult != null) {
                requests.put(controller.get(), forResult);
                requesters.put(controller.get(), from);
            }
            current = controller.get();
            controller.setup();
        }
        if (from != null && from != current) {
            if (from.isFinishing()) {
                close(from, true);
            } else {
                controllers.get(from).stop();
                under.push(from);
            }
        }
        next();
        return true;
    }

    /**
     * The top screen finished: the one under it comes back (with its result), the finished one
     * goes; with none under it, the app has closed.
     */
    private void back() {
        Activity done = current;
        if (asking != done) {
            controllers.get(done).pause();
        }
        asking = null;
        queueResult(done);
        while (!under.isEmpty() && under.peek().isFinishing()) {
            close(under.pop(), false);
        }
        current = under.poll();
        if (current != null) {
            comeBack(current);
        }
        close(done, true);
        next();
    }

    /** The screens changed: time passes, the top one prints, what it started opens, or it goes if it finished. */
    private void next() {
        task();
        settle();
        show();
        if (!followStartedActivities() && current != null && current.isFinishing()) {
            back();
        }
    }

    /** A stopped screen shows again: onRestart, onStart, the results it waits for, onResume. */
    private void comeBack(Activity activity) {
        controllers.get(activity).restart();
        List<Runnable> waiting = results.remove(activity);
        if (waiting != null) {
            waiting.forEach(Runnable::run);
        }
        controllers.get(activity).resume();
    }

    private void queueResult(Activity done) {
        Activity requester = requesters.remove(done);
        ShadowActivity.IntentForResult request = requests.remove(done);
        if (requester != null) {
            int code = shadowOf(done).getResultCode();
            Intent data = shadowOf(done).getResultIntent();
            results.computeIfAbsent(requester, a -> new ArrayList<>())
                    .add(() -> shadowOf(requester).receiveResult(request.intent, code, data));
        }
    }

    /** Destroys a finished screen; one still showing (paused) is stopped first. */
    private void close(Activity activity, boolean showing) {
        ActivityController<? extends Activity> controller = controllers.remove(activity);
        if (showing) {
            controller.stop();
        }
        queueResult(activity);
        controller.destroy();
        results.remove(activity);
    }

    /** What the system's ActivityManager tells of the app's task: how many screens, top and base. */
    private void task() {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (current != null) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.numActivities = under.size() + 1;
            task.topActivity = current.getComponentName();
            task.baseActivity = (under.isEmpty() ? current : under.getLast()).getComponentName();
            tasks.add(task);
        }
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(tasks);
    }

    /**
     * Opens what the app started: its own screens as the system does; the system's permission
     * dialog pauses the screen until {@code allow} (at once when all is granted already).
     */
    private boolean followStartedActivities() {
        boolean opened = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println(">>> started " + next + (next.getExtras() != null ? " extras=" + next.getExtras() : ""));
            Intent chosen = next.getParcelableExtra(Intent.EXTRA_INTENT); // what a chooser offers to share
            if (chosen != null && chosen.getExtras() != null) {
                System.out.println("    its intent's extras=" + chosen.getExtras());
            }
            ShadowActivity.IntentForResult forResult = current == null ? null : shadowOf(current).peekNextStartedActivityForResult();
            if (forResult == null || !forResult.intent.filterEquals(next)) {
                forResult = null;
            } else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                shadowOf(current).getNextStartedActivityForResult();
            } else if (granted(next)) {
                TestHost.answerPermissions(current, true);
            } else {
                System.out.println("=== the system asks for " + Arrays.toString(next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) + " (allow)");
                controllers.get(current).pause();
                asking = current;
            }
            if (next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                opened |= open(next, forResult);
            }
        }
        return opened;
    }

    private boolean granted(Intent request) {
        for (String permission : request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) {
            if (current.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void perform(String step) throws InterruptedException {
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (current == null && !step.startsWith("widget") && !step.startsWith("push:")
                && !step.equals("notification") && !step.startsWith("wait:")) {
            System.out.println("!!! no screen of the app is open");
        } else if (step.startsWith("tap:")) {
            View view = find(top(), arg);
            View row = view;
            while (row != null && !(row.getParent() instanceof AdapterView)) {
                row = row.getParent() instanceof View ? (View) row.getParent() : null;
            }
            View press = view; // in a row, the touch goes to the first view up to the row that takes clicks
            while (row != null && press != row && !press.hasOnClickListeners()) {
                press = (View) press.getParent();
            }
            if (view == null) {
                System.out.println("!!! no view " + arg);
            } else if (row != null && !press.hasOnClickListeners()) { // a list row: the list's item click
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            } else if (press.hasOnClickListeners() || !(view.getParent() instanceof View)) {
                press.performClick();
            } else { // e.g. a menu grid's cell: a finger's tap on its centre, through the window
                float[] at = middle(view, 0.5f);
                long now = SystemClock.uptimeMillis();
                touch(view, now, now, MotionEvent.ACTION_DOWN, at);
                touch(view, now, now + 50, MotionEvent.ACTION_UP, at);
            }
        } else if (step.startsWith("drag:")) {
            // press and hold on an icon, then (=<icon>) move onto another's middle or (:side) its side, and lift
            String[] ends = arg.split("=");
            View from = cell(find(top(), ends[0]));
            View to = ends.length == 1 ? from : cell(find(top(), ends[1].replaceFirst(":side$", "")));
            if (from == null || to == null) {
                System.out.println("!!! no icon " + arg);
            } else {
                float[] at = middle(from, 0.5f);
                float[] drop = middle(to, ends.length > 1 && ends[1].endsWith(":side") ? 0.125f : 0.5f);
                long now = SystemClock.uptimeMillis();
                touch(from, now, now, MotionEvent.ACTION_DOWN, at);
                touch(from, now, now + 1000, MotionEvent.ACTION_MOVE, at);
                touch(from, now, now + 1100, MotionEvent.ACTION_MOVE, drop);
                touch(from, now, now + 1200, MotionEvent.ACTION_UP, drop);
            }
        } else if (step.startsWith("swipe:")) {
            // a finger put down on the view and moved across most of it that way, then lifted
            View view = find(top(), arg.substring(0, arg.lastIndexOf('=')));
            String way = arg.substring(arg.lastIndexOf('=') + 1);
            if (view == null) {
                System.out.println("!!! no view " + arg);
            } else {
                float[] at = middle(view, 0.5f);
                float dx = way.equals("left") ? -0.4f : way.equals("right") ? 0.4f : 0;
                float dy = way.equals("up") ? -0.4f : way.equals("down") ? 0.4f : 0;
                long now = SystemClock.uptimeMillis();
                for (int i = 0; i <= 10; i++) {
                    float f = i / 5f - 1; // from -1 to 1: across the view's middle
                    touch(view, now, now + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                            new float[] {at[0] + f * dx * view.getWidth(), at[1] + f * dy * view.getHeight()});
                }
            }
        } else if (step.startsWith("type:")) {
            View view = find(top(), arg.substring(0, arg.indexOf('=')));
            String text = arg.substring(arg.indexOf('=') + 1);
            if (text.contains("{sms}")) {
                text = text.replace("{sms}", String.valueOf(server.smsCodeFor(server.smsSent.get(server.smsSent.size() - 1))));
            }
            if (view == null) {
                System.out.println("!!! no view " + arg);
            } else {
                ((EditText) view).setText(text);
            }
        } else if (step.startsWith("pick:")) {
            View view = find(top(), arg.substring(0, arg.indexOf('=')));
            if (view == null) {
                System.out.println("!!! no view " + arg);
            } else {
                ((AdapterView<?>) view).setSelection(Integer.parseInt(arg.substring(arg.indexOf('=') + 1)));
            }
        } else if (step.startsWith("draw:")) {
            int[] dots = arg.chars().map(c -> c - '0').toArray();
            PatternView pattern = (PatternView) find(top(), "pl_pattern");
            if (pattern == null) {
                System.out.println("!!! no pattern to draw on");
            } else {
                Finger.draw(pattern, dots);
            }
        } else if (step.startsWith("biometric:") && ShadowBiometricPrompt.getCurrentPrompt() == null) {
            System.out.println("!!! no fingerprint prompt open");
        } else if (step.equals("biometric:ok")) {
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        } else if (step.equals("biometric:fail")) {
            ShadowBiometricPrompt.failCurrentSessionOnce();
        } else if (step.equals("biometric:lockout")) {
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "lockout");
        } else if (step.startsWith("dialog:")) {
            Dialog dialog = shownDialog();
            int which = arg.equals("positive") ? AlertDialog.BUTTON_POSITIVE
                    : arg.equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
            if (dialog instanceof AlertDialog) {
                ((AlertDialog) dialog).getButton(which).performClick();
            } else if (dialog instanceof androidx.appcompat.app.AlertDialog) {
                ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
            }
        } else if (step.startsWith("link:") || step.startsWith("loaded") || step.startsWith("title:")) {
            // the page's part: a link it follows, its load finishing (its URL, else the last loaded), its title
            WebView web = (WebView) find(current.getWindow().getDecorView(), "webView");
            if (web == null) {
                web = (WebView) find(current.getWindow().getDecorView(), "wv_barcode");
            }
            if (web == null) {
                System.out.println("!!! no web view");
            } else if (step.startsWith("link:")) {
                shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, arg);
            } else if (step.startsWith("loaded")) {
                PageRenderer.render(web); // the loaded page has its size, as a device renders it
                shadowOf(web).getWebViewClient().onPageFinished(web, arg.isEmpty() ? shadowOf(web).getLastLoadedUrl() : arg);
            } else {
                shadowOf(web).getWebChromeClient().onReceivedTitle(web, arg);
            }
        } else if (step.equals("allow")) {
            if (asking == null) {
                System.out.println("!!! no permission was asked");
            } else { // the system grants them and answers the screen, which then resumes
                TestHost.answerPermissions(asking, true);
                controllers.get(asking).resume();
                asking = null;
            }
        } else if (step.startsWith("push:")) {
            // FCM's part: a data message handed to the app's messaging service, which shows a notification
            String[] data = (arg + "||").split("\\|", -1);
            NotificationManager manager = app.getSystemService(NotificationManager.class);
            Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("gtapp@fcm.googleapis.com")
                    .addData("MsgTitle", data[0]).addData("Msg", data[1]).addData("Param", data[2]).build());
            List<Notification> all = shadowOf(manager).getAllNotifications();
            notification = all.isEmpty() ? null : all.get(all.size() - 1);
            System.out.println(notification == null ? "!!! no notification shown"
                    : "=== notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        } else if (step.equals("notification")) {
            if (notification == null) {
                System.out.println("!!! no notification shown");
            } else {
                try {
                    notification.contentIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    System.out.println("!!! " + e);
                }
            }
        } else if (step.startsWith("location:")) {
            // Play services' part: the fused provider's fix, to the screen listening for it
            String[] at = arg.split(",");
            if (!(current instanceof LocationListener)) {
                System.out.println("!!! the screen takes no location");
            } else if (current.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                System.out.println("!!! the app may not have the location");
            } else {
                Location fix = new Location("fused");
                fix.setLatitude(Double.parseDouble(at[0]));
                fix.setLongitude(Double.parseDouble(at[1]));
                ((LocationListener) current).onLocationChanged(fix);
            }
        } else if (step.equals("map")) {
            // Play services' renderer is up: the screen waiting for its map gets it
            if (!(current instanceof OnMapReadyCallback)) {
                System.out.println("!!! the screen waits for no map");
            } else {
                renderer = new MapRenderer();
                ((OnMapReadyCallback) current).onMapReady(renderer.map);
                for (MarkerOptions marker : renderer.markers) {
                    System.out.println("=== marker " + marker.getTitle() + " / " + marker.getSnippet() + " at " + marker.getPosition());
                }
                System.out.println("=== camera " + (renderer.camera == null ? "not moved" : renderer.camera[0] + " zoom " + renderer.camera[1]));
            }
        } else if (step.startsWith("marker:")) {
            int index = -1;
            for (int i = 0; renderer != null && i < renderer.markers.size(); i++) {
                index = arg.equals(renderer.markers.get(i).getTitle()) ? i : index;
            }
            if (index < 0) {
                System.out.println("!!! no marker " + arg);
            } else {
                try {
                    System.out.println("=== bubble of " + arg);
                    print(renderer.bubble(index), "  ");
                } catch (Exception e) {
                    System.out.println("!!! " + e);
                }
            }
        } else if (step.equals("back")) { // to the window on top, as the key goes
            View top = top();
            if (top.getClass().getEnclosingClass() == PopupWindow.class) { // a focusable popup takes the key
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (shownDialog() != null) {
                shownDialog().onBackPressed();
            } else {
                current.onBackPressed();
            }
        } else if (step.startsWith("wait:")) {
            // the device goes on running meanwhile: its looper runs what is due and the display draws
            long end = SystemClock.uptimeMillis() + Long.parseLong(arg);
            while (SystemClock.uptimeMillis() < end) {
                frame();
            }
        } else if (step.startsWith("widget")) {
            widget(arg);
        }
    }

    /** The window a touch or key goes to: the screen's topmost dialog or popup still showing, else the screen. */
    private View top() {
        List<View> over = windows();
        return over.isEmpty() ? current.getWindow().getDecorView() : over.get(over.size() - 1);
    }

    /**
     * The windows over the screen, in the order they opened (the system's window list): its
     * popups (a menu folder's) and its latest dialog, while they show.
     */
    private List<View> windows() {
        Dialog dialog = shownDialog();
        List<View> over = new ArrayList<>();
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(current.getWindowManager())).getViews()) {
            if (dialog != null && window == dialog.getWindow().getDecorView()
                    || window.getClass().getEnclosingClass() == PopupWindow.class && owner(window.getContext()) == current) {
                over.add(window);
            }
        }
        return over;
    }

    /** The menu grid's cell that holds a view (an icon's title), or null. */
    private static View cell(View view) {
        while (view != null && !(view.getParent() instanceof BaseGridViewPager)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** A point of a view in its window: at the fraction across of its width, half way down. */
    private static float[] middle(View view, float across) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[] {at[0] + view.getWidth() * across, at[1] + view.getHeight() / 2f};
    }

    /** A finger's event, given to the window of the view. */
    private static void touch(View view, long down, long time, int action, float[] at) {
        MotionEvent event = MotionEvent.obtain(down, time, action, at[0], at[1], 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** The home-screen widget: placed as a launcher places it (the first time), tapped, printed. */
    private void widget(String tap) {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        if (widget == AppWidgetManager.INVALID_APPWIDGET_ID) {
            widget = widgets.createWidget(WidgetMainPage.class, R.layout.widget_on_login);
        }
        View view = tap.isEmpty() ? null : find(widgets.getViewFor(widget), tap);
        if (view != null) {
            view.performClick();
        } else if (!tap.isEmpty()) {
            System.out.println("!!! no view " + tap);
        }
        settle();
        System.out.println("=== widget");
        print(widgets.getViewFor(widget), "  ");
    }

    /**
     * Lets background work (requests to the stand-in server) finish and its results post; each
     * frame the display draws the screen's windows, which moves on a scroll that a view's
     * computeScroll drives (the menu grid's page turn).
     */
    private void settle() {
        try {
            for (int i = 0; i < 20; i++) {
                frame();
            }
        } catch (InterruptedException e) {
            return;
        }
        Await.step();
    }

    /** One frame of the device: the main looper runs what is due, the display draws, 50 ms pass. */
    private void frame() throws InterruptedException {
        Await.step();
        draw();
        Thread.sleep(50);
    }

    private void draw() {
        if (current == null) {
            return;
        }
        List<View> all = windows();
        all.add(0, current.getWindow().getDecorView());
        for (View window : all) {
            if (window.getWidth() > 0 && window.getHeight() > 0) {
                window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** The screen's latest dialog still showing (one made later, such as a progress dialog, may be closed). */
    private Dialog shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && owner(dialogs.get(i).getContext()) == current) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The screen a window's context belongs to. */
    private static Context owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    private View find(View root, String key) {
        View row = key.indexOf('/') > 0 ? find(root, key.substring(0, key.indexOf('/'))) : null;
        if (row != null) { // row/id: the id inside that row
            return find(row, key.substring(key.indexOf('/') + 1));
        }
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) {
            if (v.getVisibility() == View.VISIBLE && (key.equals(idName(v))
                    || (v instanceof TextView && key.equals(String.valueOf(((TextView) v).getText()))))) {
                return v;
            }
        }
        return null;
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void show() {
        if (current == null) {
            System.out.println("=== the app has no screen open (the device's home screen shows)");
            return;
        }
        System.out.println("=== screen " + (++screens) + ": " + current.getClass().getName()
                + "  (title: " + current.getTitle() + ")" + (current.isFinishing() ? " [finishing]" : ""));
        print(current.getWindow().getDecorView(), "  ");
        Dialog dialog = shownDialog();
        for (View window : windows()) {
            if (dialog == null || window != dialog.getWindow().getDecorView()) {
                System.out.println("  [popup]");
                print(window, "    ");
                continue;
            }
            System.out.println("  [dialog]");
            if (dialog instanceof AlertDialog) {
                AlertDialog alert = (AlertDialog) dialog;
                System.out.println("    title: " + shadowOf(alert).getTitle());
                System.out.println("    message: " + shadowOf(alert).getMessage());
                for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                    Button button = alert.getButton(which);
                    if (button != null && button.getVisibility() == View.VISIBLE) {
                        System.out.println("    button " + (which == AlertDialog.BUTTON_POSITIVE ? "positive" : which == AlertDialog.BUTTON_NEGATIVE ? "negative" : "neutral") + ": " + button.getText());
                    }
                }
            } else {
                print(dialog.getWindow().getDecorView(), "    ");
            }
        }
        for (; toasts < ShadowToast.shownToastCount(); toasts++) {
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(v);
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (!id.isEmpty()) {
            line.append(" #").append(id);
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) {
                line.append(" \"").append(t.getText()).append('"');
            } else if (t.getHint() != null) {
                line.append(" (hint: ").append(t.getHint()).append(')');
            }
        }
        if (v instanceof WebView) {
            line.append(" <").append(shadowOf((WebView) v).getLastLoadedUrl()).append('>');
            if (shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null) {
                line.append(" data: ").append(shadowOf((WebView) v).getLastLoadDataWithBaseURL().data);
            }
        }
        if (v.hasOnClickListeners() || v instanceof Button) {
            line.append(" [tappable]");
        }
        boolean plain = !(v instanceof ViewGroup) && id.isEmpty() && !(v instanceof TextView);
        if (!plain) {
            System.out.println(line);
        }
        if (v instanceof ViewGroup) {
            String inner = v instanceof AdapterView ? indent + "  row " : indent + "  ";
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), plain ? indent : inner);
            }
        }
    }
}
