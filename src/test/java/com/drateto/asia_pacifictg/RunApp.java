package com.drateto.asia_pacifictg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.Widget.WidgetMainPage;

import carrier.CarrierServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.patternlock.PatternView;

/**
 * Starts the app the way a launcher does and walks it from the command line (README: start):
 * {@code mvn -q test -Dtest=RunApp -Dsteps="tap:start_button;type:edt_number=0912345678;back"}.
 * Steps: tap:&lt;view id or text&gt;, type:&lt;view id&gt;=&lt;text&gt; ({sms}: the last SMS code the
 * stand-in sent; an id may be row/id), pick:&lt;spinner id&gt;=&lt;row&gt;,
 * draw:&lt;dots 1-9&gt; (on the pattern), biometric:ok|fail|lockout (what the device's prompt would
 * answer), dialog:positive|negative|neutral, back, wait:&lt;ms&gt;, widget[:&lt;view id or text&gt;]
 * (the home-screen widget, placed on first use, then tapped); a web page's part (a WebView loads
 * nothing here): link:&lt;url&gt; (a link it follows, e.g. mtkschema:?GoHome), loaded[:&lt;url&gt;] (its
 * load finishes), title:&lt;text&gt; (its title); allow (grants the permissions the screen last asked
 * for). After each step it prints the screen, dialogs, toasts and started intents. A screen that
 * finishes shows the one under it again, with its result if it was started for one.
 * It first starts the stand-in carrier server (stubs/server) on -Dport or a free port and points
 * the app's settings at it.
 * Its name matches no Surefire pattern, so plain {@code mvn test} skips it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.WidgetService.class)
public class RunApp {
    private CarrierServer server;
    private Activity current;
    private int widget = AppWidgetManager.INVALID_APPWIDGET_ID;
    private final Deque<Activity> under = new ArrayDeque<>();
    private final Map<Activity, Intent> requests = new HashMap<>();
    private int screens;
    private int toasts;

    @Test
    public void run() throws Exception {
        server = CarrierServer.start(Integer.getInteger("port", 0)).pointAppHere();
        TestHost.prepare(RuntimeEnvironment.getApplication());
        System.out.println("=== stand-in carrier server at " + server.baseUrl()
                + " (its log lines start with [carrier]; SMS codes show there)");
        try {
            walk();
        } finally {
            server.stop();
        }
    }

    private void walk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (!open(launch)) {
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
                if (current.isFinishing() && !under.isEmpty()) {
                    Activity done = current;
                    current = under.pop();
                    if (requests.containsKey(done)) {
                        shadowOf(current).receiveResult(requests.remove(done), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                        settle();
                    }
                }
                show();
            }
        }
    }

    /** Builds and shows the activity an intent names; false when its class cannot load yet. */
    private boolean open(Intent intent) {
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            System.out.println("=== " + name + " cannot load yet (" + e + ")");
            return false;
        }
        // A running animation (the home banner's fling) ends first: building a screen runs the
        // looper without moving its clock, and the fling would repost itself for ever.
        for (int i = 0; i < 500 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Await.step();
        }
        if (current != null && !current.isFinishing()) {
            under.push(current);
        }
        Intent forResult = current == null ? null : shadowOf(current).peekNextStartedActivityForResult() == null ? null
                : shadowOf(current).peekNextStartedActivityForResult().intent;
        if (forResult != null && forResult.filterEquals(intent)) {
            shadowOf(current).getNextStartedActivityForResult();
        } else {
            forResult = null;
        }
        current = Robolectric.buildActivity(type, intent).setup().get();
        if (forResult != null) {
            requests.put(current, forResult);
        }
        settle();
        show();
        followStartedActivities();
        return true;
    }

    private boolean followStartedActivities() {
        boolean opened = false;
        Intent next;
        while ((next = shadowOf(current.getApplication()).getNextStartedActivity()) != null) {
            System.out.println(">>> started " + next + (next.getExtras() != null ? " extras=" + next.getExtras() : ""));
            if (next.getComponent() != null
                    && next.getComponent().getPackageName().equals(current.getPackageName())) {
                opened |= open(next);
            }
        }
        return opened;
    }

    private void perform(String step) throws InterruptedException {
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (step.startsWith("tap:")) {
            View view = find(current.getWindow().getDecorView(), arg);
            Dialog dialog = shownDialog();
            if (view == null && dialog != null && dialog.isShowing()) {
                view = find(dialog.getWindow().getDecorView(), arg);
            }
            View row = view;
            while (row != null && !(row.getParent() instanceof AdapterView)) {
                row = row.getParent() instanceof View ? (View) row.getParent() : null;
            }
            if (view == null) {
                System.out.println("!!! no view " + arg);
            } else if (row != null && !view.hasOnClickListeners()) { // a list row: the list's item click
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            } else if (view.hasOnClickListeners() || !(view.getParent() instanceof View)) {
                view.performClick();
            } else { // e.g. a menu grid's cell: a finger's tap on its centre, through the window
                int[] at = new int[2];
                view.getLocationInWindow(at);
                long now = SystemClock.uptimeMillis();
                for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    MotionEvent event = MotionEvent.obtain(now, now + (action == MotionEvent.ACTION_UP ? 50 : 0), action,
                            at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
                    view.getRootView().dispatchTouchEvent(event);
                    event.recycle();
                }
            }
        } else if (step.startsWith("type:")) {
            View view = find(current.getWindow().getDecorView(), arg.substring(0, arg.indexOf('=')));
            String text = arg.substring(arg.indexOf('=') + 1);
            if (text.contains("{sms}")) {
                text = text.replace("{sms}", String.valueOf(server.smsCodeFor(server.smsSent.get(server.smsSent.size() - 1))));
            }
            ((EditText) view).setText(text);
        } else if (step.startsWith("pick:")) {
            View view = find(current.getWindow().getDecorView(), arg.substring(0, arg.indexOf('=')));
            ((AdapterView<?>) view).setSelection(Integer.parseInt(arg.substring(arg.indexOf('=') + 1)));
        } else if (step.startsWith("draw:")) {
            int[] dots = arg.chars().map(c -> c - '0').toArray();
            Finger.draw((PatternView) find(current.getWindow().getDecorView(), "pl_pattern"), dots);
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
        } else if (step.startsWith("link:") || step.startsWith("loaded:") || step.startsWith("title:")) {
            // the page's part: a link it follows, its load finishing (its URL, else the last loaded), its title
            WebView web = (WebView) find(current.getWindow().getDecorView(), "webView");
            if (web == null) {
                web = (WebView) find(current.getWindow().getDecorView(), "wv_barcode");
            }
            if (web == null) {
                System.out.println("!!! no web view");
            } else if (step.startsWith("link:")) {
                shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, arg);
            } else if (step.startsWith("loaded:")) {
                shadowOf(web).getWebViewClient().onPageFinished(web, arg.isEmpty() ? shadowOf(web).getLastLoadedUrl() : arg);
            } else {
                shadowOf(web).getWebChromeClient().onReceivedTitle(web, arg);
            }
        } else if (step.equals("allow")) {
            ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
            int[] granted = new int[asked.requestedPermissions.length];
            current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        } else if (step.equals("back")) {
            current.onBackPressed();
        } else if (step.startsWith("wait:")) {
            Thread.sleep(Long.parseLong(arg));
        } else if (step.startsWith("widget")) {
            widget(arg);
        }
    }

    /** The home-screen widget: placed as a launcher places it (the first time), tapped, printed. */
    private void widget(String tap) {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(current));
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

    /** Lets background work (requests to the stand-in server) finish and its results post. */
    private static void settle() {
        for (int i = 0; i < 20; i++) {
            Await.step();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        Await.step();
    }

    /** The screen's latest dialog still showing (one made later, such as a progress dialog, may be closed). */
    private Dialog shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context owner = dialogs.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialogs.get(i).isShowing() && owner == current) {
                return dialogs.get(i);
            }
        }
        return null;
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
        System.out.println("=== screen " + (++screens) + ": " + current.getClass().getName()
                + "  (title: " + current.getTitle() + ")" + (current.isFinishing() ? " [finishing]" : ""));
        print(current.getWindow().getDecorView(), "  ");
        Dialog dialog = shownDialog();
        if (dialog != null && dialog.isShowing()) {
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
