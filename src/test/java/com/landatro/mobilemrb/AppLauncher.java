/*
 * Walks the app's screens under Robolectric by keeping its own back stack of Screen entries, each
 * pairing an ActivityController with the intent that started the activity. launch repeats settle,
 * show, act and follow for the screen on top of the stack. follow reads the intents the activity
 * queued with its shadow and either pushes a new Screen through open or pops a finished one and
 * hands its result to the screen below. All waiting polls with short sleeps and idles the main
 * looper between checks, so that callbacks posted by network answers from StandInServer get to
 * run. Dialogs are found through ShadowDialog, and seenDialogs and shot are shared by the printing
 * and drawing methods.
 */
package com.landatro.mobilemrb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.landatro.mociremrb.BusinessApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import io.reactivex.plugins.RxJavaPlugins;

import server.StandInServer;
import server.Store;

/**
 * Starts the app under Robolectric the way Android does, against the stand-in server: the application of
 * the manifest, then its launcher activity, following the screens the app itself opens. Each screen's
 * activity and visible texts are printed and drawn to target/screens/. On the login screen it agrees to
 * the privacy policy and logs in with -Dphone / -Dpassword (default: the stand-in server's user); an SMS
 * code is read from the server the way a user reads the message. If the account does not exist yet, the
 * app offers its registration, which is followed with the same number and password.
 * Not a test: surefire runs it only when asked, {@code mvn -B -ntp test -Dtest=AppLauncher} (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /**
     * Upper bound for each wait on a screen change, an SMS code or a dialog; at 20 ms per poll
     * this is about 400 polls.
     */
    private static final long SCREEN_WAIT_MS = 8_000;

    /**
     * smsCode filters the server's records by this same number, so login, registration and the
     * code lookup always agree on the account.
     */
    private final String phone = System.getProperty("phone", "13800138000");
    private final String password = System.getProperty("password", "Test1234");
    /**
     * Relative to the working directory; launch creates it before the first screen is drawn.
     */
    private final File screens = new File("target/screens");
    /**
     * The head (peek) is the screen in the foreground; open pushes, and close removes the given
     * entry.
     */
    private final Deque<Screen> stack = new ArrayDeque<>();
    /**
     * Dialogs already printed, so show prints each one only once; logIn and register print their
     * dialogs through showDialog, which records them here too.
     */
    private final List<Dialog> seenDialogs = new ArrayList<>();
    /**
     * Started in launch and stopped in its finally block.
     */
    private StandInServer server;
    /**
     * Numbers the PNG files in the order they are drawn, so the first file is 01-<name>.png and
     * the listing sorts by time.
     */
    private int shot;
    /**
     * ShadowToast keeps the latest toast for the whole run, so show prints a toast only when its
     * text differs from the one printed last.
     */
    private String lastToast;

    /** An activity the app started, with the intent it was started by. */
    private static final class Screen {
        /**
         * Drives the activity's lifecycle: follow resumes it, and open and close pause, stop and
         * destroy it.
         */
        final ActivityController<? extends Activity> controller;
        /**
         * Kept so that when this screen finishes, receiveResult can match its result to the
         * request that started it.
         */
        final Intent intent;

        Screen(ActivityController<? extends Activity> controller, Intent intent) {
            this.controller = controller;
            this.intent = intent;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /**
     * Points BusinessApplication at the server before any activity is built, resolves the launcher
     * activity the way the home screen does, then walks at most 20 steps, ending early when the
     * stack empties or follow reports that nothing moved.
     */
    @Test
    public void launch() throws Exception {
        // Only warnings and worse from the logger named OkGo are printed, so the "[app]" lines
        // stay readable.
        Logger.getLogger("OkGo").setLevel(Level.WARNING);
        // The IM login after the login (the account binding) ends in the IM SDK's native library, which the
        // JVM can't load (README): the error reaches RxJava's handler, which prints it here.
        RxJavaPlugins.setErrorHandler(e -> say("undelivered error " + e.getCause()));
        screens.mkdirs();
        // -Dport chooses the port; without it, 0 is passed.
        server = StandInServer.start(Integer.getInteger("port", 0));
        try {
            Application app = RuntimeEnvironment.getApplication();
            say("application " + app.getClass().getName() + ", stand-in server " + server.url());
            // Both base URLs must be set before the first activity starts, or its first requests
            // go to the configured hosts instead of the server.
            BusinessApplication.setBusinessUrl(server.url());
            BusinessApplication.setOutsideUrl(server.url());
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
            if (launchers.isEmpty()) {
                say("the manifest names no launcher activity");
                return;
            }
            // If several activities match, the first is used; setting the class makes the intent
            // explicit, because open reads its component.
            main.setClassName(app.getPackageName(), launchers.get(0).activityInfo.name);
            if (!open(main)) return;
            for (int step = 0; step < 20 && !stack.isEmpty(); step++) {
                Screen screen = stack.peek();
                // Gives start-up work and the first network answers two seconds to arrive before
                // the screen is printed.
                settle(2000);
                show(screen.activity());
                act(screen.activity());
                if (!follow(screen)) break;
            }
        } finally {
            // Runs even if a step throws, so the server's port is released.
            server.stop();
        }
    }

    /** Builds and starts the activity of an intent; false if the build has no such class. */
    private boolean open(Intent intent) {
        // Every intent that reaches this point carries a component: launch sets one, and
        // nextScreen returns only those that do.
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            say("the app opens " + name + ", which is not in the build");
            return false;
        }
        // The old top is moved to the stopped state, as when another activity covers it, so that
        // follow can later bring it back with start and resume.
        if (!stack.isEmpty()) stack.peek().controller.pause().stop();
        // setup() takes the new activity through create, start and resume and makes it visible.
        stack.push(new Screen(Robolectric.buildActivity(type, intent).setup(), intent));
        return true;
    }

    /** Waits for the screen to open another one or to close, and goes there; false when nothing moves. */
    private boolean follow(Screen screen) throws Exception {
        Activity activity = screen.activity();
        // nextScreenStarted drops component-less intents while it waits, but leaves the first
        // explicit one queued for nextScreen.
        waitUntil(() -> nextScreenStarted(activity), SCREEN_WAIT_MS);
        Intent next = nextScreen(activity);
        if (next != null) {
            // A screen that opens the next one and finishes itself, such as a splash, is removed
            // first, so going back never lands on it.
            if (activity.isFinishing()) close(screen);
            return open(next);
        }
        // The activity finished without opening anything: the walk returns to the screen below.
        if (activity.isFinishing()) {
            close(screen);
            if (stack.isEmpty()) return false;
            Screen back = stack.peek();
            // Results equal to RESULT_CANCELED are not delivered; any other code goes to the
            // screen below with its result intent.
            if (shadowOf(activity).getResultCode() != Activity.RESULT_CANCELED) {
                shadowOf(back.activity()).receiveResult(screen.intent, shadowOf(activity).getResultCode(),
                        shadowOf(activity).getResultIntent());
            }
            back.controller.start().resume();
            return true;
        }
        // Neither a new screen nor a finish within SCREEN_WAIT_MS ends the walk.
        say("the app stays on " + activity.getClass().getSimpleName());
        return false;
    }

    private void close(Screen screen) {
        stack.remove(screen);
        // Takes the activity through the rest of its lifecycle so its onDestroy work runs.
        screen.controller.pause().stop().destroy();
    }

    /** Does what a user does on the screens that wait for one: consent, login, SMS code, registration. */
    private void act(Activity activity) throws Exception {
        // A showing dialog that holds a tv_privacy_policy view is taken as the consent dialog; the
        // check runs on every screen, before the screen's own form.
        Dialog consent = showingDialog(id("tv_privacy_policy"));
        if (consent != null) {
            say("agreeing to the privacy policy");
            click(consent, "ensure");
            settle(500);
        }
        // The screen is recognised by which views are visible. The login form also has et_pswd and
        // btn_login, so it must be tested before the password-only unlock case, which would
        // otherwise match it.
        if (view(activity, "et_phone") != null && view(activity, "btn_login") != null) {
            logIn(activity);
        } else if (view(activity, "btn_register") != null && view(activity, "tv_obtain_auth") != null) {
            register(activity);
        } else if (view(activity, "et_pswd") != null && view(activity, "btn_login") != null) {
            say("unlocking with the password");
            type(activity, "et_pswd", password);
            click(activity, "btn_login");
        }
    }

    /**
     * Fills in and submits the login form, then waits for one of three outcomes: a new screen, the
     * SMS code dialog or the account question. A new screen is left to follow.
     */
    private void logIn(Activity activity) throws Exception {
        say("logging in as " + phone);
        type(activity, "et_phone", phone);
        type(activity, "et_pswd", password);
        click(activity, "btn_login");
        waitUntil(() -> nextScreenStarted(activity) || smsDialog() != null || accountDialog() != null, SCREEN_WAIT_MS);
        // If both dialogs are showing, the SMS dialog is handled.
        Dialog dialog = smsDialog() != null ? smsDialog() : accountDialog();
        if (nextScreenStarted(activity) || dialog == null) return;
        settle(300);
        // Printed here because it is recorded in seenDialogs, and show will skip it later.
        showDialog(dialog, activity);
        if (dialog == smsDialog()) {
            // Login codes are stored with type "7", and registration codes with type "1" (see
            // register).
            String code = smsCode("7");
            say("entering the SMS code " + code);
            ((EditText) dialog.findViewById(id("et_code"))).setText(code);
            click(dialog, "ensure");
        } else {
            say("the account does not exist: registering it");
            // Confirming opens the registration screen, which the next step's act recognises and
            // hands to register.
            click(dialog, "ensure");
        }
    }

    /** The SMS code step of a login from a new device. */
    private Dialog smsDialog() {
        return showingDialog(id("et_code"));
    }

    /** The login screen's "no such account" question, whose first button registers the number. */
    private Dialog accountDialog() {
        Dialog dialog = showingDialog(id("ensure"));
        // A dialog with an ensure view counts only when it is a CommonDialog, so that other
        // dialogs holding that id are not taken for the account question.
        return dialog instanceof com.landatro.mobilemrb.common.CommonDialog ? dialog : null;
    }

    private void register(Activity activity) throws Exception {
        say("registering " + phone);
        type(activity, "et_phone", phone);
        click(activity, "tv_obtain_auth");
        // The server records the code when tv_obtain_auth is clicked; if none is found within
        // SCREEN_WAIT_MS, null is entered.
        String code = waitFor(() -> smsCode("1"), SCREEN_WAIT_MS);
        say("entering the SMS code " + code);
        type(activity, "et_auth", code);
        type(activity, "et_pswd", password);
        ((CheckBox) view(activity, "ctv_agreement")).setChecked(true);
        click(activity, "btn_register");
        // The success dialog is recognised by the platform's positive-button id,
        // android.R.id.button1.
        Dialog done = waitFor(() -> showingDialog(android.R.id.button1), SCREEN_WAIT_MS);
        if (done == null) return;
        settle(300);
        showDialog(done, activity);
        done.findViewById(android.R.id.button1).performClick();
        settle(300);
    }

    /** The newest unused SMS code of that type the stand-in server sent to the phone. */
    private String smsCode(String type) {
        String code = null;
        // Each matching record replaces the one before it, so the result is the last match in the
        // order where() returns them.
        for (JsonObject sent : server.store().where("smsCodes", "mobile", phone)) {
            if (type.equals(Store.text(sent, "type")) && !sent.get("used").getAsBoolean()) code = Store.text(sent, "code");
        }
        return code;
    }

    /**
     * Consumes queued started intents, throwing away those without a component, until it finds an
     * explicit one; returns null when the queue runs empty. Intents it throws away are lost.
     */
    private static Intent nextScreen(Activity activity) {
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) return intent;
        }
        return null;
    }

    /** Whether the activity opened another screen (its permission requests aside) or closes. */
    private static boolean nextScreenStarted(Activity activity) {
        Intent next;
        // Only component-less intents at the head are removed; an explicit one stays queued, so
        // nextScreen still receives it.
        while ((next = shadowOf(activity).peekNextStartedActivity()) != null && next.getComponent() == null) {
            shadowOf(activity).getNextStartedActivity();
        }
        return next != null || activity.isFinishing();
    }

    /**
     * Checks the supplier before the first sleep, so a value already present returns at once;
     * otherwise it sleeps 20 ms and idles the main looper until the value appears or the time runs
     * out, and then returns null.
     */
    private <T> T waitFor(Supplier<T> what, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        T found;
        while ((found = what.get()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return found;
    }

    private void waitUntil(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        // waitFor stops on a non-null value, so false is mapped to null. The outcome is discarded,
        // and callers check the condition again.
        waitFor(() -> done.getAsBoolean() ? Boolean.TRUE : null, millis);
    }

    /**
     * Unlike waitFor, always spends the full time, idling the main looper every 20 ms so that
     * posted work and animations finish.
     */
    private void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The newest dialog still showing that holds a view of that id. */
    private static Dialog showingDialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the end of the list, so the newest showing dialog wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            // An id of 0 means the name is not a resource in the app, and then no dialog matches.
            if (id != 0 && dialog.isShowing() && dialog.findViewById(id) != null) return dialog;
        }
        return null;
    }

    private static int id(String name) {
        Application app = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 for an unknown name.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private static View view(Activity activity, String name) {
        View view = activity.findViewById(id(name));
        // Returns null both when the view is absent and when it or any ancestor is hidden.
        return view != null && view.isShown() ? view : null;
    }

    /**
     * Unlike view, this neither checks visibility nor tolerates a missing view. setText replaces
     * the text without key events.
     */
    private static void type(Activity activity, String name, String text) {
        ((EditText) activity.findViewById(id(name))).setText(text);
    }

    private void click(Activity activity, String name) throws InterruptedException {
        // The settle lets click handlers and the work they post run before the caller looks at the
        // screen.
        activity.findViewById(id(name)).performClick();
        settle(300);
    }

    private void click(Dialog dialog, String name) throws InterruptedException {
        dialog.findViewById(id(name)).performClick();
        settle(300);
    }

    /** Prints the screen's activity, its visible texts, any dialog it shows and the latest toast, and draws it. */
    private void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        say("screen " + activity.getClass().getName());
        // The decor view covers the whole window, so the printout and the picture include the
        // toolbar and the content alike.
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        draw(root, name, false);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !seenDialogs.contains(dialog)) showDialog(dialog, activity);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) say("  toast: " + toast);
        lastToast = toast;
    }

    private void showDialog(Dialog dialog, Activity over) throws Exception {
        seenDialogs.add(dialog);
        say("dialog over " + over.getClass().getSimpleName());
        // Names the file after the activity below it, with a "-dialog" suffix, and draws with
        // wrapHeight so the image is only as tall as the dialog.
        View root = dialog.getWindow().getDecorView();
        printTexts(root);
        draw(root, over.getClass().getSimpleName() + "-dialog", true);
    }

    private static void printTexts(View view) {
        // Hidden views end the walk for their whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Password fields print one bullet per character, so "Test1234" shows as eight
            // bullets.
            boolean secret = (text.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD;
            String shown = text.getText().toString();
            if (secret) shown = shown.replaceAll(".", "•");
            if (view instanceof EditText) {
                CharSequence hint = text.getHint();
                // An EditText without its own hint takes the hint of the nearest enclosing
                // TextInputLayout; the climb stops at the root, whose parent is not a View.
                for (View up = (View) view.getParent(); hint == null && up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
                    if (up instanceof TextInputLayout) hint = ((TextInputLayout) up).getHint();
                }
                // Fields are always printed, even when empty, as "[hint] text".
                say("  [" + (hint == null ? "" : hint) + "] " + shown);
            } else if (!shown.trim().isEmpty()) {
                // Other texts are printed only when they are not blank, with line breaks flattened
                // to spaces.
                say("  " + shown.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    /**
     * Activities are measured to the full screen; dialogs are measured to their content height
     * (AT_MOST). With the xhdpi qualifier, the 360dp width is 720 pixels.
     */
    private void draw(View root, String name, boolean wrapHeight) throws Exception {
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, wrapHeight ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // Bitmap.createBitmap rejects a height of 0, so an empty dialog still gets a
        // one-pixel-high image.
        Bitmap bitmap = Bitmap.createBitmap(root.getMeasuredWidth(), Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The pre-increment makes the first file 01; for example, the third picture of a dialog is
        // "03-<activity>-dialog.png".
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("  -> " + file.getPath());
    }

    private static void say(String line) {
        System.out.println("[app] " + line);
    }
}
