package com.drateto.asia_pacifictg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import carrier.CarrierServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way a launcher does and walks it from the command line (README: start):
 * {@code mvn -q test -Dtest=RunApp -Dsteps="tap:start_button;type:edt_number=0912345678;back"}.
 * Steps: tap:&lt;view id or text&gt;, type:&lt;view id&gt;=&lt;text&gt;, dialog:positive|negative|neutral,
 * back, wait:&lt;ms&gt;. After each step it prints the screen, dialogs, toasts and started intents.
 * It first starts the stand-in carrier server (stubs/server) on -Dport or a free port and points
 * the app's settings at it.
 * Its name matches no Surefire pattern, so plain {@code mvn test} skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    private Activity current;
    private int screens;
    private int toasts;

    @Test
    public void run() throws Exception {
        CarrierServer server = CarrierServer.start(Integer.getInteger("port", 0)).pointAppHere();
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
        current = Robolectric.buildActivity(type, intent).setup().get();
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
            Dialog dialog = topDialog();
            if (view == null && dialog != null) {
                view = find(dialog.getWindow().getDecorView(), arg);
            }
            if (view == null) {
                System.out.println("!!! no view " + arg);
            } else if (view.hasOnClickListeners() || dialog != null && view.getRootView() == dialog.getWindow().getDecorView()) {
                view.performClick();
            } else {
                touch(view); // a cell of a grid or list that handles touches itself (the home menu)
            }
        } else if (step.startsWith("type:")) {
            View view = find(current.getWindow().getDecorView(), arg.substring(0, arg.indexOf('=')));
            ((EditText) view).setText(arg.substring(arg.indexOf('=') + 1));
        } else if (step.startsWith("dialog:")) {
            Dialog dialog = topDialog();
            int which = arg.equals("positive") ? AlertDialog.BUTTON_POSITIVE
                    : arg.equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
            if (dialog instanceof AlertDialog) {
                ((AlertDialog) dialog).getButton(which).performClick();
            } else if (dialog instanceof androidx.appcompat.app.AlertDialog) {
                ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
            }
        } else if (step.equals("back")) {
            current.onBackPressed();
        } else if (step.startsWith("wait:")) {
            Thread.sleep(Long.parseLong(arg));
        }
    }

    /** The dialog shown last of those still showing (a progress dialog may have come and gone after it). */
    private static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** A finger's tap on the middle of the view. */
    private void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now + 50 * action, action, x, y, 0);
            current.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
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

    private View find(View root, String key) {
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
        Dialog dialog = topDialog();
        if (dialog != null) {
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
