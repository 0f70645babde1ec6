/*
 * Runs the launcher's home screen: a vertical three-page pager over a wallpaper view, with a mask
 * view whose alpha fades between 0 and 1. onCreate binds views, injects the presenter, sets up the
 * pager and receivers and opens a splash ad. Only the ad's finishAd callback registers the
 * event-bus subscriptions and posts initDataRunnable, which enables the pager's screens, loads app
 * and recommended data and moves focus. The current page and isMaskShown decide the mask alpha and
 * which of pager, wallpaper and mask is drawn on top. Several paths read them: the wallpaper
 * view's suppliers, the page listener, and showMask/hideMask, which the dialog-animator events
 * call.
 */
package com.dalsaria.launcher.ui.main;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalsaria.ZMApplication;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.ui.IAdContainer;
import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.launcher.bll.interactor.config.SystemSettings;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.rxevents.AddAppToFolderEvent;
import com.dalsaria.launcher.bll.rxevents.AppListItemClickEvent;
import com.dalsaria.launcher.bll.rxevents.AppListItemMenuEvent;
import com.dalsaria.launcher.bll.rxevents.AutoClearEvent;
import com.dalsaria.launcher.bll.rxevents.CheckThirdScreenDataEvent;
import com.dalsaria.launcher.bll.rxevents.DeleteSureEvent;
import com.dalsaria.launcher.bll.rxevents.GoBackSecondEvent;
import com.dalsaria.launcher.bll.rxevents.HomeAppForegroundEvent;
import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.bll.rxevents.PasswordEvent;
import com.dalsaria.launcher.bll.rxevents.PasswordOpenEvent;
import com.dalsaria.launcher.bll.rxevents.ReNameAppEvent;
import com.dalsaria.launcher.bll.rxevents.RecommendAppEvent;
import com.dalsaria.launcher.bll.rxevents.ShowDialogEvent;
import com.dalsaria.launcher.control.view.FitView;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.impl.AppDataLoader;
import com.dalsaria.launcher.impl.AppLauncher;
import com.dalsaria.launcher.impl.LauncherUtils;
import com.dalsaria.launcher.receiver.AutoClearNotifier;
import com.dalsaria.launcher.receiver.BatteryReceiver;
import com.dalsaria.launcher.receiver.NetworkReceiver;
import com.dalsaria.launcher.receiver.PackageReceiver;
import com.dalsaria.launcher.receiver.UsbReceiver;
import com.dalsaria.launcher.service.HomeKeyEventCatchService;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.main.dialog.FirstWelcomeDialog;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.DeleteSureDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.AddAppToFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.RenameAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.ShowFolderAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialog;
import com.dalsaria.launcher.ui.main.viewer.AutoWallpaperImageView;
import com.dalsaria.launcher.ui.necessary.event.OperationAppEvent;
import com.dalsaria.launcher.ui.screensaver.ScreensaverService;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.launcher.ui.set.wifi.WifiHelper;
import com.dalsaria.launcher.widget.viewpage.ViewPager;
import com.dalsaria.library.rx.RxHelper;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.bus.RxSubscription;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.ActivityUtils;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.ServiceUtils;
import com.dalsaria.library.utils.UiHandler;
import com.dalsaria.msg.push.manager.DBPushManager;
import com.dalsaria.xfunc.func.Callback;
import com.dalsaria.xfunc.func.XFunc0;
import com.dalsaria.xlog.XLog;
import com.renlevel.tvlauncher.AppConfig;
import com.renlevel.tvlauncher.R;
import com.renlevel.tvlauncher.ad.AdDisplayListener;
import com.renlevel.tvlauncher.util.DeviceUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class MainActivity extends BaseActivity implements MainContract.MainViewerApi {
    public static final String TAG = MainActivity.class.getName();
    /**
     * Static, so every instance of this activity shares it and its queue; onDestroy removes only
     * focusRunnable and initDataRunnable from it.
     */
    private static UiHandler handler = new UiHandler();
    /**
     * Static pool of three threads shared by every instance. It runs display-metric setup, device
     * info, startup services, app loading and recommended data, so these tasks may overlap and
     * finish in any order.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(3);
    @Inject
    MainContract.MainPresenterApi presenter;
    @BindView(R.id.activity_main_background_iv)
    AutoWallpaperImageView mBackgroundIv;
    @BindView(R.id.activity_main_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.activity_mask_iv)
    FitView maskBackgroundIv;
    /**
     * These subscription fields are assigned in registerEvents, which runs from the splash ad's
     * finishAd, and each is released in unregisterEvents.
     */
    RxSubscription<AppListItemMenuEvent> appListItemMenuEventSubscriber;
    RxSubscription<AppListItemClickEvent> appListItemClickEventSubscriber;
    RxSubscription<AddAppToFolderEvent> addAppToFolderEventSubscriber;
    RxSubscription<DeleteSureEvent> deleteSureEventSubscriber;
    RxSubscription<OnDialogAnimatorEvent> onDialogAnimatorEventSubscriber;
    RxSubscription<ReNameAppEvent> reNameAppEventSubscriber;
    RxSubscription<PasswordEvent> passwordEventSubscriber;
    RxSubscription<PasswordOpenEvent> passwordOpenEventSubscriber;
    RxSubscription<OperationAppEvent> operationAppEventSubscriber;
    RxSubscription<RecommendAppEvent> recommendAppEventSubscriber;
    RxSubscription<AutoClearEvent> autoClearEventSubscriber;
    RxSubscription<ShowDialogEvent> showDialogEventSubscriber;
    /**
     * Back-key state for page 2: the first press sets it and shows a toast, the second clears it,
     * posts GoBackSecondEvent and moves to page 1.
     */
    private boolean backPressedOnce;
    /**
     * -1 means no page has been selected yet, so the first onPageSelected call skips the
     * direction-based focus step.
     */
    private int lastPageIndex = -1;
    /**
     * volatile so a write here is visible to any thread that later reads it, including the
     * wallpaper suppliers.
     */
    private volatile boolean isMaskShown;
    /**
     * Counts focusRunnable's retries; once it reaches 5 the runnable stops retrying and focuses
     * the weather view instead.
     */
    final int[] focusRetryCount = new int[]{0};
    /**
     * Posted once from finishAd. The adapter is built with its screen viewers disabled in
     * initViewPager, so they are enabled here and notifyDataSetChanged makes the pager rebuild its
     * pages before apps load and focus is set.
     */
    private Runnable initDataRunnable = new Runnable() {
        @Override
        public void run() {
            showWelcomeDialog();
            // Only logs each push message's content; nothing else is done with it.
            DBPushManager.get().setOnPushMessageListener(content -> Log.i("xqy", "推送成功信息------------------" + content));
            ((MainPagerAdapter) mViewPager.getAdapter()).setScreenViewersEnabled(true);
            ((MainPagerAdapter) mViewPager.getAdapter())
                    .notifyDataSetChanged();
            // Runs on the executor; the welcome dialog above is shown first on the main thread.
            loadAppData();
            // Focus is attempted 300 ms later, after the notifyDataSetChanged above has had a
            // chance to rebuild the pages.
            scheduleFocus();
            loadRecommendData();
        }
    };
    /**
     * Tries to focus the first screen's zero shortcut. When the view is missing nothing happens
     * and no retry is posted. Trace from scheduleFocus: attempts at 300, 500, 700, 900 and 1100 ms
     * each fail, send KEYCODE_SLASH, repost after 200 ms and raise the count to 1, 2, 3, 4 and 5.
     * The attempt at 1300 ms sees the count at 5 and focuses the weather view instead.
     */
    private Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            View view = mViewPager.findViewById(R.id.layout_first_screen_zero_shortcut_view);
            if (view != null) {
                if (!view.requestFocus()) {
                    if (focusRetryCount[0] < 5) {
                        DeviceUtil.sendKey(KeyEvent.KEYCODE_SLASH);
                        handler.postDelayed(this, 200);
                        focusRetryCount[0]++;
                    } else {
                        view = mViewPager.findViewById(R.id.layout_first_screen_weather_rl);
                        if (view != null) {
                            view.requestFocus();
                        }
                    }
                }
            }
        }
    };
    /**
     * The fade currently driving the mask's alpha; animateMask cancels and replaces it, and leaves
     * it null when the mask already has the target alpha.
     */
    private ObjectAnimator maskAnimator = null;

    public static void start(Context context) {
        // No flags are added, so the task the activity joins depends on the caller's context.
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // When the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT and some activity is on
        // top, this instance only closes that top activity's class and finishes. super.onCreate
        // must still run first, because Android requires it. No views are bound, nothing is
        // injected and no receivers are registered on this path.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Activity activity = ActivityUtils.getTopActivity();
            if (activity != null) {
                super.onCreate(savedInstanceState);
                ActivityUtils.closeActivity(activity.getClass());
                finish();
                return;
            }
        }
        // Order matters on the normal path: setContentView must come before ButterKnife.bind,
        // which looks up the bound views, and inject must come before any step that uses the
        // presenter, such as showSplashAd's callback and initBackgroundTasks.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        initView();
        initViewPager();
        registerReceivers();
        // Asks the wallpaper view to refresh its presenter once at startup.
        initBackground();
        // Event registration and data loading wait for this ad's finishAd callback; nothing below
        // depends on them.
        showSplashAd();
        // Scan starts 5 s later on the shared handler, independent of the splash ad.
        scheduleWifiScan();
        initDisplayMetrics();
        initBackgroundTasks();
        initDeviceInfo();
        // Logs milliseconds since boot, which includes deep sleep time, at the end of onCreate.
        XLog.e("sssss","系统开机到现在启动了" + SystemClock.elapsedRealtime());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        // The screensaver check runs 500 ms after each resume; startScreensaver itself skips
        // starting when the service is already running or the setting is off.
        super.onResume();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startScreensaver();
            }
        }, 500);
        // Posted on every resume, not only the first one, so subscribers hear each return to the
        // foreground.
        EventBus.getInstance().post(new HomeAppForegroundEvent());

    }

    @Override
    protected void onDestroy() {
        // Subscriptions are dropped first so no bus event reaches this instance while it is torn
        // down.
        unregisterEvents();
        // The handler is static and outlives this instance, so pending focus and init runnables
        // are removed here before they could touch destroyed views.
        handler.removeCallbacks(focusRunnable);
        handler.removeCallbacks(initDataRunnable);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only BACK is handled; every other key goes to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A held key (repeat count above 0) is ignored but still consumed by the return
                // below.
                if (mViewPager.getCurrentItem() == 0 && event.getRepeatCount() == 0) {
                    mViewPager.setCurrentItem(1);
                } else if (mViewPager.getCurrentItem() == 2 && event.getRepeatCount() == 0) {
                    // Example on page 2: first press sets the flag and shows the toast; second
                    // press clears it and moves to page 1.
                    if (!backPressedOnce) {
                        backPressedOnce = true;
                        showToast("再按一次返回键返回屏保页");
                    } else {
                        backPressedOnce = false;
                        EventBus.getInstance().post(new GoBackSecondEvent());
                        mViewPager.setCurrentItem(1);
                    }
                }
                // Every BACK press returns true, including on page 1, so back never reaches super
                // and never finishes the home screen.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stacks wallpaper then mask in front of the pager, sets the flag before reloading so the
     * wallpaper's suppliers see the mask as shown, then fades the mask to full alpha.
     */
    public void showMask() {
        mBackgroundIv.bringToFront();
        maskBackgroundIv.bringToFront();
        isMaskShown = true;
        mBackgroundIv.reloadWallpaper(true);
        animateMask(true);
    }

    /**
     * Puts the pager back in front. The mask fades out only on page 1; on pages 0 and 2 it keeps
     * its alpha, as onPageSelected also keeps it there.
     */
    public void hideMask() {
        mViewPager.bringToFront();
        isMaskShown = false;
        if (mViewPager.getCurrentItem() == 1) {
            mBackgroundIv.reloadWallpaper(false);
            animateMask(false);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    private void initView() {
        maskBackgroundIv.setVisibility(View.VISIBLE);
        mBackgroundIv.setBuild(new AutoWallpaperImageView.Builder()
                .setShownSupplier(new XFunc0<Boolean>() {
                    @Override
                    public Boolean call() {
                        // Shown means the app is in the foreground and this very instance is the
                        // top activity.
                        if (AppUtils.isAppForeground()) {
                            return ActivityUtils.getTopActivity() == MainActivity.this;
                        } else {
                            return false;
                        }
                    }
                })
                .setEnabledSupplier(new XFunc0<Boolean>() {
                    @Override
                    public Boolean call() {
                        // Enabled only on page 1 with no mask; pages 0 and 2 keep the wallpaper
                        // disabled.
                        return mViewPager.getCurrentItem() == 1 && !isMaskShown;
                    }
                })
                .setStateSupplier(new XFunc0<Boolean>() {
                    @Override
                    public synchronized Boolean call() {
                        boolean enabled;
                        // Besides returning a value, this call restacks the views: wallpaper and
                        // mask on top while the mask is shown, otherwise the pager.
                        if (isMaskShown) {
                            mBackgroundIv.bringToFront();
                            maskBackgroundIv.bringToFront();
                        } else {
                            mViewPager.bringToFront();
                        }
                        // 显示遮罩时自动轮播图停止
                        enabled = mViewPager.getCurrentItem() == 1 && !isMaskShown || mViewPager.getAdapter().getCount() == 0;
                        if (enabled) {
                            animateMask(false);
                        } else {
                            animateMask(true);
                        }
                        return enabled;
                    }
                }));
    }

    public int getCurrentPageIndex() {
        return mViewPager.getCurrentItem();
    }

    private void initViewPager() {
        // Child add and remove changes in the pager animate through this LayoutTransition.
        mViewPager.setLayoutTransition(new LayoutTransition());
        mViewPager.setOrientation(ViewPager.VERTICAL);
        // The false argument starts the screen viewers disabled; initDataRunnable enables them
        // after the splash ad.
        mViewPager.setAdapter(new MainPagerAdapter(this, false));
        // Pages up to three away from the current one stay attached, so switching among pages 0, 1
        // and 2 does not recreate them.
        mViewPager.setOffscreenPageLimit(3);
        // Starts on page 1, the home page, without a scroll animation; pages 0 and 2 sit on either
        // side.
        mViewPager.setCurrentItem(1, false);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Glide's memory cache is cleared on every page change, so images are reloaded
                // after each switch.
                Glide.get(MainActivity.this).clearMemory();
                // Focus on page 1 depends on the direction of travel: from 0 to 1 (last below new)
                // it goes to the weather view, from 2 to 1 it goes to the zero shortcut.
                if (lastPageIndex != -1) {
                    if (lastPageIndex < position) {
                        if (position == 1) {
                            View view = mViewPager.findViewById(R.id.layout_first_screen_weather_rl);
                            if (view != null) {
                                view.requestFocus();
                            }
                        }
                    } else if (position < lastPageIndex) {
                        if (position == 1) {
                            View view = mViewPager.findViewById(R.id.layout_first_screen_zero_shortcut_view);
                            if (view != null) {
                                view.requestFocus();
                            }
                        }
                    }
                }
                // Updated before the mask logic so the next selection compares against this page.
                lastPageIndex = position;
                // Same lock as the synchronized showFolderDialog and showSiteEditDialog.
                synchronized (MainActivity.this) {
                    // Page 1 reloads the wallpaper as not masked and fades the mask out; pages 0
                    // and 2 fade it in and keep the pager drawn above it.
                    if (position != 2 && position != 0) {
                        mBackgroundIv.reloadWallpaper(false);
                        animateMask(false);
                    } else {
                        mBackgroundIv.reloadWallpaper(true);
                        animateMask(true);
                        mViewPager.bringToFront();
                    }
                }
                // Page 0 focuses its search video view; page 2 asks its listeners, through the
                // bus, to check the third screen's data.
                if (position == 0) {
                    View view = mViewPager.findViewById(R.id.dialog_tab_menu_search_video_bg_fiv);
                    if (view != null) {
                        view.requestFocus();
                    }
                } else if (position == 2) {
                    EventBus.getInstance().post(new CheckThirdScreenDataEvent());
                }
            }
        });
        // 替换滚动器以控制翻页时长
        try {
            // Reflection swaps the ViewPager's private mScroller for a FixedSpeedScroller so each
            // page change takes 300 ms. If the field is missing or inaccessible, the Throwable is
            // logged and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            ViewPager.FixedSpeedScroller scroller = new ViewPager.FixedSpeedScroller(mViewPager.getContext(), new DecelerateInterpolator());
            field.set(mViewPager, scroller);
            // Set after assignment; the pager holds this same scroller object, so it takes the 300
            // ms duration either way.
            scroller.setScrollDuration(300);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The click listener that refreshes the wallpaper presenter is added only when
        // AppConfig.FALSE is true.
        if (AppConfig.FALSE) {
            mViewPager.setOnClickListener(view -> mBackgroundIv.refreshPresenter());
        }
    }

    public void showRenameDialog(AppInfo appInfo) {
        // Builds a new rename dialog per call; the ReNameAppEvent subscriber reaches this method.
        new RenameAppDialog.Builder()
                .setAppInfo(appInfo)
                .build(this).show();
    }

    @Override
    public void showAppMenu(AppInfo appInfo) {
        // A new menu dialog is created on each call.
        new GivenAppDialog(this, appInfo).show();
    }

    @Override
    public void showAppItem(AppInfo appInfo, int position) {
        // Opens the app editor in its normal type; only appInfo is handed to the builder.
        new EditAppDialog.Builder()
                .setAppInfo(appInfo)
                .setNormalType()
                .create(this).show();
    }

    @Override
    public void showFolder(FolderInfo folderInfo) {
        // Folder 1 goes through the password dialog when a password is enabled. That folder is
        // opened from the callback set with setSuccessCallback. Every other folder opens directly
        // with animation.
        if (folderInfo.getFolderId() == 1 && ZMApplication.isPasswordLockEnabled()) {
            new PasswordDialog(this, false)
                    .setSuccessCallback(() -> showFolderDialog(folderInfo, true))
                    .show();
        } else {
            showFolderDialog(folderInfo, true);
        }
    }

    /**
     * Synchronized on the activity; anim chooses showWithAnim over a plain show, and a new dialog
     * is built for each call.
     */
    public synchronized void showFolderDialog(FolderInfo folderInfo, boolean anim) {
        ShowFolderAppDialog dlg = new ShowFolderAppDialog(this);
        dlg.setFolderInfo(folderInfo);
        if (anim) {
            dlg.showWithAnim();
        } else {
            dlg.show();
        }
    }

    @Override
    public void showFolderEditor(FolderInfo folderInfo) {
        // Type 1 is used only for a folder whose name equals the literal system-apps name; any
        // other folder, or a null folderInfo, gets type 2.
        new EditAppFolderDialog.Builder()
                .setFolderInfo(folderInfo)
                .setType(folderInfo != null && folderInfo.getFolderName().equals("系统应用") ? 1 : 2)
                .setSourceDesktop(true)
                .build(this)
                .show();
    }

    /**
     * Reached from ShowDialogEvent type 2; the event's index becomes the dialog's starting index.
     */
    final synchronized void showSiteEditDialog(int position) {
        SiteEditDialog dlg = new SiteEditDialog(this);
        dlg.setFromIndex(position);
        dlg.show();
    }

    private void showWelcomeDialog() {
        // Any non-empty value under Novice_introduction skips the dialog; a missing or empty value
        // shows it on each run of initDataRunnable.
        if (!TextUtils.isEmpty(ZMApplication.instance.getApplicationComponent().provideKeyValueStore().getString("Novice_introduction"))) {
            return;
        }
        KeyValueStore store = ZMApplication.instance.getApplicationComponent().provideKeyValueStore();
        FirstWelcomeDialog dlg = new FirstWelcomeDialog(this);
        // IsShowHomeDilog is true while the dialog is on screen and false once it is dismissed.
        // The show listener must be set before show, which is when the dialog reads it.
        dlg.setOnShowListener(di -> store.putValue("IsShowHomeDilog", true));
        dlg.show();
        // Set after show, which still works because dismissal can only happen later.
        dlg.setOnDismissListener(di -> {
            store.putValue("IsShowHomeDilog", false);
        });
    }

    /**
     * 扫描周边wifi
     */
    private void scheduleWifiScan() {
        // One-shot scan 5 s after onCreate; any exception from the scan is logged and ignored.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    WifiHelper.scan();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 5000);
    }

    private void initDisplayMetrics() {
        // Reads the display metrics on a pool thread, not on the main thread.
        executor.execute(() -> GonScreenAdapter.getInstance()
                .init(getResources().getDisplayMetrics()));
    }

    private void initDeviceInfo() {
        executor.execute(() -> {
            // timeFormatChanged is only ever set to true here, and only when this app is the
            // default launcher.
            if (LauncherUtils.isDefaultLauncher(this)) {
                SystemSettings.timeFormatChanged = true;
            }
            SystemSettings.timeFormatSet = AppUtils.isTimeFormatSet();
        });
    }

    private void initBackgroundTasks() {
        // The three calls run in order on a single pool thread; onResume can also call
        // startScreensaver on the main thread around the same time.
        executor.execute(() -> {
            startScreensaver();
            startHomeKeyService();
            refreshAutoClearObserver();
        });
    }

    private void showSplashAd() {
        // The container's listener gates most startup work: if finishAd never runs, no bus events
        // are registered and no app data is loaded.
        IAdContainer container = DalsariaAdManager.getInstance()
                .createSplashAdContainer(this);
        container.setOnAdDisplayListener(new AdDisplayListener() {
            @Override
            public void onFetch() {

            }

            @Override
            public void finishAd() {
                // Hourly timer and subscriptions start before the data load is posted, so events
                // raised during initDataRunnable find their handlers.
                presenter.startHourlyTimer();
                registerEvents();
                // Posting through the decor view defers the work to the main thread's queue;
                // initDataRunnable is then posted again on the shared handler so onDestroy can
                // remove it.
                getWindow().getDecorView().post(() -> {
                    handler.post(initDataRunnable);
                    // Settings refresh 14 s after the ad finishes.
                    handler.postDelayed(() -> presenter.refreshSettings(), 14000);
                });
            }
        });
        container.open();
    }

    private void unregisterEvents() {
        // Each subscription is unregistered under its event class's name, the same class that
        // registerEvents registered it with.
        RxHelper.wrap(showDialogEventSubscriber)
                .forEach((RxSubscription<ShowDialogEvent> subscription) -> EventBus.getInstance()
                        .unregister(ShowDialogEvent.class.getName(), subscription));
        RxHelper.wrap(reNameAppEventSubscriber)
                .forEach((RxSubscription<ReNameAppEvent> subscription) -> EventBus.getInstance()
                        .unregister(ReNameAppEvent.class.getName(), subscription));
        RxHelper.wrap(recommendAppEventSubscriber)
                .forEach((RxSubscription<RecommendAppEvent> subscription) -> EventBus.getInstance()
                        .unregister(RecommendAppEvent.class.getName(), subscription));
        RxHelper.wrap(operationAppEventSubscriber)
                .forEach((RxSubscription<OperationAppEvent> subscription) -> EventBus.getInstance()
                        .unregister(OperationAppEvent.class.getName(), subscription));
        RxHelper.wrap(autoClearEventSubscriber)
                .forEach((RxSubscription<AutoClearEvent> subscription) -> EventBus.getInstance()
                        .unregister(AutoClearEvent.class.getName(), subscription));
        RxHelper.wrap(appListItemMenuEventSubscriber)
                .forEach((RxSubscription<AppListItemMenuEvent> subscription) -> EventBus.getInstance()
                        .unregister(AppListItemMenuEvent.class.getName(), subscription));
        RxHelper.wrap(appListItemClickEventSubscriber)
                .forEach((RxSubscription<AppListItemClickEvent> subscription) -> EventBus.getInstance()
                        .unregister(AppListItemClickEvent.class.getName(), subscription));
        RxHelper.wrap(onDialogAnimatorEventSubscriber)
                .forEach((RxSubscription<OnDialogAnimatorEvent> subscription) -> EventBus.getInstance()
                        .unregister(OnDialogAnimatorEvent.class.getName(), subscription));
        RxHelper.wrap(deleteSureEventSubscriber)
                .forEach((RxSubscription<DeleteSureEvent> subscription) -> EventBus.getInstance()
                        .unregister(DeleteSureEvent.class.getName(), subscription));
        RxHelper.wrap(passwordOpenEventSubscriber)
                .forEach((RxSubscription<PasswordOpenEvent> subscription) -> EventBus.getInstance()
                        .unregister(PasswordOpenEvent.class.getName(), subscription));
        RxHelper.wrap(addAppToFolderEventSubscriber)
                .forEach((RxSubscription<AddAppToFolderEvent> subscription) -> EventBus.getInstance()
                        .unregister(AddAppToFolderEvent.class.getName(), subscription));
        RxHelper.wrap(passwordEventSubscriber)
                .forEach((RxSubscription<PasswordEvent> subscription) -> EventBus.getInstance()
                        .unregister(PasswordEvent.class.getName(), subscription));
    }

    private void registerEvents() {
        // Every subscription below observes on the main scheduler, so each handler may touch views
        // and open dialogs.
        showDialogEventSubscriber = EventBus.getInstance().register(ShowDialogEvent.class);
        showDialogEventSubscriber.getProcessor()
                .observeOn(AppSchedulers.main())
                .subscribe(showDialogEventSubscriber.new CompatSubscriber<ShowDialogEvent>() {
                    @Override
                    public void onNextCompat(Object o) {
                        onShowDialog((ShowDialogEvent) o);
                    }

                    public void onShowDialog(ShowDialogEvent event) {
                        // Only type 1 (folder) and type 2 (site edit) are handled; other types are
                        // ignored. A folder opened from a slot (animated) opens through showFolder.
                        if (event.type == 1 && event.showAnim) {
                            showFolder(event.folderInfo);
                        } else if (event.type == 1) {
                            showFolderDialog(event.folderInfo, false);
                        } else if (event.type == 2) {
                            showSiteEditDialog(event.index);
                        }
                    }
                });
        reNameAppEventSubscriber = EventBus.getInstance().register(ReNameAppEvent.class);
        reNameAppEventSubscriber.getProcessor()
                .observeOn(AppSchedulers.main())
                .subscribe(reNameAppEventSubscriber.new CompatSubscriber<ReNameAppEvent>() {
                    @Override
                    public void onNextCompat(Object o) {
                        onRenameApp((ReNameAppEvent) o);
                    }

                    public void onRenameApp(ReNameAppEvent event) {
                        showRenameDialog(event.getAppInfo());
                    }
                });
        recommendAppEventSubscriber = EventBus.getInstance().register(RecommendAppEvent.class);
        recommendAppEventSubscriber.getProcessor()
                .observeOn(AppSchedulers.main())
                .subscribe(recommendAppEventSubscriber.new CompatSubscriber<RecommendAppEvent>() {
                    @Override
                    public void onNextCompat(Object o) {
                        onRecommendApp((RecommendAppEvent) o);
                    }

                    public void onRecommendApp(RecommendAppEvent event) {
                        loadRecommendData();
                    }
                });
        operationAppEventSubscriber = EventBus.getInstance().register(OperationAppEvent.class);
        operationAppEventSubscriber.getProcessor()
                .observeOn(AppSchedulers.main())
                .subscribe(operationAppEventSubscriber.new CompatSubscriber<OperationAppEvent>() {
                    @Override
                    public void onNextCompat(Object o) {
                        onOperationApp((OperationAppEvent) o);
                    }

                    public void onOperationApp(OperationAppEvent event) {
                        // Only the open_manage type is handled; isOpenManage decides whether the
                        // presenter registers or unregisters its download observer.
                        if (event.type.equals("open_manage")) {
                            if (event.isOpenManage) {
                                presenter.registerDownloadObserver();
                            } else {
                                presenter.unregisterDownloadObserver();
                            }
                        }
                    }
                });
        onDialogAnimatorEventSubscriber = EventBus.getInstance().register(OnDialogAnimatorEvent.class);
        onDialogAnimatorEventSubscriber.getProcessor()
                .observeOn(AppSchedulers.main())
                .subscribe(onDialogAnimatorEventSubscriber.new RxSubscriber<OnDialogAnimatorEvent>() {
                    @Override
                    public void onNextCompat(OnDialogAnimatorEvent event) {
                        // A dialog's cancel animation hides the mask; any other animator event
                        // shows it.
                        if (event.isRunCancelAnim()) {
                            hideMask();
                        } else {
                            showMask();
                        }
                    }
                });
        appListItemMenuEventSubscriber = EventBus.getInstance().register(AppListItemMenuEvent.class);
        appListItemMenuEventSubscriber.getProcessor()
                .observeOn(AppSchedulers.main())
                .subscribe(appListItemMenuEventSubscriber.new CompatSubscriber<AppListItemMenuEvent>() {
                    @Override
                    public void onNextCompat(Object o) {
                        onItemMenu((AppListItemMenuEvent) o);
                    }

                    public void onItemMenu(AppListItemMenuEvent event) {
                        GeneralItem generalItem = event.getGeneralItem();
                        // Only the APP, RECOMMEND_APP and FOLDER types are routed; other types are
                        // ignored.
                        if (generalItem.getType().equals("APP")) {
                            presenter.showAppInfo(generalItem);
                        } else if (generalItem.getType().equals("RECOMMEND_APP")) {
                            presenter.launchOrInstall(generalItem);
                        } else if (generalItem.getType().equals("FOLDER")) {
                            presenter.showFolderEditor(generalItem);
                        }
                    }
                });
        appListItemClickEventSubscriber = EventBus.getInstance().register(AppListItemClickEvent.class);
        appListItemClickEventSubscriber.getProcessor()
                .observeOn(AppSchedulers.main())
                .subscribe(appListItemClickEventSubscriber.new CompatSubscriber<AppListItemClickEvent>() {
                    @Override
                    public void onNextCompat(Object o) {
                        onItemClick((AppListItemClickEvent) o);
                    }

                    public void onItemClick(AppListItemClickEvent event) {
                        GeneralItem generalItem = event.getGeneralItem();
                        // Every clicked item goes through AppLauncher.open, and folders
                        // additionally get showFolderDetail.
                        AppLauncher.open(MainActivity.this, generalItem);
                        if (generalItem.getType().equals("FOLDER")) {
                            presenter.showFolderDetail(generalItem);
                        }
                    }
                });
        addAppToFolderEventSubscriber = EventBus.getInstance().register(AddAppToFolderEvent.class);
        addAppToFolderEventSubscriber.getProcessor()
                .observeOn(AppSchedulers.main())
                .subscribe(addAppToFolderEventSubscriber.new CompatSubscriber<AddAppToFolderEvent>() {
                    @Override
                    public void onNextCompat(Object o) {
                        onAddToFolder((AddAppToFolderEvent) o);
                    }

                    public void onAddToFolder(AddAppToFolderEvent event) {
                        new AddAppToFolderDialog.Builder()
                                .setFolderInfo(event.getFolderInfo())
                                .setSourceDesktop(event.isSourceDesktop())
                                .setDismissCallback(new Callback() {
                                    @Override
                                    public void call() {
                                        // When the add dialog closes, the same folder reopens
                                        // without animation.
                                        showFolderDialog(event.getFolderInfo(), false);
                                    }
                                })
                                .build(MainActivity.this)
                                .show();
                    }
                });
        deleteSureEventSubscriber = EventBus.getInstance().register(DeleteSureEvent.class);
        deleteSureEventSubscriber.getProcessor()
                .observeOn(AppSchedulers.main())
                .subscribe(deleteSureEventSubscriber.new CompatSubscriber<DeleteSureEvent>() {
                    @Override
                    public void onNextCompat(Object o) {
                        onDeleteSure((DeleteSureEvent) o);
                    }

                    public void onDeleteSure(DeleteSureEvent event) {
                        new DeleteSureDialog(MainActivity.this, event.getFolderInfo()).show();
                    }
                });
        passwordEventSubscriber = EventBus.getInstance().register(PasswordEvent.class);
        passwordEventSubscriber.getProcessor()
                .observeOn(AppSchedulers.main())
                .subscribe(passwordEventSubscriber.new CompatSubscriber<PasswordEvent>() {
                    @Override
                    public void onNextCompat(Object o) {
                        onPassword((PasswordEvent) o);
                    }

                    public void onPassword(PasswordEvent event) {
                        // A correct password clears the app-wide lock flag; a wrong one only shows
                        // an error toast and leaves the flag as it was.
                        if (event.isOK()) {
                            ZMApplication.passwordLocked = false;
                            showToast("解锁成功");
                        } else {
                            showToast("密码错误");
                        }
                    }
                });
        passwordOpenEventSubscriber = EventBus.getInstance().register(PasswordOpenEvent.class);
        passwordOpenEventSubscriber.getProcessor()
                .observeOn(AppSchedulers.main())
                .subscribe(passwordOpenEventSubscriber.new CompatSubscriber<PasswordOpenEvent>() {
                    @Override
                    public void onNextCompat(Object o) {
                        onPasswordOpen((PasswordOpenEvent) o);
                    }

                    public void onPasswordOpen(PasswordOpenEvent event) {
                        // Opening the password feature restarts the presenter's hourly timer.
                        presenter.startHourlyTimer();
                    }
                });
        autoClearEventSubscriber = EventBus.getInstance().register(AutoClearEvent.class);
        autoClearEventSubscriber.getProcessor()
                .observeOn(AppSchedulers.main())
                .subscribe(autoClearEventSubscriber.new CompatSubscriber<AutoClearEvent>() {
                    @Override
                    public void onNextCompat(Object o) {
                        onAutoClear((AutoClearEvent) o);
                    }

                    public void onAutoClear(AutoClearEvent event) {
                        // Re-reads the auto-clean setting each time the event arrives.
                        refreshAutoClearObserver();
                    }
                });
    }

    private void registerReceivers() {
        // Registered once per instance with this activity as the context.
        NetworkReceiver.registerNetworkReceiver(this);
        UsbReceiver.registerUsbReceiver(this);
        BatteryReceiver.registerBatteryReceiver(this);
        PackageReceiver.registerPackageReceiver(this);
    }

    /**
     * Called from an executor thread during startup and from the main thread on AutoClearEvent.
     * The auto-clean setting decides between adding the auto-clear observer and removing all
     * observers.
     */
    final void refreshAutoClearObserver() {
        if (presenter.isAutoCleanEnabled()) {
            // The application context is used so the observer does not hold this activity.
            AutoClearNotifier.addAutoClearObserver(getApplicationContext());
        } else {
            AutoClearNotifier.getInstance().deleteObservers();
        }
    }

    private void loadAppData() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread; the weak reference is read at once, while this activity
                // is still strongly held.
                AppDataLoader.load((FragmentActivity) new WeakReference<Activity>(MainActivity.this).get(), null);
            }
        });
    }

    private void startHomeKeyService() {
        try {
            // Exceptions from starting the service are logged and ignored, so a failure does not
            // stop the other background tasks.
            HomeKeyEventCatchService.start(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startScreensaver() {
        boolean isServiceRunning = ServiceUtils.isServiceRunning(ScreensaverService.class);
        // Starts only when the service is not already running and the screensaver setting is enabled.
        if (!isServiceRunning && presenter.isScreensaverEnabled()) {
            ScreensaverService.start(this);
        }
    }

    final void loadRecommendData() {
        // Runs on the pool; called from initDataRunnable and again on each RecommendAppEvent.
        executor.execute(() -> presenter.loadThirdpartApps());
    }

    private void scheduleFocus() {
        // First focus attempt 300 ms after scheduling; focusRunnable reposts itself on failure.
        handler.postDelayed(focusRunnable, 300);
    }

    private void initBackground() {
        mBackgroundIv.refreshPresenter();
    }

    private void animateMask(boolean show) {
        // Any running fade is cancelled first so only one animator drives the mask's alpha.
        if (maskAnimator != null) {
            if (maskAnimator.isRunning()) {
                maskAnimator.cancel();
            }
            maskAnimator = null;
        }
        // Starting from the current alpha lets an interrupted fade continue. Example: alpha 0.4
        // with show true animates 0.4 to 1 over the full 300 ms.
        float preAlpha = maskBackgroundIv.getAlpha();
        if (show) {
            // No animator is made when the mask already has the target alpha, so maskAnimator
            // stays null and nothing starts.
            if (preAlpha != 1f) {
                maskAnimator = ObjectAnimator.ofFloat(maskBackgroundIv,
                        "alpha",
                        preAlpha,
                        1f);
            }
        } else {
            if (preAlpha != 0f) {
                maskAnimator = ObjectAnimator.ofFloat(maskBackgroundIv,
                        "alpha",
                        preAlpha,
                        0f);
            }
        }
        if (maskAnimator != null) {
            maskAnimator.setDuration(300);
            maskAnimator.start();
        }
    }
}
