package com.dalsaria.launcher.ui.main;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.Window;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.injection.BllComponent;
import com.dalsaria.launcher.bll.interactor.impl.core.ShortcutRepositoryImpl;
import com.dalsaria.launcher.control.view.FitGeneralItemView;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.ui.main.viewer.SecondScreenViewer;
import com.dalsaria.launcher.ui.set.file.core.UploadConfig;
import com.dalsaria.launcher.widget.viewpage.ViewPager;
import com.renlevel.tvlauncher.Await;
import com.renlevel.tvlauncher.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher on a TV as its users have it, for the tests and the start runner: installed apps,
 * the launcher intent, the remote's keys, and the host's part that Robolectric leaves out (started
 * screens and services of the app are created and run; the front window has the focus). Whatever
 * it started is destroyed after the test.
 */
public class HomeScreen extends ExternalResource {
    /** The home screen once started, and its pages. */
    public MainActivity activity;
    public ViewPager pager;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private final List<String> events = new ArrayList<>();
    private int toasts;
    private View focusedWindow;

    @Override
    protected void after() {
        finish();
    }

    /** The package's launcher intent, followed to the home screen with its three pages filled. */
    public MainActivity start() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Await.until("the home screen", () -> {
            settle();
            return front() instanceof MainActivity;
        });
        activity = (MainActivity) front();
        pager = activity.findViewById(R.id.activity_main_view_pager);
        Await.until("the three pages", () -> pager.getChildCount() == 3
                && pager.findViewById(R.id.layout_first_screen_zero_shortcut_view) != null);
        idle(500);
        settle();
        return activity;
    }

    /** A screen of the app opened in front, as when the app starts it. */
    public <T extends Activity> T start(Class<T> screen) {
        open(new Intent(RuntimeEnvironment.getApplication(), screen));
        return screen.cast(front());
    }

    /** Ends every screen and service that was started, the front one first. */
    public void finish() {
        while (!screens.isEmpty()) {
            end(screens.size() - 1);
        }
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        services.clear();
    }

    /** Destroys a screen: the front one is paused and stopped first, the ones under it are already. */
    private void end(int index) {
        ActivityController<? extends Activity> screen = screens.remove(index);
        if (index == screens.size()) {
            screen.pause().stop();
        }
        screen.destroy();
    }

    public Activity front() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
    }

    /** Starts a screen of the app in front, answers a permission request as a user who allows it, or prints an intent for another app. */
    private void open(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            shadowOf(app).grantPermissions(names);
            shadowOf(front()).receiveResult(intent, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
            return;
        }
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        if (resolved == null || !app.getPackageName().equals(resolved.activityInfo.packageName)) {
            events.add("intent for another app: " + intent + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
            return;
        }
        String name = resolved.activityInfo.name;
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i).get().getClass().getName().equals(name)
                    && resolved.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                if (i == screens.size() - 1) {
                    screens.get(i).pause().newIntent(intent).resume();
                    return;
                }
                while (screens.size() > i + 1) {
                    end(screens.size() - 1);
                }
                screens.get(i).newIntent(intent).restart().resume();
                return;
            }
        }
        if (!screens.isEmpty()) {
            screens.get(screens.size() - 1).pause().stop();
        }
        screens.add(Robolectric.buildActivity(load(name, Activity.class), intent.setComponent(new ComponentName(app, name))).setup());
    }

    /**
     * Does what the system does after the app's work: started screens are created and resumed in
     * front, a finished one gives way to the one under it, started services are created and get
     * their start command, stopped ones end.
     */
    public void settle() {
        ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());
        boolean changed = true;
        for (int round = 0; changed && round < 50; round++) {
            ShadowLooper.idleMainLooper();
            changed = false;
            for (Intent intent; (intent = system.getNextStartedService()) != null; changed = true) {
                ServiceController<? extends Service> service = services.get(intent.getComponent().getClassName());
                if (service == null) {
                    service = Robolectric.buildService(load(intent.getComponent().getClassName(), Service.class), intent).create();
                    services.put(intent.getComponent().getClassName(), service);
                }
                service.withIntent(intent).startCommand(0, round + 1);
            }
            for (Intent intent; (intent = system.getNextStoppedService()) != null; changed = true) {
                ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
                if (service != null) {
                    service.destroy();
                }
            }
            for (String name : new ArrayList<>(services.keySet())) {
                if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                    services.remove(name).destroy();
                    changed = true;
                }
            }
            for (Intent intent; (intent = system.getNextStartedActivity()) != null; changed = true) {
                open(intent);
            }
            for (int i = screens.size() - 1; i >= 0; i--) {
                if (screens.get(i).get().isFinishing()) {
                    boolean wasFront = i == screens.size() - 1;
                    end(i);
                    if (wasFront && !screens.isEmpty()) {
                        screens.get(screens.size() - 1).restart().resume();
                    }
                    changed = true;
                }
            }
        }
        if (front() != null) {
            frames();
        }
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            events.add("toast: " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
        }
    }

    /** A class of the app that the system creates by name. */
    private static <T> Class<? extends T> load(String name, Class<T> type) {
        try {
            return Class.forName(name).asSubclass(type);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The window in front: the newest dialog showing over the front screen (a screen's dialogs stand
     * over its own window, even one shown before the screen's window was added), else the screen's.
     */
    public View frontWindow() {
        Activity front = front();
        List<ViewRootImpl> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mRoots");
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).getView();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.getWindow().getDecorView() == view && owner(dialog.getContext()) == front) {
                    return view;
                }
            }
        }
        return front.getWindow().getDecorView();
    }

    private static Activity owner(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * A key of the remote: each of its events goes to the view root of the window in front at that
     * moment, with window focus, as the device does (a window that closed on the key's down gets no up).
     */
    public void key(int keyCode) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            View window = frontWindow();
            if (window.getViewRootImpl() != null) {
                if (window != focusedWindow) {
                    if (focusedWindow != null && focusedWindow.getViewRootImpl() != null) {
                        ((ShadowViewRootImpl) Shadow.extract(focusedWindow.getViewRootImpl())).callWindowFocusChanged(false);
                    }
                    ((ShadowViewRootImpl) Shadow.extract(window.getViewRootImpl())).callWindowFocusChanged(true);
                    focusedWindow = window;
                }
                ReflectionHelpers.callInstanceMethod(window.getViewRootImpl(), "dispatchInputEvent",
                        ClassParameter.from(InputEvent.class, new KeyEvent(now, now, action, keyCode, 0)));
            }
            ShadowLooper.idleMainLooper();
        }
        afterStep();
    }

    /** The second between two presses on the remote, on the app's clock and in real time for its background threads. */
    private void afterStep() {
        try {
            waitFor(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * What the device's next frames do: the scrolls that run on drawing (a pager's, a scroll view's)
     * move on to where they end.
     */
    private void frames() {
        for (int frame = 0; frame < 3; frame++) {
            computeScroll(front().getWindow().getDecorView());
            computeScroll(frontWindow());
            idle(16);
        }
    }

    private static void computeScroll(View view) {
        view.computeScroll();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            computeScroll(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Types into the focused field and ends with the keyboard's Done. */
    public void type(String word) {
        TextView field = (TextView) frontWindow().findFocus();
        field.append(word);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        afterStep();
    }

    /**
     * Lets the app's clock run on. Its first seconds pass in real time too, so that the app's
     * background work (database, server) ends within the wait; the rest gives the threads 20 ms a second.
     */
    public void waitFor(long ms) throws InterruptedException {
        for (long done = 0; done < ms; ) {
            long step = Math.min(ms - done, done < 3000 ? 100 : 1000);
            Thread.sleep(done < 3000 ? step : 20);
            idle(step);
            settle();
            done += step;
        }
    }

    /** The front screen as text: screen and dialog, focus, visible texts, and what the last step caused. */
    public String describe() {
        View window = frontWindow();
        StringBuilder out = new StringBuilder("screen: ").append(front().getClass().getSimpleName());
        if (window != front().getWindow().getDecorView()) {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.getWindow().getDecorView() == window) {
                    out.append("  dialog: ").append(dialog.getClass().getSimpleName());
                }
            }
        }
        View focus = window.findFocus();
        out.append("\nfocus: ").append(focus == null ? "none" : focus.getClass().getSimpleName()
                + (focus.getId() > 0 ? " " + focus.getResources().getResourceEntryName(focus.getId()) : "")
                + " " + visibleTexts(focus));
        if (window != front().getWindow().getDecorView()) {
            out.append("\ntexts under the dialog: ").append(visibleTexts(front().getWindow().getDecorView()));
        }
        out.append("\ntexts: ").append(visibleTexts(window));
        for (String event : events) {
            out.append('\n').append(event);
        }
        events.clear();
        return out.toString();
    }

    private static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView view : find(root, TextView.class)) {
            if (view.getText().length() > 0 && onScreen(view)) {
                out.add(view.getText().toString());
            }
        }
        return out;
    }

    /** Whether some of the view lies within its window, after its parents' scrolling and translation. */
    private static boolean onScreen(View view) {
        float x = 0;
        float y = 0;
        View v = view;
        for (; v.getParent() instanceof View; v = (View) v.getParent()) {
            x += v.getLeft() + v.getTranslationX() - ((View) v.getParent()).getScrollX();
            y += v.getTop() + v.getTranslationY() - ((View) v.getParent()).getScrollY();
        }
        return x < v.getWidth() && x + view.getWidth() > 0 && y < v.getHeight() && y + view.getHeight() > 0;
    }

    /** A 1920x1080 picture of the front screen, its dialog drawn over it where it stands. */
    public File screenshot(File file) throws Exception {
        View screen = front().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        screen.draw(canvas);
        View window = frontWindow();
        if (window != screen) {
            canvas.drawColor(0x99000000);
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Up or Down on the remote until the page shows. */
    public void toPage(int page) {
        for (int i = 0; i < 10 && activity.getCurrentPageIndex() != page; i++) {
            press(activity.getWindow(), page < activity.getCurrentPageIndex() ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_DOWN);
        }
    }

    public static BllComponent app() {
        return ZMApplication.instance.getApplicationComponent();
    }

    public static void skipWelcome() {
        app().provideKeyValueStore().putString("Novice_introduction", "is_ok");
    }

    /** Installs a package whose activity pkg.Main is a launcher entry. */
    public static void install(String pkg, String label) {
        install(pkg, label, 0);
    }

    public static void install(String pkg, int versionCode) {
        install(pkg, null, versionCode);
    }

    private static void install(String pkg, String label, int versionCode) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** A first-page slot kept in the database (the repository's saveShortcut stores it), holding an app or a folder. */
    public static void keepSlot(int index, String pkg, String alias, Integer folderId) {
        Shortcut shortcut = new Shortcut();
        shortcut.setIndex(index);
        shortcut.setPackageName(pkg);
        shortcut.setAppAlias(alias);
        shortcut.setFolderId(folderId);
        new ShortcutRepositoryImpl().saveShortcut(shortcut);
    }

    /** The device's own desktop, the home app the system opens while the launcher is not the default. */
    public static void installSystemDesktop() {
        ResolveInfo desktop = new ResolveInfo();
        desktop.activityInfo = new ActivityInfo();
        desktop.activityInfo.packageName = "com.example.desktop";
        desktop.activityInfo.name = "com.example.desktop.Home";
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(home, desktop);
    }

    public static void uninstall(String pkg) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.clearIntentFilterForActivity(main);
        pm.removeActivity(main);
        pm.removePackage(pkg);
    }

    /** The device's storage volumes: the primary one, and a USB disk while one is plugged in. */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class Storage extends ShadowContextImpl {
        public static File disk;

        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            File primary = getExternalFilesDir(type);
            return disk == null ? new File[]{primary} : new File[]{primary, new File(disk, "Android/data/files")};
        }
    }

    /** A USB disk plugged in: its folder becomes a storage volume (with the Storage shadow), and the system tells the apps. */
    public static void mount() {
        Storage.disk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "usb");
        Storage.disk.mkdirs();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(Storage.disk)));
    }

    /** The USB disk pulled out. */
    public static void unmount() {
        File disk = Storage.disk;
        Storage.disk = null;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.fromFile(disk)));
    }

    /** A package installed or removed while the launcher runs, and the system's broadcast of it. */
    public static void installed(String pkg, String label) {
        install(pkg, label);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
    }

    public static void removed(String pkg) {
        uninstall(pkg);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
    }

    /** What the Wi-Fi radio finds nearby, location being on: each network secured with WPA2 unless named "NAME:open". */
    public static void nearbyNetworks(String... networks) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        List<ScanResult> results = new ArrayList<>();
        for (int i = 0; i < networks.length; i++) {
            String name = networks[i].replaceFirst(":open$", "");
            results.add(ShadowScanResult.newInstance(name, String.format("02:00:00:00:00:%02x", i + 1),
                    networks[i].endsWith(":open") ? "[ESS]" : "[WPA2-PSK-CCMP][ESS]", -40 - 10 * i, 2412));
        }
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(results);
    }

    /** A file sent from a phone's browser through the app's file-transfer page (its upload form); the answer's status is printed. */
    public void send(File file) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + UploadConfig.PORT + "/upload").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=LauncherFormBoundary");
        String type = URLConnection.guessContentTypeFromName(file.getName());
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("--LauncherFormBoundary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
                    + "\"\r\nContent-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes("UTF-8"));
            Files.copy(file.toPath(), out);
            out.write("\r\n--LauncherFormBoundary--\r\n".getBytes("UTF-8"));
        }
        events.add("sent " + file.getName() + ": " + connection.getResponseCode());
        connection.disconnect();
        afterStep();
    }

    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper, its clock too, until the condition holds (20 s: a loaded machine is slow). */
    public static void until(String what, Callable<Boolean> condition) throws Exception {
        Callable<Boolean> step = () -> {
            idle(50);
            return condition.call();
        };
        try {
            Await.until(what, step);
        } catch (AssertionError slow) {
            Await.until(what, step);
        }
    }

    /** The next screen the app asked for, waited for. */
    public static Intent nextStarted() throws Exception {
        Intent[] intent = new Intent[1];
        until("a started screen", () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** The newest dialog of that class on screen, waited for. */
    public static <T extends Dialog> T dialog(Class<T> type) throws Exception {
        until(type.getSimpleName(), () -> showing(type) != null);
        return showing(type);
    }

    public static <T extends Dialog> T showing(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return type.cast(shown.get(i));
            }
        }
        return null;
    }

    /** A key pressed on the window: its focused view, then the window's screen or dialog. */
    public static void press(Window window, int keyCode) {
        window.getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        window.getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle(10);
    }

    /** A key on the home screen, and the time its page scroll takes. */
    public void press(int keyCode) {
        press(activity.getWindow(), keyCode);
        idle(400);
    }

    /** Focuses the view and presses the key on its dialog, as the remote does. */
    public static void press(Dialog dialog, int viewId, int keyCode) {
        press(dialog, dialog.findViewById(viewId), keyCode);
    }

    public static void press(Dialog dialog, View view, int keyCode) {
        view.setFocusable(true);
        view.requestFocus();
        press(dialog.getWindow(), keyCode);
    }

    public View focus() {
        return activity.getWindow().getDecorView().findFocus();
    }

    /** OK on the list row showing this label, once it is there. */
    public static void pressRow(Dialog dialog, String label) throws Exception {
        until("the row " + label, () -> text(dialog.getWindow().getDecorView(), label) != null);
        View row = text(dialog.getWindow().getDecorView(), label);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        press(dialog, row, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** A key on the tile of a dialog's app grid, once it is there. */
    public static void pressTile(Dialog dialog, String type, String packageName, int keyCode) throws Exception {
        until("the " + type + " tile", () -> tile(dialog.getWindow().getDecorView(), type, packageName) != null);
        press(dialog, tile(dialog.getWindow().getDecorView(), type, packageName), keyCode);
    }

    /** A key on a tile of the all-apps page, once it is there. */
    public void pressTile(String type, String packageName, int keyCode) throws Exception {
        until("the " + type + " tile", () -> tile(type, packageName) != null);
        tile(type, packageName).requestFocus();
        press(keyCode);
    }

    /** The shown views of a type under root, in layout order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root) && root.isShown()) {
            out.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView view : find(root, TextView.class)) {
            out.add(view.getText().toString());
        }
        return out;
    }

    public static TextView text(View root, String text) {
        for (TextView view : find(root, TextView.class)) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    /** The tiles under root that show an item, in layout order. */
    public static List<FitGeneralItemView> tiles(View root) {
        List<FitGeneralItemView> out = find(root, FitGeneralItemView.class);
        out.removeIf(view -> view.getGeneralItem() == null || !view.isAttachedToWindow());
        return out;
    }

    /** The tiles of the all-apps page. */
    public static List<FitGeneralItemView> tiles(Activity activity) {
        return tiles(activity.findViewById(R.id.layout_second_screen_recycler_view));
    }

    public List<FitGeneralItemView> tiles() {
        return tiles(activity);
    }

    public static FitGeneralItemView tile(Activity activity, String typeOrPackage) {
        for (FitGeneralItemView view : tiles(activity)) {
            if (typeOrPackage.equals(view.getGeneralItem().getType())
                    || typeOrPackage.equals(view.getGeneralItem().getPackageName())) {
                return view;
            }
        }
        return null;
    }

    public static FitGeneralItemView tile(View root, String type, String packageName) {
        for (FitGeneralItemView tile : tiles(root)) {
            if (type.equals(tile.getGeneralItem().getType())
                    && (packageName == null || packageName.equals(tile.getGeneralItem().getPackageName()))) {
                return tile;
            }
        }
        return null;
    }

    public FitGeneralItemView tile(String type, String packageName) {
        return tile(find(activity.getWindow().getDecorView(), SecondScreenViewer.class).get(0), type, packageName);
    }
}
