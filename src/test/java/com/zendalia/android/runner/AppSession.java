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
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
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
import android.graphics.Paint;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;

import com.zendalia.android.utility.AppConfig;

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
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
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
 * on finish. The main thread and the app's background work take turns, as on a phone whose
 * network is slower than its frames: the server's answers wait (Gate) while the main looper runs,
 * and the looper runs only once background work (HTTP calls, AsyncTasks, filters) is done, so a
 * step ends with the calls it started answered and shown; frames are drawn after each run of the
 * looper, so scrolls and view animations go their course. Used by {@code ./run} (AppRunner) and
 * by job tests:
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

    /** One activity of the app's task, or one started outside the app (another app's, the permission dialog). */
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
    private Gate gate;
    private Thread.UncaughtExceptionHandler handler;
    private PrintStream out;
    private Application app;
    private final List<Entry> stack = new ArrayList<>();
    private final List<Entry> outside = new ArrayList<>();
    private final List<Throwable> uncaught = Collections.synchronizedList(new ArrayList<Throwable>());
    private int logsSeen;
    private int toastsSeen;
    /** The activity of another app in front of the app's task (started without or for a result), or null. */
    private Entry away;
    /** The activity whose window has the focus, or null. */
    private Entry focused;
    /** The popup windows shown, the last shown last (see popups()). */
    private final List<PopupWindow> shown = new ArrayList<>();
    /** How long the step waits for background work at most (see quiet), and whether it said so. */
    private long patience;
    private boolean toldBusy;

    /** The system's permission request (PackageManager.ACTION_REQUEST_PERMISSIONS) and its extras. */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    /** How long a step waits at most for background work beyond its own time. */
    private static final long BUSY_LIMIT = 15000;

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
        gate = new Gate(Integer.parseInt(server.baseUrl().replaceFirst(".*:", "")));
        AppConfig.getInstance().setProperty("api_base_url", gate.base());
        app = RuntimeEnvironment.getApplication();
        handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        out.println("stub server " + server.baseUrl() + "; application " + app.getClass().getName());
        // The device has a camera, as phones do.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Each frame moves the app's clock by 1 ms (Robolectric's default 15 ms lets delayed work
        // run before what earlier work posted for the same moment).
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        patience = System.currentTimeMillis() + BUSY_LIMIT;
        guard(this::launch);
        report();
    }

    @Override
    protected void after() {
        gate.close();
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
        patience = System.currentTimeMillis() + BUSY_LIMIT;
        toldBusy = false;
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

    /** The simple class name of the activity on top. */
    public String topName() {
        return top().getClass().getSimpleName();
    }

    /** The first visible view #ID_NAME, in the topmost popup or dialog first, then the top activity; or null. */
    public View view(String idName) {
        return find(id(idName));
    }

    /** The text that the first visible view #ID_NAME shows (a TextView). */
    public String textOf(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /** Signs in with EMAIL and PASSWORD from the start screen, through its e-mail log-in dialog. */
    public void signIn(String email, String password) {
        step("wait 3000");
        step("tap tvLogin");
        step("type aetEmail " + email);
        step("type aetPassword " + password);
        step("tap btnSignup");
        step("wait 3000");
    }

    /**
     * What the backend answers METHOD PATH (with BODY, if any) when asked with COOKIE, as from
     * another device; an answer other than 200 fails.
     */
    public String backend(String method, String path, String body, String cookie) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.getInstance().getProperty("api_base_url") + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Cookie", cookie);
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != 200) {
            throw new AssertionError(method + " " + path + " answered " + c.getResponseCode());
        }
        try (InputStream in = c.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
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
            quiet();
            gate.hold(true);
            action.run();
            settle();
        } catch (Throwable e) {
            printError("! ", e);
            try {
                settle();
            } catch (Throwable e2) {
                printError("! ", e2);
            }
        } finally {
            gate.hold(false);
        }
    }

    private void step(String cmd, List<String> a, String rest) throws Exception {
        switch (cmd) {
            case "tap": tap(a.get(0)); break;
            case "type": type(a.get(0), rest.substring(a.get(0).length()).trim()); break;
            case "back": back(); break;
            case "wait": waitFor(a.isEmpty() ? 1500 : Long.parseLong(a.get(0))); break;
            case "scroll": scroll(a.get(0), a.size() > 1 ? a.get(1) : "down"); break;
            case "swipe": swipe(a.get(0), a.get(1)); break;
            case "pull": pull(a.get(0)); break;
            case "grant": answer(a, true); break;
            case "server": server(a.get(0)); break;
            case "deny": answer(a, false); break;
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
        if (type == null && PERMISSIONS.equals(intent.getAction())) {
            // The system's permission dialog: answered by `grant` or `deny`.
            out.println("-> " + from.getClass().getSimpleName() + " asks for " + String.join(", ", intent.getStringArrayExtra(PERMISSION_NAMES))
                    + " (" + PERMISSIONS + "; answer: `grant [PERMISSION...]` or `deny`)");
            outside.add(new Entry(intent, requestCode, from));
            return;
        }
        if (type == null) {
            // Another app's activity comes in front: the app's top activity pauses and stops.
            out.println("-> outside the app: " + describe(intent) + (requestCode >= 0 ? " (waits for `result`; `back` leaves it)" : " (`back` leaves it)"));
            away = new Entry(intent, requestCode, from);
            outside.add(away);
            Entry top = topEntry();
            if (top != null && top.resumed) {
                top.controller.pause().stop();
                top.resumed = false;
            }
            return;
        }
        away = null;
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

    /**
     * Runs the main looper and applies what the app asked for, until nothing more changes. As on a
     * device, what background work (HTTP calls, AsyncTasks, filters) posts runs once that work is
     * done: the main looper runs only while no background thread works (see quiet), and each round
     * ends with a frame drawn (scrolls and view animations move only when drawn).
     */
    private void settle() throws Exception {
        for (int round = 0; round < 20; round++) {
            quiet();
            gate.hold(true);
            // Android resumes the activity below a finished one before later posted work runs.
            boolean changed = navigate();
            shadowOf(Looper.getMainLooper()).idle();
            frame();
            frames();
            changed |= navigate() | trackPopups();
            gate.hold(false);
            if (!changed && (busy().isEmpty() || System.currentTimeMillis() > patience)) {
                return;
            }
        }
    }

    /**
     * Lets the server's answers through and waits until no background thread of the app works
     * (two looks 5 ms apart), or until the step's patience ends (then says which threads still
     * work, once a step).
     */
    private void quiet() throws InterruptedException {
        gate.hold(false);
        while (true) {
            List<String> working = busy();
            if (working.isEmpty()) {
                Thread.sleep(5);
                if (busy().isEmpty()) {
                    return;
                }
            } else if (System.currentTimeMillis() > patience) {
                if (!toldBusy) {
                    out.println("  (still working in the background: " + working + ")");
                    toldBusy = true;
                }
                return;
            } else {
                Thread.sleep(10);
            }
        }
    }

    /**
     * The background threads that are doing work now, by name: pool workers (OkHttp's calls,
     * AsyncTasks, Glide, the stub server) not waiting for a task, looper threads (a Filter's) not
     * waiting for a message, and Volley's dispatchers not waiting for a request.
     */
    private List<String> busy() {
        List<String> working = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            if (t == Thread.currentThread() || t.getName().equals("OkHttp ConnectionPool")) {
                continue;
            }
            boolean worker = false;
            boolean waiting = false;
            for (StackTraceElement f : e.getValue()) {
                String c = f.getClassName();
                String m = f.getMethodName();
                worker |= c.equals("java.util.concurrent.ThreadPoolExecutor") && m.equals("runWorker")
                        || c.equals("android.os.Looper") && m.endsWith("loop") || c.startsWith("com.android.volley.");
                waiting |= c.equals("java.util.concurrent.ThreadPoolExecutor") && m.equals("getTask")
                        || c.equals("android.os.MessageQueue") && m.endsWith("next")
                        || c.startsWith("java.util.concurrent.") && c.endsWith("BlockingQueue") && m.equals("take");
            }
            if (worker && !waiting) {
                working.add(t.getName());
            }
        }
        return working;
    }

    /**
     * Draws the top activity's window, its dialogs and popups, as the display does each frame:
     * ViewPager's and other scrollers' computeScroll and view Animations run only when drawn.
     * Popup windows, which Robolectric doesn't lay out, are laid out first.
     */
    private void frame() {
        if (topEntry() == null) {
            return;
        }
        List<View> roots = new ArrayList<>();
        roots.add(topEntry().activity.getWindow().getDecorView());
        for (Dialog d : dialogs()) {
            roots.add(d.getWindow().getDecorView());
        }
        for (PopupWindow p : popups()) {
            roots.add(layoutPopup(p));
        }
        for (View root : roots) {
            Object attached = ReflectionHelpers.getField(root, "mAttachInfo");
            if (attached != null) {
                // The frame's time, which ViewRootImpl sets only when it draws to a surface.
                ReflectionHelpers.setField(attached, "mDrawingTime", SystemClock.uptimeMillis());
            }
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(b));
                b.recycle();
            }
        }
    }

    /**
     * Draws further frames while the last one asked for the next (a scroll or an Animation going
     * on: its next frame is due within 20 ms), moving the app's clock to each, as Robolectric's
     * Choreographer does for animators; up to 1 s of the app's time.
     */
    private void frames() {
        for (int f = 0; f < 60; f++) {
            long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            if (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero() || next > 20) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(next, 0)));
            frame();
        }
    }

    /** Robolectric's ListPopupWindow only records show(); the runner calls the real one. */
    @ForType(ListPopupWindow.class)
    interface ListPopupWindowDirect {
        @Direct
        void show();
    }

    /**
     * Takes up the popups the app showed since the last call: a drop-down (ListPopupWindow, e.g.
     * an AutoCompleteTextView's suggestions) is shown for real, and each shown PopupWindow is kept
     * to be printed and tapped; drops those dismissed. True when a popup was shown.
     */
    private boolean trackPopups() throws Exception {
        ShadowApplication sa = shadowOf(app);
        ListPopupWindow list = sa.getLatestListPopupWindow();
        if (list != null) {
            latest("setLatestListPopupWindow", ListPopupWindow.class);
            if (!list.isShowing()) {
                Reflector.reflector(ListPopupWindowDirect.class, list).show();
            }
        }
        PopupWindow p = sa.getLatestPopupWindow();
        if (p != null) {
            latest("setLatestPopupWindow", PopupWindow.class);
            shown.remove(p);
            shown.add(p);
        }
        return list != null || p != null;
    }

    /** The popup windows showing, the last shown last. */
    private List<PopupWindow> popups() {
        shown.removeIf(w -> !w.isShowing() || w.getContentView() == null);
        return shown;
    }

    /** Clears what Robolectric records as the latest popup of TYPE, so that the next show is seen. */
    private void latest(String setter, Class<?> type) throws Exception {
        java.lang.reflect.Method m = ShadowApplication.class.getDeclaredMethod(setter, type);
        m.setAccessible(true);
        m.invoke(shadowOf(app), new Object[] {null});
    }

    /** Lays out the content of popup P (not in a window here) at its size, as its window would; returns it. */
    private View layoutPopup(PopupWindow p) {
        View c = p.getContentView();
        if (!c.isLaidOut() || c.isLayoutRequested()) {
            android.util.DisplayMetrics dm = app.getResources().getDisplayMetrics();
            c.measure(spec(p.getWidth(), dm.widthPixels), spec(p.getHeight(), dm.heightPixels));
            c.layout(0, 0, c.getMeasuredWidth(), c.getMeasuredHeight());
        }
        return c;
    }

    private static int spec(int size, int screen) {
        return size > 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(screen, size == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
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
        if (top != null && !top.resumed && away == null) {
            resume(top);
            changed = true;
        }
        // The top activity's window has the focus while no dialog shows above it (as on a device,
        // e.g. an AutoCompleteTextView shows its drop-down only in a focused window).
        Entry focus = top != null && top.resumed && dialogs().isEmpty() ? top : null;
        if (focus != focused) {
            if (focused != null && stack.contains(focused)) {
                focused.controller.windowFocusChanged(false);
            }
            if (focus != null) {
                focus.controller.windowFocusChanged(true);
            }
            focused = focus;
            changed = true;
        }
        for (Entry e : stack) {
            // Only the resumed top activity's window shows, as its views learn from
            // getWindowVisibility() (under LEGACY graphics Robolectric leaves every window GONE).
            View decor = e.activity.getWindow().getDecorView();
            Object info = ReflectionHelpers.getField(decor, "mAttachInfo");
            int shows = e == top && e.resumed ? View.VISIBLE : View.GONE;
            if (info != null && ReflectionHelpers.<Integer>getField(info, "mWindowVisibility") != shows) {
                ReflectionHelpers.setField(info, "mWindowVisibility", shows);
                decor.dispatchWindowVisibilityChanged(shows);
                changed = true;
            }
        }
        if (top != null) {
            // Robolectric's Activity.getCurrentFocus() answers only what its shadow was told.
            shadowOf(top.activity).setCurrentFocus(top.activity.getWindow().getDecorView().findFocus());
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
            if (!tapMenuItem(key, byText)) {
                throw new IllegalArgumentException("no visible view or menu item " + target);
            }
            return;
        }
        PopupWindow over = null;
        for (PopupWindow p : popups()) {
            if (p.isFocusable()) {
                over = p;
            }
            if (v.getRootView() == p.getContentView().getRootView()) {
                over = null;
                break;
            }
        }
        if (over != null) {
            // A focusable popup takes the touches outside it: the tap dismisses it, nothing more.
            out.println("(the tap outside the popup dismisses it)");
            over.dismiss();
            return;
        }
        Dialog d = topDialog();
        if (d != null && v.getRootView() == topEntry().activity.getWindow().getDecorView()) {
            // The dialog's window takes the touch outside it: a dialog that closes on a touch
            // outside is canceled, nothing more.
            long down = SystemClock.uptimeMillis();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent e = MotionEvent.obtain(down, down, action, -100, -100, 0);
                d.onTouchEvent(e);
                e.recycle();
            }
            out.println("(the tap lands outside the dialog" + (d.isShowing() ? ": nothing happens)" : ", which closes)"));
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

    /**
     * Taps the options menu item with id or title KEY of a toolbar (the action bar's too, items in
     * the overflow included) as the menu does, whatever the app's handlers return; or the action
     * bar's home/up button ("home"). False when there is no such item.
     */
    private boolean tapMenuItem(String key, boolean byText) {
        Entry top = topEntry();
        if (top == null) {
            return false;
        }
        int id = byText ? 0 : app.getResources().getIdentifier(key, "id", app.getPackageName());
        List<View> bars = new ArrayList<>();
        collect(top.activity.getWindow().getDecorView(), x -> x instanceof android.support.v7.widget.Toolbar || x instanceof android.widget.Toolbar, bars);
        for (View bar : bars) {
            Menu menu = bar instanceof android.widget.Toolbar ? ((android.widget.Toolbar) bar).getMenu() : ((android.support.v7.widget.Toolbar) bar).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (item.isVisible() && item.isEnabled() && (id != 0 && item.getItemId() == id || byText && item.getTitle() != null && key.contentEquals(item.getTitle()))) {
                    out.println("(menu item \"" + item.getTitle() + "\")");
                    menu.performIdentifierAction(item.getItemId(), 0);
                    return true;
                }
            }
        }
        if (key.equals("home")) {
            shadowOf(top.activity).clickMenuItem(android.R.id.home);
            return true;
        }
        return !byText && id != 0 && shadowOf(top.activity).clickMenuItem(id);
    }

    private void collect(View v, Predicate<View> p, List<View> found) {
        if (!visible(v)) {
            return;
        }
        if (p.test(v)) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), p, found);
            }
        }
    }

    /**
     * Scrolls the view #ID_NAME (or the first scrollable view in it) as a finger does: a slow
     * swipe over most of its height, DOWN (on to later content), UP, or, for END, swipes until it
     * can't scroll further down (at most 50).
     */
    private void scroll(String idName, String how) throws Exception {
        View v = visibleView(idName);
        int dir = how.equals("up") ? -1 : 1;
        if (!v.canScrollVertically(dir) && !(v instanceof AbsListView || v instanceof android.support.v7.widget.RecyclerView || v instanceof android.widget.ScrollView)) {
            View inner = first(v, x -> x.canScrollVertically(dir));
            v = inner != null ? inner : v;
        }
        int swipes = 0;
        do {
            drag(v, dir);
            swipes++;
        } while (how.equals("end") && swipes < 50 && v.canScrollVertically(dir));
        out.println("(" + swipes + " swipe(s); " + (v.canScrollVertically(dir) ? "can scroll further)" : "at the " + (dir > 0 ? "end)" : "top)")));
    }

    /** The first visible view #ID_NAME, or an error. */
    private View visibleView(String idName) {
        View v = find(id(idName));
        if (v == null) {
            throw new IllegalArgumentException("no visible view #" + idName);
        }
        return v;
    }

    /** One slow swipe over V up (DIR 1) or down (DIR -1) over 80% of its height. */
    private void drag(View v, int dir) throws Exception {
        float x = v.getWidth() / 2f;
        float from = v.getHeight() * (dir > 0 ? 0.9f : 0.1f);
        drag(v, x, from, x, from - dir * v.getHeight() * 0.8f);
    }

    /**
     * `swipe ID left|right`: a finger moves over #ID to the left (on to the next page of a
     * ViewPager) or to the right (back), over 80% of its width.
     */
    private void swipe(String idName, String how) throws Exception {
        View v = visibleView(idName);
        int dir = how.equals("left") ? 1 : -1;
        float y = v.getHeight() / 2f;
        float from = v.getWidth() * (dir > 0 ? 0.9f : 0.1f);
        drag(v, from, y, from - dir * v.getWidth() * 0.8f, y);
    }

    /**
     * `pull ID`: a finger pulls #ID down from its top. On a SwipeRefreshLayout the pull ends as
     * the layout ends one: its spinner shows and its OnRefreshListener is told (its own end-of-pull
     * animation doesn't run its course here).
     */
    private void pull(String idName) throws Exception {
        View v = visibleView(idName);
        if (v instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) v).setRefreshing(true);
            SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(v, "mListener");
            if (listener != null) {
                listener.onRefresh();
            }
        } else {
            drag(v, -1);
        }
    }

    /**
     * A slow drag over V (given to V, whatever lies above it) from (X0, Y0) to (X1, Y1) in its
     * coordinates: the finger moves in 10 steps, rests, and lifts, so no fling follows.
     */
    private void drag(View v, float x0, float y0, float x1, float y1) throws Exception {
        long down = SystemClock.uptimeMillis();
        touch(v, down, down, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 10; i++) {
            touch(v, down, down + i * 20, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        touch(v, down, down + 500, MotionEvent.ACTION_MOVE, x1, y1);
        touch(v, down, down + 520, MotionEvent.ACTION_UP, x1, y1);
    }

    /** Delivers a touch event to V as the main looper does: after what background work posted. */
    private void touch(View v, long down, long time, int action, float x, float y) throws Exception {
        quiet();
        gate.hold(true);
        shadowOf(Looper.getMainLooper()).idle();
        MotionEvent e = MotionEvent.obtain(down, time, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Touches RatingBar R where a finger gives it STARS (a quarter step short of the mark): the
     * bar sets its rating and tells its listener, fromUser.
     */
    private void rate(RatingBar r, float stars) throws Exception {
        float width = r.getWidth() - r.getPaddingLeft() - r.getPaddingRight();
        float x = r.getPaddingLeft() + width * (stars / r.getNumStars() - 0.25f / r.getMax());
        float y = r.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(r, down, down, MotionEvent.ACTION_DOWN, x, y);
        touch(r, down, down + 50, MotionEvent.ACTION_UP, x, y);
    }

    private void type(String idName, String value) throws Exception {
        View v = find(id(idName));
        if (v == null) {
            throw new IllegalArgumentException("no visible view #" + idName);
        }
        RatingBar stars = v instanceof RatingBar ? (RatingBar) v : (RatingBar) first(v, x -> x instanceof RatingBar);
        if (stars != null) {
            rate(stars, Float.parseFloat(unquote(value)));
            return;
        }
        EditText edit = v instanceof EditText ? (EditText) v : (EditText) first(v, x -> x instanceof EditText);
        if (edit == null) {
            throw new IllegalArgumentException("no EditText in #" + idName);
        }
        edit.requestFocus();
        if (edit.getRootView() == topEntry().activity.getWindow().getDecorView()) {
            shadowOf(topEntry().activity).setCurrentFocus(edit.findFocus());
        }
        // As typing on a keyboard does, this drops the field's error (the app may set a new one).
        edit.setError(null);
        edit.setText(unquote(value));
    }

    private void back() {
        Dialog d = topDialog();
        if (outside.stream().anyMatch(o -> PERMISSIONS.equals(o.intent.getAction()))) {
            // Back on the system's permission dialog denies.
            answer(Collections.<String>emptyList(), false);
        } else if (away != null) {
            // Back in the other app's activity ends it (one started for a result answers CANCELED).
            Entry e = away;
            outside.remove(e);
            out.println("<- leaves " + describe(e.intent));
            leave(e, Activity.RESULT_CANCELED, null);
        } else if (!popups().isEmpty()) {
            // A popup (a focusable one, or a drop-down, through its AutoCompleteTextView) takes the key.
            popups().get(popups().size() - 1).dismiss();
        } else if (d != null) {
            d.onBackPressed();
        } else if (topEntry() != null) {
            topEntry().activity.onBackPressed();
        }
    }

    /**
     * Lets MS of real time pass: the app's clock runs with it, and whenever no background thread
     * works (see busy) the main looper runs what is due and a frame is drawn. Then waits for the
     * background work still going on (up to BUSY_LIMIT) and runs what it posted.
     */
    private void waitFor(long ms) throws Exception {
        long start = System.currentTimeMillis();
        long end = start + ms;
        patience = end + BUSY_LIMIT;
        long advanced = 0;
        while (true) {
            Thread.sleep(10);
            long now = System.currentTimeMillis();
            if (busy().isEmpty()) {
                long to = Math.min(now, end) - start;
                gate.hold(true);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(to - advanced));
                advanced = to;
                frame();
                boolean changed = navigate() | trackPopups();
                gate.hold(false);
                if (now >= end && !changed && busy().isEmpty()) {
                    return;
                }
            } else if (now > patience) {
                return;
            }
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

    /**
     * `server off`: the backend can't be reached (api_base_url points at a closed port, so calls
     * are refused); `server on`: it is back, with its state.
     */
    private void server(String how) throws Exception {
        String base = gate.base();
        if (how.equals("off")) {
            try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                base = "http://127.0.0.1:" + closed.getLocalPort();
            }
        }
        AppConfig.getInstance().setProperty("api_base_url", base);
        out.println("(the backend is " + (how.equals("off") ? "unreachable" : "back at " + base) + ")");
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

    private void result(List<String> a) throws Exception {
        if (outside.isEmpty()) {
            throw new IllegalStateException("no activity outside the app waits for a result");
        }
        Entry e = null;
        for (Entry o : outside) {
            e = PERMISSIONS.equals(o.intent.getAction()) ? e : o;
        }
        if (e == null) {
            throw new IllegalStateException("only a permission request waits: `grant` or `deny`");
        }
        outside.remove(e);
        String c = a.isEmpty() ? "OK" : a.get(0);
        int code = c.equals("OK") ? Activity.RESULT_OK : c.equals("CANCELED") ? Activity.RESULT_CANCELED : Integer.parseInt(c);
        List<String> rest = new ArrayList<>(a.size() > 1 ? a.subList(1, a.size()) : Collections.<String>emptyList());
        boolean photo = rest.remove("photo");
        Intent data = extras(new Intent(), rest);
        if (data.hasExtra("data")) {
            data.setData(Uri.parse(data.getStringExtra("data")));
        }
        if (photo) {
            // As a camera app does: a thumbnail as "data", and the picture written to EXTRA_OUTPUT if given.
            Bitmap picture = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xff6d8fb3);
            data.putExtra("data", picture);
            Uri output = e.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null) {
                try (OutputStream os = app.getContentResolver().openOutputStream(output)) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, os);
                }
                out.println("(the picture is written to " + output + ")");
            }
        }
        leave(e, code, data);
    }

    /**
     * Ends the outside activity E with CODE and DATA, as Android does: if it was in front, the
     * app's top activity restarts, gets the result (if E was started for one), and resumes.
     */
    private void leave(Entry e, int code, Intent data) {
        Entry top = topEntry();
        boolean back = e == away && top != null && !top.resumed;
        if (e == away) {
            away = null;
        }
        if (back) {
            top.controller.restart();
        }
        if (e.requestCode >= 0 && e.from != null && !e.from.isDestroyed()) {
            shadowOf(e.from).receiveResult(e.intent, code, data);
        }
        if (back) {
            top.controller.resume();
            top.resumed = true;
        }
    }

    /**
     * Answers the pending permission request as the system's dialog does, GRANT: after granting
     * the PERMISSIONS listed (android.permission.X may be written X; none: all that the request
     * asks for), it returns each asked permission with its state. `deny` answers without granting.
     * With no request pending, `grant PERMISSION...` grants them (as in the app's settings).
     */
    private void answer(List<String> a, boolean grant) {
        String[] perms = new String[a.size()];
        for (int i = 0; i < perms.length; i++) {
            perms[i] = a.get(i).contains(".") ? a.get(i) : "android.permission." + a.get(i);
        }
        Entry e = null;
        for (Entry o : outside) {
            e = PERMISSIONS.equals(o.intent.getAction()) ? o : e;
        }
        if (e == null) {
            if (!grant || perms.length == 0) {
                throw new IllegalStateException("no permission request waits for an answer");
            }
            shadowOf(app).grantPermissions(perms);
            return;
        }
        outside.remove(e);
        String[] asked = e.intent.getStringArrayExtra(PERMISSION_NAMES);
        if (e.from.isDestroyed()) {
            return;
        }
        if (grant) {
            shadowOf(app).grantPermissions(perms.length > 0 ? perms : asked);
        }
        int[] results = new int[asked.length];
        StringBuilder said = new StringBuilder();
        for (int k = 0; k < results.length; k++) {
            results[k] = app.checkSelfPermission(asked[k]);
            said.append(k == 0 ? "" : ", ").append(asked[k].replace("android.permission.", ""))
                    .append(results[k] == PackageManager.PERMISSION_GRANTED ? " granted" : " denied");
        }
        out.println("-> " + e.from.getClass().getSimpleName() + " gets the answer: " + said);
        shadowOf(e.from).receiveResult(e.intent, Activity.RESULT_OK, new Intent(PERMISSIONS).putExtra(PERMISSION_NAMES, asked).putExtra(PERMISSION_RESULTS, results));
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
        away = null;
        for (PopupWindow p : popups()) {
            p.dismiss();
        }
        shown.clear();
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
                quiet();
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
                InputStream body = code >= 400 ? c.getErrorStream() : c.getInputStream();
                String html = body == null ? "" : read(body);
                gate.hold(true);
                if (code / 100 == 3 && location != null) {
                    String target = new URL(new URL(url), location).toString();
                    out.println("  page " + code + " " + url + " -> " + target);
                    if (client.shouldOverrideUrlLoading(view, request(target))) {
                        out.println("  (the app handles " + target + " itself)");
                        break;
                    }
                    url = target;
                    post = code == 307 || code == 308 ? post : null;
                    // The WebView commits the redirected navigation: the target page starts.
                    client.onPageStarted(view, url, null);
                    continue;
                }
                show(view, client, url, code, html);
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
        for (PopupWindow p : popups()) {
            out.println("[popup" + (p.isFocusable() ? "" : ", not focusable") + "]");
            dump(layoutPopup(p), 1);
        }
    }

    private void dump(View v, int depth) {
        if (!visible(v)) {
            return;
        }
        String name = idName(v);
        String line = describe(v);
        boolean shown = !(v instanceof ViewGroup) || v instanceof WebView || line.contains("\"") || (name != null && !isAndroidId(v));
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
        if (v instanceof RatingBar) {
            sb.append(" rating=").append(((RatingBar) v).getRating());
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
        if (!(v instanceof TextView || v instanceof ViewGroup || v.getClass().getName().startsWith("android."))) {
            String drawn = drawnText(v);
            if (!drawn.isEmpty()) {
                sb.append(" drawn \"").append(oneLine(drawn)).append('"');
            }
        }
        if (v instanceof WebView) {
            WebViewLoads loads = Shadow.extract(v);
            sb.append(" url=\"").append(((WebView) v).getUrl()).append('"');
            if (loads.title != null) {
                sb.append(" title=\"").append(oneLine(loads.title)).append('"');
            }
            if (loads.pending != null) {
                sb.append(" (asked to load ").append(loads.pending).append(loads.postData != null ? ", POST" : "").append(": `load`)");
            }
        }
        if (v instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) v).isRefreshing()) {
            sb.append(" (refreshing)");
        }
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            sb.append(" page ").append(((ViewPager) v).getCurrentItem() + 1).append('/').append(((ViewPager) v).getAdapter().getCount());
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            int res = shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
            if (res > 0) {
                sb.append(" src=").append(v.getResources().getResourceEntryName(res));
            }
        }
        if (!v.isEnabled()) {
            sb.append(" (disabled)");
        }
        return sb.toString();
    }

    /** The text a custom view draws itself (its drawText calls, in order, blank-separated), or "". */
    private static String drawnText(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getWidth() <= 0 || v.getHeight() <= 0) {
            return "";
        }
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                sb.append(sb.length() == 0 ? "" : " ").append(text);
            }

            @Override
            public void drawText(String text, int start, int end, float x, float y, Paint paint) {
                drawText(text.substring(start, end), x, y, paint);
            }

            @Override
            public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
                drawText(new String(text, index, count), x, y, paint);
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                drawText(text.subSequence(start, end).toString(), x, y, paint);
            }
        });
        b.recycle();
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

    /** The first visible view matching, in the topmost popup or dialog first, then the top activity. */
    private View find(Predicate<View> p) {
        for (int i = popups().size() - 1; i >= 0; i--) {
            View v = first(layoutPopup(popups().get(i)), p);
            if (v != null) {
                return v;
            }
        }
        List<Dialog> d = dialogs();
        for (int i = d.size() - 1; i >= 0; i--) {
            View v = first(d.get(i).getWindow().getDecorView(), p);
            if (v != null) {
                return v;
            }
        }
        return topEntry() == null ? null : first(topEntry().activity.getWindow().getDecorView(), p);
    }

    /** The first visible view matching in V's tree; under an open drawer only the drawer counts. */
    private View first(View v, Predicate<View> p) {
        if (!visible(v)) {
            return null;
        }
        if (p.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            View open = null;
            for (int i = 0; i < g.getChildCount() && g instanceof DrawerLayout; i++) {
                View c = g.getChildAt(i);
                if (((DrawerLayout.LayoutParams) c.getLayoutParams()).gravity != Gravity.NO_GRAVITY && ((DrawerLayout) g).isDrawerOpen(c)) {
                    open = c;
                }
            }
            if (open != null) {
                return first(open, p);
            }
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

    /** Puts KEY=VALUE extras: Strings, or typed as KEY:bool=true, KEY:int=5, KEY:long=5. */
    private Intent extras(Intent intent, List<String> keyValues) {
        for (String kv : keyValues) {
            int eq = kv.indexOf('=');
            String key = kv.substring(0, eq);
            String value = unquote(kv.substring(eq + 1));
            if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":long")) {
                intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            } else {
                intent.putExtra(key, value);
            }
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
        if (intent.getType() != null) {
            sb.append("type=").append(intent.getType()).append(' ');
        }
        if (intent.getFlags() != 0) {
            sb.append("flags=0x").append(Integer.toHexString(intent.getFlags())).append(' ');
        }
        if (intent.getExtras() != null) {
            for (String k : new java.util.TreeSet<>(intent.getExtras().keySet())) {
                Object value = intent.getExtras().get(k);
                String shown = value instanceof Intent ? describe((Intent) value) : value instanceof Object[] ? java.util.Arrays.toString((Object[]) value) : String.valueOf(value);
                sb.append(k).append('=').append(value instanceof Intent ? shown : oneLine(shown)).append(' ');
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

    /**
     * The device's media store (authority "media") as far as the app uses it: an image inserted
     * gets a row and a file under the public Pictures directory (its _data), written and read
     * through openOutputStream / openInputStream; its row can be queried, updated and deleted.
     */
    public static class MediaStoreProvider extends ContentProvider {
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            ContentValues row = new ContentValues(values);
            long id = rows.size() + 1;
            File file = new File(dir, id + "-" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) + ".jpg");
            row.put(MediaStore.MediaColumns._ID, id);
            row.put(MediaStore.MediaColumns.DATA, file.getPath());
            rows.add(row);
            Uri item = ContentUris.withAppendedId(uri, id);
            // The file's content goes through Robolectric's resolver streams (its file descriptors
            // need java.io opened to it).
            org.robolectric.shadows.ShadowContentResolver resolver = shadowOf(getContext().getContentResolver());
            resolver.registerOutputStreamSupplier(item, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            resolver.registerInputStreamSupplier(item, () -> {
                try {
                    return new java.io.FileInputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            return item;
        }

        private ContentValues row(Uri uri) {
            String last = uri.getLastPathSegment();
            int id = last != null && last.matches("\\d{1,9}") ? Integer.parseInt(last) : 0;
            return id >= 1 && id <= rows.size() ? rows.get(id - 1) : null;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            ContentValues row = row(uri);
            String[] columns = projection != null ? projection : row != null ? row.keySet().toArray(new String[0]) : new String[] {MediaStore.MediaColumns._ID};
            MatrixCursor cursor = new MatrixCursor(columns);
            if (row != null) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    values[i] = row.get(columns[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            ContentValues row = row(uri);
            if (row == null) {
                return 0;
            }
            row.putAll(values);
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            ContentValues row = row(uri);
            if (row == null) {
                return 0;
            }
            new File(row.getAsString(MediaStore.MediaColumns.DATA)).delete();
            rows.set(Integer.parseInt(uri.getLastPathSegment()) - 1, null);
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            ContentValues row = row(uri);
            return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        }
    }

    /**
     * Between the app and the stub server (api_base_url points here): passes the bytes both ways
     * but holds the server's answers while the app's main thread works (hold(true), at most 5 s a
     * time), as a phone's network is slower than its frames: an answer never lands in the middle
     * of the main thread's work, and a screen's first frame comes before the answers it asked for.
     */
    static final class Gate implements Runnable {
        private final ServerSocket socket;
        private final int target;
        private boolean held;

        Gate(int target) throws IOException {
            this.target = target;
            socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            Thread t = new Thread(this, "runner-gate");
            t.setDaemon(true);
            t.start();
        }

        String base() {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }

        synchronized void hold(boolean h) {
            held = h;
            notifyAll();
        }

        private synchronized void pass() throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            while (held && System.currentTimeMillis() < end) {
                wait(Math.max(1, end - System.currentTimeMillis()));
            }
        }

        public void run() {
            while (!socket.isClosed()) {
                try {
                    Socket app = socket.accept();
                    Socket server = new Socket(InetAddress.getByName("127.0.0.1"), target);
                    pipe(app, server, false);
                    pipe(server, app, true);
                } catch (IOException e) {
                    // closed
                }
            }
        }

        private void pipe(Socket from, Socket to, boolean answers) {
            Thread t = new Thread(() -> {
                byte[] buffer = new byte[16384];
                try {
                    InputStream in = from.getInputStream();
                    OutputStream os = to.getOutputStream();
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        if (answers) {
                            pass();
                        }
                        os.write(buffer, 0, n);
                        os.flush();
                    }
                } catch (IOException | InterruptedException e) {
                    // the other side went
                } finally {
                    try {
                        from.close();
                        to.close();
                    } catch (IOException e) {
                        // already closed
                    }
                }
            }, "runner-gate-pipe");
            t.setDaemon(true);
            t.start();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
