package com.zendalia.android.runner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.zendalia.android.utility.AppConfig;
import com.zendalia.android.utility.PreferenceStore;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.function.Predicate;

import stubserver.StubServer;

/**
 * The runner's engine: a session of the app under Robolectric, as a JUnit rule. Starts the stub
 * server, points api_base_url at it, starts the MAIN/LAUNCHER activity, and plays steps (README
 * "Start the program"), printing after each what happened and the screen. Acts as Android's
 * activity manager for the app: starts the activities and IntentServices the app asks for, honours
 * CLEAR_TOP / SINGLE_TOP / NEW_TASK|CLEAR_TASK, delivers results and returns to the activity below
 * on finish. Used by {@code ./run} (AppRunner) and by job tests:
 * <pre>
 * &#64;RunWith(RobolectricTestRunner.class) &#64;Config(shadows = WebViewLoads.class)
 * public class SignInJobTest {
 *     &#64;Rule public AppSession app = new AppSession();
 *     &#64;Test public void signsIn() {
 *         app.step("tap tvLogin"); app.step("type aetEmail asha@example.com"); ... app.step("wait 3000");
 *         assertTrue(app.screen().contains("HomeActivity"));
 *     }
 * }
 * </pre>
 * The test class needs {@code @Config(shadows = WebViewLoads.class)} (and
 * {@code @GraphicsMode(NATIVE)} for {@code shot}). The stub gateway answers every payment unpaid; a
 * test in which it answers paid hands the session a StubServer subclass (not started):
 * {@code new AppSession(new StubServer() { protected boolean charge(Map<String, String> form) { return true; } })}.
 */
public class AppSession extends ExternalResource {

    /** One activity of the app's task, or one started outside the app that waits for a result. */
    static class Entry {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Intent intent;
        int requestCode;
        Activity from;
        boolean resumed;

        Entry(Intent intent, int requestCode, Activity from) {
            this.intent = intent;
            this.requestCode = requestCode;
            this.from = from;
        }
    }

    private final StubServer given;
    private final PrintStream echo;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private boolean quiet;
    private StubServer server;
    private Thread.UncaughtExceptionHandler handler;
    private PrintStream out;
    private Application app;
    private final List<Entry> stack = new ArrayList<>();
    private final List<Entry> outside = new ArrayList<>();
    private final List<Throwable> uncaught = Collections.synchronizedList(new ArrayList<Throwable>());
    private int logsSeen;
    private int toastsSeen;

    /** A session against the plain stub server, echoing what it prints to System.out. */
    public AppSession() {
        this(null, System.out);
    }

    /** A session against SERVER, a StubServer subclass not yet started (the session starts it). */
    public AppSession(StubServer server) {
        this(server, System.out);
    }

    AppSession(StubServer server, PrintStream echo) {
        this.given = server;
        this.echo = echo;
    }

    /** Starts the stub server, points api_base_url at it and starts the launcher activity. */
    @Override
    protected void before() throws Throwable {
        out = new PrintStream(new OutputStream() {
            public void write(int b) {
                printed.write(b);
                if (!quiet) {
                    echo.write(b);
                }
            }

            public void write(byte[] b, int off, int len) {
                printed.write(b, off, len);
                if (!quiet) {
                    echo.write(b, off, len);
                }
            }

            public void flush() {
                echo.flush();
            }
        }, true, "UTF-8");
        server = given == null ? StubServer.start(0) : StubServer.start(given, 0);
        AppConfig.getInstance().setProperty("api_base_url", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // A session is a new process: the app's PreferenceStore (bound once per process) is made
        // anew, so it keeps this session's preferences, not those of the test before.
        Field store = PreferenceStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        out.println("stub server " + server.baseUrl() + "; application " + app.getClass().getName());
        guard(this::launch);
        report();
    }

    @Override
    protected void after() {
        server.stop();
        Thread.setDefaultUncaughtExceptionHandler(handler);
        out.flush();
    }

    /** Plays one step (a line of a steps file) and returns what it printed: events, then the screen. */
    public String step(String line) {
        out.println();
        out.println("> " + line);
        printed.reset();
        List<String> args = tokens(line);
        String rest = line.substring(args.get(0).length()).trim();
        guard(() -> step(args.get(0), args.subList(1, args.size()), rest));
        report();
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The screen as the report prints it: the activity stack, its visible views, any dialogs. */
    public String screen() {
        quiet = true;
        printed.reset();
        try {
            screenReport();
        } finally {
            quiet = false;
        }
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The activity on top of the app's task, or null when the app is closed. */
    public Activity top() {
        return topEntry() == null ? null : topEntry().activity;
    }

    /** The first visible view #ID_NAME, in the topmost dialog first, then the top activity; or null. */
    public View view(String idName) {
        return find(id(idName));
    }

    /** The stored value of KEY in shared preferences FILE, as text, or null. */
    public String pref(String file, String key) {
        Object v = app.getSharedPreferences(file, 0).getAll().get(key);
        return v == null ? null : String.valueOf(v);
    }

    interface Action {
        void run() throws Exception;
    }

    /** Runs an action, lets the main looper and the activity changes settle; prints a failure. */
    private void guard(Action action) {
        try {
            action.run();
            settle();
        } catch (Throwable e) {
            printError("! ", e);
            try {
                settle();
            } catch (Throwable e2) {
                printError("! ", e2);
            }
        }
    }

    private void step(String cmd, List<String> a, String rest) throws Exception {
        switch (cmd) {
            case "tap": tap(a.get(0)); break;
            case "type": type(a.get(0), rest.substring(a.get(0).length()).trim()); break;
            case "back": back(); break;
            case "wait": waitFor(a.isEmpty() ? 1500 : Long.parseLong(a.get(0))); break;
            case "intent": intent(a); break;
            case "service": service(a); break;
            case "broadcast": broadcast(a); break;
            case "result": result(a); break;
            case "notifications": notifications(); break;
            case "open": open(Integer.parseInt(a.get(0))); break;
            case "prefs": prefs(); break;
            case "setpref": setpref(a.get(0), a.get(1), rest.substring(a.get(0).length()).trim().substring(a.get(1).length()).trim()); break;
            case "restart": restart(); break;
            case "load": load(); break;
            case "shot": shot(a.get(0)); break;
            default: out.println("! unknown step " + cmd);
        }
    }

    // ---- the app's start and its activities -------------------------------------------------

    private void launch() {
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (main == null) {
            main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        }
        start(main, -1, null);
    }

    /** Starts an activity as Android would for an intent the app (or the user, from outside) sent. */
    private void start(Intent intent, int requestCode, Activity from) {
        String cls = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (cls == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri != null && ri.activityInfo != null && app.getPackageName().equals(ri.activityInfo.packageName)) {
                cls = ri.activityInfo.name;
            }
        }
        Class<? extends Activity> type = null;
        try {
            type = cls == null ? null : Class.forName(cls).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // not part of the app: another app's activity
        }
        if (type == null) {
            out.println("-> outside the app: " + describe(intent) + (requestCode >= 0 ? " (waits for `result`)" : ""));
            if (requestCode >= 0) {
                outside.add(new Entry(intent, requestCode, from));
            }
            return;
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(stack.remove(stack.size() - 1));
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            int i = stack.size() - 1;
            while (i >= 0 && stack.get(i).activity.getClass() != type) {
                i--;
            }
            while (i >= 0 && stack.size() > i + 1) {
                close(stack.remove(stack.size() - 1));
            }
            if (i >= 0 && (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0) {
                close(stack.remove(i));
            }
        }
        Entry top = topEntry();
        if (top != null && top.activity.getClass() == type && (flags & (Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)) != 0) {
            out.println("-> " + type.getSimpleName() + " gets the new intent " + describe(intent));
            top.controller.newIntent(intent);
            resume(top);
            return;
        }
        if (top != null && top.resumed) {
            top.controller.pause();
            top.resumed = false;
        }
        out.println("-> starts " + type.getSimpleName() + " " + describe(intent));
        Entry e = new Entry(intent, requestCode, from);
        try {
            e.controller = Robolectric.buildActivity(type, intent);
            e.activity = e.controller.get();
            stack.add(e);
            e.resumed = true;
            e.controller.setup();
        } catch (RuntimeException ex) {
            // On a device the app would end here; the runner goes on with the activity below.
            printError("! " + type.getSimpleName() + " crashed while starting: ", ex);
            stack.remove(e);
        }
        if (top != null && stack.contains(top)) {
            top.controller.stop();
        }
    }

    private void resume(Entry e) {
        if (!e.resumed) {
            e.controller.restart().resume();
            e.resumed = true;
        }
    }

    private void close(Entry e) {
        out.println("<- " + e.activity.getClass().getSimpleName() + " ends");
        try {
            if (e.resumed) {
                e.controller.pause();
            }
            e.controller.stop().destroy();
        } catch (RuntimeException ex) {
            printError("! while closing " + e.activity.getClass().getSimpleName() + ": ", ex);
        }
        e.resumed = false;
    }

    private Entry topEntry() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Runs the main looper and applies what the app asked for, until nothing more changes. */
    private void settle() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!navigate()) {
                return;
            }
        }
    }

    /** Starts the activities and services the app asked for, removes finished activities. */
    private boolean navigate() {
        boolean changed = false;
        for (ShadowActivity.IntentForResult s : drainStarted()) {
            Entry top = topEntry();
            start(s.intent, s.requestCode, top == null ? null : top.activity);
            changed = true;
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            runService(service);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.activity.isFinishing() && !e.activity.isDestroyed()) {
                continue;
            }
            stack.remove(i);
            changed = true;
            out.println("<- " + e.activity.getClass().getSimpleName() + " finished");
            if (e.resumed) {
                e.controller.pause();
                e.resumed = false;
            }
            if (e.requestCode >= 0 && e.from != null && !e.from.isDestroyed()) {
                ShadowActivity s = shadowOf(e.activity);
                shadowOf(e.from).receiveResult(e.intent, s.getResultCode(), s.getResultIntent());
            }
            if (!e.activity.isDestroyed()) {
                e.controller.stop().destroy();
            }
        }
        Entry top = topEntry();
        if (top != null && !top.resumed) {
            resume(top);
            changed = true;
        }
        return changed;
    }

    /** The activity starts the app asked for since the last call, oldest first. */
    private List<ShadowActivity.IntentForResult> drainStarted() {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            started.add(0, next);
        }
        shadowOf(app).clearNextStartedActivities();
        return started;
    }

    // ---- steps ------------------------------------------------------------------------------

    private void tap(String target) {
        boolean byText = target.startsWith("\"");
        String key = unquote(target);
        View v = find(byText ? text(key) : id(key));
        if (v == null && !byText) {
            v = find(text(key));
        }
        if (v == null) {
            // An options menu item (in the overflow), or the action bar's home/up button.
            int id = key.equals("home") ? android.R.id.home : app.getResources().getIdentifier(key, "id", app.getPackageName());
            if (byText || id == 0 || topEntry() == null || !shadowOf(topEntry().activity).clickMenuItem(id)) {
                throw new IllegalArgumentException("no visible view or menu item " + target);
            }
            return;
        }
        View child = v;
        for (View p = v; p != null; child = p, p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p instanceof AdapterView && p != v) {
                AdapterView<?> list = (AdapterView<?>) p;
                int pos = list.getPositionForView(child);
                list.performItemClick(child, pos, list.getItemIdAtPosition(pos));
                return;
            }
            if (p.hasOnClickListeners() || p.isClickable()) {
                p.performClick();
                return;
            }
        }
        v.performClick();
    }

    private void type(String idName, String value) {
        View v = find(id(idName));
        if (v == null) {
            throw new IllegalArgumentException("no visible view #" + idName);
        }
        EditText edit = v instanceof EditText ? (EditText) v : (EditText) first(v, x -> x instanceof EditText);
        if (edit == null) {
            throw new IllegalArgumentException("no EditText in #" + idName);
        }
        edit.requestFocus();
        // As typing on a keyboard does, this drops the field's error (the app may set a new one).
        edit.setError(null);
        edit.setText(unquote(value));
    }

    private void back() {
        Dialog d = topDialog();
        if (d != null) {
            d.onBackPressed();
        } else if (topEntry() != null) {
            topEntry().activity.onBackPressed();
        }
    }

    private void waitFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            navigate();
        }
    }

    private void intent(List<String> a) {
        Intent intent;
        if (a.get(0).contains("://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(a.get(0)));
        } else {
            intent = new Intent().setClassName(app, component(a.get(0), PackageManager.GET_ACTIVITIES));
        }
        int i = 1;
        if (a.size() > 1 && a.get(1).matches("(0x)?[0-9a-fA-F]+")) {
            intent.setFlags(Integer.decode(a.get(1)));
            i = 2;
        }
        extras(intent, a.subList(i, a.size()));
        start(intent, -1, null);
    }

    private void service(List<String> a) {
        Intent intent = new Intent().setClassName(app, component(a.get(0), PackageManager.GET_SERVICES));
        runService(extras(intent, a.subList(1, a.size())));
    }

    @SuppressWarnings("unchecked")
    private void runService(Intent intent) {
        String cls = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        out.println("-> runs service " + describe(intent));
        try {
            Class<?> type = Class.forName(cls);
            if (IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService((Class<? extends IntentService>) type, intent).create().handleIntent().destroy();
            } else {
                Robolectric.buildService((Class<? extends Service>) type, intent).create().startCommand(0, 1);
            }
        } catch (ClassNotFoundException | NullPointerException e) {
            out.println("   (not a service of the app)");
        }
    }

    private void broadcast(List<String> a) throws Exception {
        String receiver = component(a.get(0), PackageManager.GET_RECEIVERS);
        Intent intent = receiver != null ? new Intent().setClassName(app, receiver) : new Intent(a.get(0));
        extras(intent, a.subList(1, a.size()));
        if (receiver != null) {
            // A manifest receiver gets a new instance for each broadcast, as on a device.
            ((BroadcastReceiver) Class.forName(receiver).newInstance()).onReceive(app, intent);
        } else {
            app.sendBroadcast(intent);
        }
    }

    private void result(List<String> a) {
        if (outside.isEmpty()) {
            throw new IllegalStateException("no activity outside the app waits for a result");
        }
        Entry e = outside.remove(outside.size() - 1);
        String c = a.isEmpty() ? "OK" : a.get(0);
        int code = c.equals("OK") ? Activity.RESULT_OK : c.equals("CANCELED") ? Activity.RESULT_CANCELED : Integer.parseInt(c);
        Intent data = extras(new Intent(), a.size() > 1 ? a.subList(1, a.size()) : Collections.<String>emptyList());
        if (data.hasExtra("data")) {
            data.setData(Uri.parse(data.getStringExtra("data")));
        }
        shadowOf(e.from).receiveResult(e.intent, code, data);
    }

    private List<Notification> posted() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    private void notifications() {
        List<Notification> all = posted();
        out.println(all.size() + " notification(s)");
        for (int i = 0; i < all.size(); i++) {
            Notification n = all.get(i);
            out.println("  " + i + ": " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    /** Taps notification N (as listed by `notifications`): sends its content intent. */
    private void open(int n) throws Exception {
        posted().get(n).contentIntent.send();
        for (ShadowActivity.IntentForResult s : drainStarted()) {
            start(s.intent, -1, null);
        }
    }

    private void prefs() {
        File dir = new File(app.getApplicationInfo().dataDir, "shared_prefs");
        String[] files = dir.list();
        if (files == null) {
            files = new String[0];
        }
        java.util.Arrays.sort(files);
        for (String f : files) {
            String name = f.replaceFirst("\\.xml$", "");
            out.println("[" + name + "]");
            for (Map.Entry<String, ?> kv : new TreeMap<>(app.getSharedPreferences(name, 0).getAll()).entrySet()) {
                out.println("  " + kv.getKey() + "=" + kv.getValue());
            }
        }
    }

    private void setpref(String file, String key, String value) {
        SharedPreferences p = app.getSharedPreferences(file, 0);
        Object old = p.getAll().get(key);
        SharedPreferences.Editor e = p.edit();
        if (old instanceof Integer) {
            e.putInt(key, Integer.parseInt(value));
        } else if (old instanceof Long) {
            e.putLong(key, Long.parseLong(value));
        } else if (old instanceof Boolean) {
            e.putBoolean(key, Boolean.parseBoolean(value));
        } else if (old instanceof Float) {
            e.putFloat(key, Float.parseFloat(value));
        } else {
            e.putString(key, value);
        }
        e.commit();
    }

    /**
     * Ends every activity and starts again from the launcher as a new process would: the receivers
     * and activity callbacks the app registered go, the Application's onCreate runs again (and
     * restores what it restores from stored data); stored data and static state stay (see README).
     */
    private void restart() {
        while (!stack.isEmpty()) {
            close(stack.remove(stack.size() - 1));
        }
        outside.clear();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                d.dismiss();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        drainStarted();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // The receivers the manifest declares stay registered.
            if (component(w.broadcastReceiver.getClass().getName(), PackageManager.GET_RECEIVERS) == null) {
                app.unregisterReceiver(w.broadcastReceiver);
            }
        }
        ReflectionHelpers.<List<?>>getField(app, "mActivityLifecycleCallbacks").clear();
        app.onCreate();
        launch();
    }

    /**
     * Fetches what the WebView on screen was asked to load, through the api_base_url rewrite, and
     * reports it as a WebView does: onPageStarted, shouldOverrideUrlLoading for each redirect
     * target, the page's HTML into the view, its title and progress 100 to the chrome client,
     * onPageFinished. A page the app loads from those callbacks is fetched next.
     */
    private void load() throws Exception {
        WebView view = (WebView) find(v -> v instanceof WebView);
        if (view == null) {
            throw new IllegalStateException("no WebView on screen");
        }
        WebViewLoads loads = Shadow.extract(view);
        WebViewClient client = shadowOf(view).getWebViewClient() != null ? shadowOf(view).getWebViewClient() : new WebViewClient();
        if (loads.pending == null) {
            out.println("(the WebView has nothing new to load)");
        }
        for (int pages = 0; loads.pending != null && pages < 20; pages++) {
            String url = loads.pending;
            byte[] post = loads.postData;
            loads.pending = null;
            client.onPageStarted(view, url, null);
            while (url != null) {
                if (url.startsWith("file:///android_asset/")) {
                    show(view, client, url, 200, read(app.getAssets().open(url.substring(22))));
                    break;
                }
                HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.getInstance().rewriteUrl(url)).openConnection();
                c.setInstanceFollowRedirects(false);
                if (post != null) {
                    c.setRequestMethod("POST");
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    c.setDoOutput(true);
                    c.getOutputStream().write(post);
                }
                int code = c.getResponseCode();
                String location = c.getHeaderField("Location");
                if (code / 100 == 3 && location != null) {
                    String target = new URL(new URL(url), location).toString();
                    out.println("  page " + code + " " + url + " -> " + target);
                    if (client.shouldOverrideUrlLoading(view, request(target))) {
                        out.println("  (the app handles " + target + " itself)");
                        break;
                    }
                    url = target;
                    post = code == 307 || code == 308 ? post : null;
                    continue;
                }
                InputStream body = code >= 400 ? c.getErrorStream() : c.getInputStream();
                show(view, client, url, code, body == null ? "" : read(body));
                url = null;
            }
            settle();
        }
    }

    private void show(WebView view, WebViewClient client, String url, int code, String html) {
        java.util.regex.Matcher t = java.util.regex.Pattern.compile("(?is)<title>(.*?)</title>").matcher(html);
        String text = html.replaceAll("(?is)<(script|style|title)\\b.*?</\\1>", " ").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        WebViewLoads loads = Shadow.extract(view);
        loads.title = t.find() ? t.group(1).trim() : url;
        out.println("  page " + code + " " + url + " title \"" + loads.title + "\"");
        out.println("  text: " + (text.length() > 300 ? text.substring(0, 300) + "..." : text));
        view.loadDataWithBaseURL(url, html, "text/html", "utf-8", url);
        if (shadowOf(view).getWebChromeClient() != null) {
            shadowOf(view).getWebChromeClient().onReceivedTitle(view, loads.title);
            shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        }
        client.onPageFinished(view, url);
    }

    private WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    private void shot(String file) throws Exception {
        Entry top = topEntry();
        View root = top.activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog d : dialogs()) {
            View dv = d.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        File f = new File(file);
        if (!f.isAbsolute()) {
            f = new File(System.getProperty("runner.cwd", "."), file);
        }
        try (FileOutputStream os = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        out.println("(saved " + f + ", " + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    // ---- the screen -------------------------------------------------------------------------

    private void report() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem l : logs.subList(Math.min(logsSeen, logs.size()), logs.size())) {
            if (l.type >= Log.WARN && !l.tag.equals("WindowOnBackDispatcher") && !l.tag.equals("OverlayConfig")) {
                out.println("  log " + (l.type == Log.WARN ? "W/" : "E/") + l.tag + ": " + l.msg + (l.throwable != null ? " " + l.throwable : ""));
            }
        }
        logsSeen = logs.size();
        synchronized (uncaught) {
            for (Throwable t : uncaught) {
                printError("! uncaught in a background thread: ", t);
            }
            uncaught.clear();
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        screenReport();
    }

    private void screenReport() {
        Entry top = topEntry();
        if (top == null) {
            out.println("[no activity: the app is closed]");
            return;
        }
        StringBuilder task = new StringBuilder();
        for (Entry e : stack) {
            task.append(task.length() == 0 ? "" : " > ").append(e.activity.getClass().getSimpleName());
        }
        out.println("[" + task + "]");
        dump(top.activity.getWindow().getDecorView(), 1);
        for (Dialog d : dialogs()) {
            out.println("[dialog " + d.getClass().getSimpleName() + "]");
            dump(d.getWindow().getDecorView(), 1);
        }
    }

    private void dump(View v, int depth) {
        if (!visible(v)) {
            return;
        }
        String name = idName(v);
        String line = describe(v);
        boolean shown = !(v instanceof ViewGroup) || line.contains("\"") || (name != null && !isAndroidId(v));
        if (shown) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                sb.append("  ");
            }
            out.println(sb + line);
        }
        if (v instanceof ViewGroup && !(v instanceof WebView)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), shown ? depth + 1 : depth);
            }
        }
    }

    private String describe(View v) {
        StringBuilder sb = new StringBuilder(v.getClass().getSimpleName().isEmpty() ? v.getClass().getName() : v.getClass().getSimpleName());
        String name = idName(v);
        if (name != null) {
            sb.append(" #").append(name);
        }
        if (v instanceof CompoundButton) {
            sb.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) {
                sb.append(" \"").append(oneLine(t.getText())).append('"');
            } else if (v instanceof EditText && t.getHint() != null) {
                sb.append(" hint=\"").append(oneLine(t.getHint())).append('"');
            }
            if (v instanceof EditText && t.getError() != null) {
                sb.append(" !error \"").append(oneLine(t.getError())).append('"');
            }
        } else if (v.getContentDescription() != null) {
            sb.append(" desc=\"").append(oneLine(v.getContentDescription())).append('"');
        }
        if (v instanceof WebView) {
            WebViewLoads loads = Shadow.extract(v);
            sb.append(" url=").append(((WebView) v).getUrl());
            if (loads.pending != null) {
                sb.append(" (asked to load ").append(loads.pending).append(": `load`)");
            }
        }
        if (!v.isEnabled()) {
            sb.append(" (disabled)");
        }
        return sb.toString();
    }

    /** The text on one line, cut at 200 characters. */
    private static String oneLine(CharSequence s) {
        String t = s.toString().replace("\n", "\\n");
        return t.length() > 200 ? t.substring(0, 200) + "..." : t;
    }

    /**
     * Shown, laid out with a size (if laid out at all; Robolectric's WebView has none), and not a
     * pager's page off screen.
     */
    private boolean visible(View v) {
        if (v.getVisibility() != View.VISIBLE || v.isLaidOut() && (v.getWidth() == 0 || v.getHeight() == 0) && !(v instanceof WebView)) {
            return false;
        }
        View p = v.getParent() instanceof View ? (View) v.getParent() : null;
        return !(p instanceof ViewPager) || v.getRight() > p.getScrollX() && v.getLeft() < p.getScrollX() + p.getWidth();
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private boolean isAndroidId(View v) {
        try {
            return "android".equals(v.getResources().getResourcePackageName(v.getId()));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                showing.add(d);
            }
        }
        return showing;
    }

    private Dialog topDialog() {
        List<Dialog> d = dialogs();
        return d.isEmpty() ? null : d.get(d.size() - 1);
    }

    /** The first visible view matching, in the topmost dialog first, then the top activity. */
    private View find(Predicate<View> p) {
        List<Dialog> d = dialogs();
        for (int i = d.size() - 1; i >= 0; i--) {
            View v = first(d.get(i).getWindow().getDecorView(), p);
            if (v != null) {
                return v;
            }
        }
        return topEntry() == null ? null : first(topEntry().activity.getWindow().getDecorView(), p);
    }

    private View first(View v, Predicate<View> p) {
        if (!visible(v)) {
            return null;
        }
        if (p.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = first(g.getChildAt(i), p);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Predicate<View> id(String name) {
        return v -> name.equals(idName(v));
    }

    private Predicate<View> text(String s) {
        return v -> v instanceof TextView && s.contentEquals(((TextView) v).getText())
                || v.getContentDescription() != null && s.contentEquals(v.getContentDescription());
    }

    // ---- helpers ----------------------------------------------------------------------------

    /**
     * The class name of the manifest component (activity, service or receiver) named NAME or
     * *.NAME; a receiver that the manifest doesn't declare is null (NAME is then an action).
     */
    private String component(String name, int kind) {
        try {
            PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), kind);
            ComponentInfo[] all = kind == PackageManager.GET_ACTIVITIES ? pi.activities : kind == PackageManager.GET_SERVICES ? pi.services : pi.receivers;
            for (ComponentInfo c : all == null ? new ActivityInfo[0] : all) {
                if (c.name.equals(name) || c.name.endsWith("." + name)) {
                    return c.name;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (name.contains(".") && kind != PackageManager.GET_RECEIVERS) {
            return name;
        }
        if (kind == PackageManager.GET_RECEIVERS) {
            return null;
        }
        throw new IllegalArgumentException("the manifest declares no " + name);
    }

    private Intent extras(Intent intent, List<String> keyValues) {
        for (String kv : keyValues) {
            int eq = kv.indexOf('=');
            intent.putExtra(kv.substring(0, eq), unquote(kv.substring(eq + 1)));
        }
        return intent;
    }

    private String describe(Intent intent) {
        StringBuilder sb = new StringBuilder("{");
        if (intent.getComponent() != null) {
            sb.append(intent.getComponent().getShortClassName().replaceFirst(".*\\.", "")).append(' ');
        }
        if (intent.getAction() != null) {
            sb.append(intent.getAction()).append(' ');
        }
        if (intent.getData() != null) {
            sb.append(intent.getData()).append(' ');
        }
        if (intent.getFlags() != 0) {
            sb.append("flags=0x").append(Integer.toHexString(intent.getFlags())).append(' ');
        }
        if (intent.getExtras() != null) {
            for (String k : new java.util.TreeSet<>(intent.getExtras().keySet())) {
                sb.append(k).append('=').append(oneLine(String.valueOf(intent.getExtras().get(k)))).append(' ');
            }
        }
        return sb.toString().trim() + "}";
    }

    private static String read(InputStream in) {
        Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    private static String unquote(String s) {
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    /** Splits a step line at blanks, keeping "quoted words" (quotes included) together. */
    static List<String> tokens(String line) {
        List<String> t = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[^\\s\"]*\"[^\"]*\"\\S*|\\S+").matcher(line);
        while (m.find()) {
            t.add(m.group());
        }
        return t;
    }

    private void printError(String prefix, Throwable e) {
        out.println(prefix + e);
        int shown = 0;
        for (StackTraceElement f : e.getStackTrace()) {
            if (shown < 8 && (f.getClassName().startsWith("com.zendalia") || f.getClassName().startsWith("in.dortarix")
                    || f.getClassName().startsWith("io.evdezo") || f.getClassName().startsWith("ui.explosion") || shown == 0)) {
                out.println("    at " + f);
                shown++;
            }
        }
        if (e.getCause() != null && e.getCause() != e) {
            printError("  caused by: ", e.getCause());
        }
    }
}
