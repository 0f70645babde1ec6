/*
 * Presents a launcher's numbered shortcut slots. It reads shortcuts from the shortcut repository,
 * caches the list in shortcuts, turns each entry into an APP or FOLDER GeneralItem and inserts it
 * into the view at its slot index. Click, menu and delete requests by slot index check that cache
 * first and fall back to a repository lookup. A type 1 package change snapshots the package's app
 * shortcuts and the first folder that lists it into appShortcuts and folderShortcuts, then deletes
 * them. A type 2 change waits up to 3 s on restoreLatch and re-saves snapshot shortcuts whose
 * slots are still empty, until handler message 1 clears the snapshots.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract.ShortcutRepository;
import com.dalsaria.launcher.bll.interactor.contract.WallpaperTitleRepository;
import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.FolderRepository;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.interactor.contract.ThirdpartAppRepository;
import com.dalsaria.launcher.bll.rxevents.AddShortcutEvent;
import com.dalsaria.launcher.bll.rxevents.PackageChangeTryRecoverEvent;
import com.dalsaria.launcher.bll.rxevents.ShowDialogEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;
import com.dalsaria.launcher.help.IconLoader;
import com.dalsaria.launcher.ui.base.mvp.BasePresenter;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.library.support.observer.error.ApiError;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.support.util.StringUtils;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.WeakHandler;
import com.dalsaria.mvparchitecture.viewer.MvpView;
import com.dalsaria.xfunc.func.Callback;
import com.dalsaria.xfunc.func.ValueCallback;
import com.dalsaria.xlog.XLog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Also the Handler.Callback for weakHandler, so the snapshot-clearing timer in handleMessage runs
 * on this instance and reads and resets its fields.
 */
public class ShortcutPresenter
        extends BasePresenter
        implements Handler.Callback, ShortcutContract.ShortcutPresenter {

    /**
     * Tick counter for the message 2 countdown, kept in the range 1 to 4. Each tick below 4
     * increments it and reschedules; the tick that finds 4 resets it to 1 and posts message 1.
     */
    private int retryCount = 1;

    public static final String TAG = ShortcutPresenter.class.getName();
    @Inject
    DeviceInfoProvider configInteractor;
    @Inject
    FolderRepository folderInteractor;

    @Inject
    KeyValueStore prefsInteractor;
    /**
     * Its isSearchVideoOn flag decides whether items may take a third-party app bean and its name
     * in convertShortcutsToItems.
     */
    @Inject
    SettingsRepository settingsInteractor;
    @Inject
    WallpaperTitleRepository wallpaperInteractor;
    /**
     * Source of the package-to-bean map read once per emission in convertShortcutsToItems.
     */
    @Inject
    ThirdpartAppRepository thirdpartAppInteractor;
    /**
     * Main store for slots and folders, used by every lookup, delete, restore and reload path in
     * this class.
     */
    @Inject
    ShortcutRepository shortcutInteractor;
    /**
     * Last list emitted through convertShortcutsToItems, and null until the first emission.
     * removeShortcutAt edits it in place. clickShortcutAt and openShortcutMenuAt read it to
     * decide, without a repository call, whether a slot is filled or holds a folder.
     */
    private List<Shortcut> shortcuts;
    private LinkedHashMap<String, Object> pendingMap;
    private WeakReference<ShortcutContract.ShortcutView> viewer;
    /**
     * Static, so the 1 s debounce of type 1 events is shared by all presenter instances.
     * checkIntervalElapsed overwrites it on every type 1 call, including calls it rejects.
     */
    private static long lastRecoverTime;
    /**
     * Same debounce as lastRecoverTime, kept separately for type 2 events so a removal and its
     * restore do not suppress each other.
     */
    private static long lastRecoverTimeRetry;
    /**
     * Delivers message 1 (clear snapshots) and message 2 (countdown tick) to handleMessage.
     */
    private WeakHandler weakHandler;
    /**
     * Non-null only between a type 1 event and the next type 2 event. Removals in that window
     * reuse the same latch, and the first one to finish counts it down.
     */
    private CountDownLatch restoreLatch;

    /**
     * Injection must happen first because the presenter uses the injected repositories. The view
     * is held weakly and must implement ShortcutView, or the cast throws.
     */
    public ShortcutPresenter(MvpView view) {
        super();
        getAppComponent().inject(this);
        viewer = new WeakReference<>((ShortcutContract.ShortcutView) view);

        // The handler calls back into handleMessage on this presenter.
        weakHandler = new WeakHandler(this);
        pendingMap = new LinkedHashMap<>();
        bind(view);
    }

    /**
     * Reloading means a full read from the repository. convertShortcutsToItems then replaces the
     * cache and inserts every slot into the view again.
     */
    @Override
    public void reloadShortcuts() {
        convertShortcutsToItems(shortcutInteractor.observeAllShortcuts());

    }

    /**
     * Opens whatever the repository holds at the slot. A lookup error is turned into
     * openItem(null, index), so the view is still told about the slot, and the chain then
     * completes empty.
     */
    public void openShortcutAt(int index) {
        shortcutInteractor.observeShortcut(index)
                .observeOn(AppSchedulers.main())
                .onErrorResumeNext( (Throwable t) -> {
                    viewer.get().openItem(null, index);
                    return Observable.empty();
                }).subscribe(new CompatObserver() {
            @Override
            public void onNextCompat(Object value) {
                openShortcut((Shortcut) value);
            }

            @Override
            public void onSubscribeCompat(Disposable d) {
                addDisposable(d);
            }

            // The kind is chosen by folder id here: a shortcut with a null folder id becomes APP
            // with its package name, and any other becomes FOLDER with its id. The view receives
            // the item together with the original slot index.
            public void openShortcut(Shortcut shortcut) {

                GeneralItem item = new GeneralItem();
                if (shortcut.getFolderId() == null) {
                    item.setType("APP");
                    item.setPackageName(shortcut.getPackageName());
                } else {
                    item.setType("FOLDER");
                    item.setFolderId(shortcut.getFolderId());
                }
                viewer.get().openItem(item, index);
            }

        });
    }

    /**
     * Looks up the shortcut at the slot and passes it to deleteShortcut. Errors end the chain with
     * no callback.
     */
    public void deleteShortcutAt(int index) {
        shortcutInteractor.observeShortcut(index)
                .observeOn(AppSchedulers.main())
                .onErrorResumeNext( (Throwable t) -> {
                    return Observable.empty();
                }).subscribe(new CompatObserver() {
            @Override
            public void onNextCompat(Object value) {
                deleteShortcut((Shortcut) value);
            }

            @Override
            public void onSubscribeCompat(Disposable d) {
                addDisposable(d);
            }

            public void deleteShortcut(Shortcut shortcut) {
                // Only the repository row is deleted here. The cache and the view are updated by
                // removeShortcutAt, not by this call.
                shortcutInteractor.deleteShortcut(shortcut);
            }

        });

    }

    /**
     * Reads the current wallpaper on the io scheduler and answers on the main scheduler. The
     * callback gets the bean's downloadUrl, or null when the value is not a WallpaperBean or the
     * read fails.
     */
    @Override
    public void loadWallpaperUrl(final ValueCallback<String> callback) {
        wallpaperInteractor.observeCurrentWallpaper()
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatObserver<Object>() {

                    @Override
                    public void onNextCompat(Object value) {
                        if (value instanceof WallpaperBean) {
                            callback.call(((WallpaperBean) value).downloadUrl);
                        } else {
                            callback.call(null);
                        }
                    }

                    @Override
                    public void onErrorCompat(ApiError error) {
                       callback.call(null);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }
                });
    }

    /**
     * Entry point for package change events. Type 1 starts the removal, type 2 starts the restore,
     * and other types do nothing. Being synchronized keeps the creation and handover of
     * restoreLatch consistent between the two branches.
     */
    @Override
    public synchronized void showPackageChange(int type, PackageChangeTryRecoverEvent event) {

        XLog.i(TAG, "synchronousProcessing----" + type);
        XLog.i(TAG, "PackageChangeTryRecoverEvent----" + event.getPackageName());

        // Because of the && short-circuit, the debounce runs only for a matching type. Example:
        // type 1 events at 0, 500 and 1200 ms, with the last stored time long past. The first
        // passes. The second fails (500 < 1000) but stores 500. The third fails too (1200 - 500 =
        // 700), so a steady burst keeps being suppressed.
        if (type == 1 && checkIntervalElapsed(lastRecoverTime, new ValueCallback<Long>() {
            @Override
            public void call(Long aLong) {
                lastRecoverTime  = aLong;
            }
        })) {
            // Later removals before a restore find the latch already set and share it. One
            // countdown releases the waiting restore.
            if (restoreLatch == null) {
                restoreLatch = new CountDownLatch(1);
            }
            // The restore path may already have taken the latch from the field.
            final CountDownLatch latch = restoreLatch;

            // The callback runs inside removePackageData's snapshot step, after the snapshot and
            // folder updates and before its shortcut deletions.
            removePackageData(event.getPackageName(), event, new Callback() {
                @Override
                public void call() {
                    latch.countDown();
                }
            });

        } else if (type == 2 &&
                checkIntervalElapsed(lastRecoverTimeRetry,new ValueCallback<Long>() {
                    @Override
                    public void call(Long aLong) {
                        lastRecoverTimeRetry = aLong;
                    }
                })) {

            // Taken and cleared here, under the lock, so that the next removal creates a fresh
            // latch instead of reusing one that has already counted down.
            final CountDownLatch latch = restoreLatch;
            restoreLatch = null;
            // Waiting happens on a separate thread so the synchronized method returns at once.
            // After 3 s the restore goes ahead whether or not the latch reached zero. The thread
            // ends with the task.
            ExecutorService restoreExecutor = Executors.newSingleThreadExecutor();
            restoreExecutor.submit(() -> {
                try {
                    if (null != latch) {
                        // The boolean returned on timeout is ignored. After 3 s the restore
                        // proceeds with whatever snapshot exists.
                        latch.await(3, TimeUnit.SECONDS);
                    }
                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                }

                // The restore's callback reposts the same event object with its type changed to 3.
                // This happens on both its success and its error path.
                tryRestoreShortcutKeys(event.getPackageName(), new Callback() {
                    @Override
                    public void call() {
                        event.setType(3);
                        EventBus.getInstance().post(event);
                    }
                });

            });
            restoreExecutor.shutdown();

        }
    }

    /**
     * Returns true only when at least 1000 ms have passed since lastReport, and always hands the
     * current time to putter. A rejected call therefore still moves the window forward. Example:
     * lastReport 1000 and now 1800 gives 800 < 1000, so it returns false and stores 1800.
     */
    private static boolean checkIntervalElapsed(long lastReport, ValueCallback<Long> putter) {
        long now = System.currentTimeMillis();
        boolean elapsed = (now - lastReport) >= 1000;
        putter.call(now);
        return elapsed;
    }

    /**
     * Requests the repository delete of the slot, removes the matching entry from the cache, and
     * re-renders the cache. The repository delete is requested both before and after the cache
     * update.
     */
    @Override
    public void removeShortcutAt(int index) {
        deleteShortcutAt(index);
        if (shortcuts != null) {
            // Stays -1 when no cached shortcut has this slot index. In that case nothing is
            // removed, and the unchanged cache is still re-rendered.
            int position = -1;
            for (int i = 0; shortcuts.size() > i; i++) {
                Shortcut shortcut = shortcuts.get(i);
                if (shortcut.getIndex() == index) {
                    position = i;
                    break;
                }
            }
            if (position != shortcuts.size() && position >= 0) {
               shortcuts.remove(position);
            }
            // The trimmed list is passed back in, so convertShortcutsToItems sets the same list as
            // the cache again and reinserts every remaining slot.
            convertShortcutsToItems(Observable.just(shortcuts));
        }
        deleteShortcutAt(index);
    }

    @Override
    public List<Shortcut> getShortcuts() {
        return shortcuts;
    }

    /**
     * Opens a folder slot from the cache without asking the repository. Any other slot, or any
     * slot when there is no cache yet, goes through openShortcutAt's lookup.
     */
    @Override
    public void clickShortcutAt(int index) {
        if (shortcuts != null) {
            boolean isFolderShown = false;
            for (int i = 0; i < shortcuts.size(); i++) {
                Shortcut shortcut = shortcuts.get(i);
                // Only a cached entry at this slot with a folder id counts. A folder dialog is
                // built from its package list, id and alias and sent through ShowDialogEvent.
                if (shortcut.getIndex() == index && shortcut.getFolderId() != null) {
                    FolderInfo folderInfo = new FolderInfo();
                    folderInfo.setPackageNameList(shortcut.getPackageNameList());
                    folderInfo.setFolderId(shortcut.getFolderId());
                    folderInfo.setFolderName(shortcut.getAppAlias());
                    ShowDialogEvent.sendShowFolder(folderInfo,true);
                    isFolderShown = true;
                    break;
                }
            }
            if (!isFolderShown)openShortcutAt(index);
        } else {
            openShortcutAt(index);
        }
        /**
         * 点击数字键的时候  记录用户常用程序的数字键值
         */
        switch (index){
            case 0:
                onEvent(viewer.get().context(), "KenWei1");
                break;
            case 1:
                onEvent(viewer.get().context(), "KenWei2");
                break;
            case 2:
                onEvent(viewer.get().context(), "KenWei3");
                break;
            case 3:
                onEvent(viewer.get().context(), "KenWei4");
                break;
            case 4:
                onEvent(viewer.get().context(), "KenWei5");
                break;
            default:
                break;
        }

    }

    /**
     * An occupied slot in the cache is removed from the view, and an empty one is looked up. With
     * the password lock on, that choice runs only when the dialog calls its success callback.
     */
    @Override
    public void openShortcutMenuAt(int index) {
        boolean isOccupied = false;
        if (shortcuts != null) {
            for (int i = 0; i < shortcuts.size(); i++) {
                Shortcut shortcut = shortcuts.get(i);
                if (shortcut.getIndex() == index) {
                    isOccupied = true;
                    break;
                }
            }
        }

        // Copied into an effectively final local for the dialog callback. Occupancy is decided
        // from the cache at press time, not at the moment the password is confirmed.
        boolean finalIsOccupied = isOccupied;
        if (ZMApplication.isPasswordLockEnabled()) {
            PasswordDialog passwordDialog = new PasswordDialog(viewer.get().context(), false);
            passwordDialog.setSuccessCallback(new Callback() {
                @Override
                public void call() {
                    if (!finalIsOccupied) {
                        openShortcutAt(index);
                    } else {
                        viewer.get().showItemMenuAt(index);
                    }
                }
            });
            passwordDialog.show();
        } else {
            if (!finalIsOccupied) {
                openShortcutAt(index);
            } else {
                viewer.get().showItemMenuAt(index);
            }
        }
    }

    /**
     * Puts snapshot shortcuts of packageName back into slots that are empty now, and rebuilds
     * folders that the removal deleted. It calls callback exactly once: at once when both
     * snapshots are empty, or else from the success or error path of the chain.
     */
    private void tryRestoreShortcutKeys(String packageName, final Callback callback) {
        XLog.i(TAG, "requestTryRestoringShortcutKeys");
        // A pending clear would empty the snapshots while this restore reads them.
        weakHandler.removeMessages(1);
        // One-element array so the anonymous consumers and observer below can set and read the
        // same flag.
        final boolean[] isDataChanged = {false};
        if (appShortcuts.size() <= 0 && folderShortcuts.size() <= 0) {
            callback.call();
            return;
        }
        // The countdown would post the clear too; the restore schedules it when it ends.
        weakHandler.removeMessages(2);

        // Re-reads all shortcuts and indexes them by slot number, not by list position. If two
        // rows share a slot, the later one wins. Example: rows at slots 3 and 0 give an array
        // where get(3) and get(0) hit and get(1) returns null, which means empty.
        shortcutInteractor.observeAllShortcuts()
                .map(new io.reactivex.functions.Function<List<Shortcut>, SparseArray<Shortcut>>() {
                    @Override
                    public SparseArray<Shortcut> apply(List<Shortcut> shortcuts) throws Exception {
                        SparseArray<Shortcut> sparseArray = new SparseArray<>();

                        for (int i = 0; i < shortcuts.size(); i++) {
                            sparseArray.put(shortcuts.get(i).getIndex(), shortcuts.get(i));
                        }
                        return sparseArray;
                    }
                }).doOnNext(new io.reactivex.functions.Consumer<SparseArray<Shortcut>>() {
            @Override
            public void accept(SparseArray<Shortcut> shortcutSparseArray) throws Exception {
                // appShortcuts keys are list positions from the snapshot. The slot each shortcut
                // goes back to comes from its own getIndex().
                if (appShortcuts.size() > 0) {
                    XLog.i(TAG, "requestTryRestoringShortcutKeys---appIndex");
                    for (int i = 0; i < appShortcuts.size(); i++) {
                        Shortcut shortcutTemp = appShortcuts.valueAt(i);
                        if (shortcutTemp == null) {
                            XLog.i(TAG, "requestTryRestoringShortcutKeys---获取指定位置  " + i + "  的  App 快捷 为空");
                            continue;
                        }

                        // Entries recorded for a different package are skipped, so only this
                        // package's shortcuts are restored.
                        if (!TextUtils.equals(shortcutTemp.getPackageName(), packageName)) {
                            XLog.i(TAG, "requestTryRestoringShortcutKeys---当前包名" + shortcutTemp.getPackageName() + "和" + packageName + "判断无效");
                            continue;
                        }
                        Shortcut shortcutTemp2 = shortcutSparseArray.get(shortcutTemp.getIndex());
                        // The recorded slot is empty now, so the snapshot shortcut is handed to
                        // saveShortcut and the view is flagged for refresh.
                        if (shortcutTemp2 == null) {
                            XLog.i(TAG, "requestTryRestoringShortcutKeys---app 快捷 需要恢复 位置是" + i);
                            shortcutInteractor.saveShortcut(shortcutTemp);
                            isDataChanged[0] = true;
                        } else {
                            XLog.i(TAG, "requestTryRestoringShortcutKeys---当前包名" + shortcutTemp.getPackageName() + "和" + packageName + "判断无效");
                        }
                    }
                }
            }
        }).doOnNext(new io.reactivex.functions.Consumer<SparseArray<Shortcut>>() {
            @Override
            public void accept(SparseArray<Shortcut> shortcutSparseArray) throws Exception {
                // Folder pass. It loads every stored folder by id, then handles each snapshot
                // folder that lists packageName.
                if (folderShortcuts.size() > 0) {
                    XLog.i(TAG, "requestTryRestoringShortcutKeys---folderIndex");
                    //检查的数据库的文件夹是否存在
                    List<FolderInfo> folderInfoList = shortcutInteractor.getAllFolders();
                    //文件夹数据库的数据 取一遍
                    SparseArray<FolderInfo> folderInfoSparseArray = new SparseArray<>();
                    if (folderInfoList != null) {
                        for (int i = 0; i < folderInfoList.size(); i++) {
                            folderInfoSparseArray.put(folderInfoList.get(i).getFolderId(), folderInfoList.get(i));
                        }
                    }

                    for (int i = 0; i < folderShortcuts.size(); i++) {
                        List<Shortcut> shortcutListTemp = folderShortcuts.valueAt(i).shortcutsInFolder;
                        FolderInfo folderInfoTemp = folderShortcuts.valueAt(i).folderInfo;

                        XLog.i(TAG, "需要恢复的文件夹信息" + folderShortcuts.valueAt(i).toString());
                        //数据库的当前文件夹 包名列表 包含这个包名 判断
                        if (!folderInfoTemp.getPackageNameList().contains(packageName)) {
                            continue;
                        }
                        //数据库的文件夹 不存在  将要恢复的文件夹信息 生成存储
                        if (folderInfoSparseArray.size() == 0 || folderInfoSparseArray.indexOfKey(folderInfoTemp.getFolderId()) < 0) {
                            XLog.i(TAG, "文件夹不存在");
                            FolderInfo folderInfo = new FolderInfo();
                            folderInfo.setFolderName(folderInfoTemp.getFolderName());
                            // Same "name;" form that removePackageData strips. Example: "a;b;"
                            // minus "b;" gives "a;", so the new folder's list is "pkg;".
                            folderInfo.setPackageNameList(packageName + ";");
                            // Wall-clock milliseconds, as a new folder is stored with elsewhere. It
                            // serves only as the key to find the new row.
                            folderInfo.setTimeStamp(String.valueOf(System.currentTimeMillis()));
                            shortcutInteractor.saveFolder(folderInfo);
                            // The id is assigned by the store, so the new row is read back by the
                            // timestamp just saved to learn it.
                            folderInfoTemp.setFolderId(shortcutInteractor.findFolderByTimeStamp(folderInfo.getTimeStamp()).getFolderId());
                        }else {
                            XLog.i(TAG, "文件夹存在");
                            // The folder still exists, so the package is added back to it
                            // asynchronously. This does not wait for that write.
                            refreshFolderEdit(folderInfoTemp.getFolderId(), packageName);
                        }
                        // shortcutsInFolder is null when the snapshot found no folder shortcuts at
                        // all, and then no slots are restored for this folder.
                        if (shortcutListTemp != null && shortcutListTemp.size() > 0) {
                            for (int j = 0; j < shortcutListTemp.size(); j++) {
                                // A slot that is empty now gets a fresh shortcut that has only the
                                // folder id and slot index. A slot already pointing at the same
                                // folder id still counts as a change, so the view is refreshed.
                                Shortcut shortcutTemp = shortcutSparseArray.get(shortcutListTemp.get(j).getIndex());
                                if (shortcutTemp == null) {
                                    XLog.i(TAG, "文件夹需要恢复 快捷" + shortcutListTemp.get(j).getIndex());
                                    Shortcut shortcut = new Shortcut();
                                    shortcut.setFolderId(folderInfoTemp.getFolderId());
                                    shortcut.setIndex(shortcutListTemp.get(j).getIndex());
                                    shortcutInteractor.saveShortcut(shortcut);
                                    // Read back only for the two log lines that follow.
                                    List<Shortcut> shortcuts = shortcutInteractor.getAllShortcuts();
                                    XLog.i(TAG, "文件夹需要恢复 快捷 之后的数量" + shortcuts.size());
                                    XLog.i(TAG, "文件夹需要恢复 快捷 之后的数量" + shortcuts.toString());
                                    isDataChanged[0] = true;

                                } else if (folderInfoTemp.getFolderId().equals(shortcutTemp.getFolderId())) {
                                    isDataChanged[0] = true;
                                }
                            }
                        }
                    }

                }
            }
        }).observeOn(AppSchedulers.main()).subscribe(new CompatObserver() {
            @Override
            public void onNextCompat(Object value) {
                onRestoreFinished((SparseArray<Shortcut>) value);
            }

            @Override
            public void onSubscribeCompat(Disposable d) {
            }

            @Override
            public void onErrorCompat(ApiError error) {
                super.onErrorCompat(error);
                // An error still schedules the snapshot clear and calls back, so the type 3 event
                // is still posted.
                weakHandler.sendEmptyMessageDelayed(1, 1000);
                callback.call();
            }

            // An AddShortcutEvent is posted only when at least one slot was saved or matched. The
            // clear is scheduled for 1 s later in either case.
            public void onRestoreFinished(SparseArray<Shortcut> shortcutSparseArray) {
                XLog.i(TAG, "添加App 事件结束了");
                if (isDataChanged[0]) {
                    EventBus.getInstance().post(new AddShortcutEvent());
                }
                weakHandler.sendEmptyMessageDelayed(1, 1000);
                callback.call();
            }

        });
    }

    /**
     * Snapshot of one folder at removal time: a copy of its record, plus the shortcut rows that
     * pointed at its id then. shortcutsInFolder stays null when no folder shortcuts existed.
     */
    static class FolderShortcut {
        public FolderInfo folderInfo;
        public List<Shortcut> shortcutsInFolder;

        @Override
        public String toString() {
            return "FolderShort{" +
                    "folderInfo=" + folderInfo +
                    ", shortcut=" + shortcutsInFolder +
                    '}';
        }
    }

    /**
     * Snapshot of the removed package's app shortcuts, keyed by their position in the list read at
     * removal time, not by slot index. It is written by removePackageData, read by
     * tryRestoreShortcutKeys and emptied by message 1.
     */
    private SparseArray<Shortcut> appShortcuts = new SparseArray<>();
    /**
     * Snapshot folders keyed by folder id, with the same lifetime as appShortcuts.
     */
    private SparseArray<FolderShortcut> folderShortcuts = new SparseArray<>();

    /**
     * Snapshots and then removes everything tied to packageName. The whole chain is handed to
     * convertShortcutsToItems, so its result replaces the cache and is rendered.
     */
    private synchronized void removePackageData(String packageName, PackageChangeTryRecoverEvent event, Callback callback) {
        XLog.i(TAG, "requestProcessingData");

        convertShortcutsToItems(shortcutInteractor.observeAllShortcuts()
                .doOnNext(shortcuts -> {
                    List<Shortcut> folderTempShortcut = new ArrayList<>();

                    for (int i = 0; i < shortcuts.size(); i++) {
                        Shortcut shortcut = shortcuts.get(i);
                        XLog.i(TAG, "shortcuts----->" + shortcut.toString());
                        // Shortcuts with this package are recorded. Rows with an empty package and
                        // a folder id are collected only to know whether any folder shortcut
                        // exists.
                        if (!TextUtils.isEmpty(shortcut.getPackageName()) && TextUtils.equals(shortcut.getPackageName(), packageName)) {
                            appShortcuts.put(i, shortcut);
                            continue;
                        }
                        if (TextUtils.isEmpty(shortcut.getPackageName()) && shortcut.getFolderId() != null) {
                            folderTempShortcut.add(shortcut);
                        }
                    }

                    List<FolderInfo> folderInfoList = folderInteractor.queryAll();
                    // Only the first folder whose package list contains the name is handled,
                    // because of the break below. Later matching folders keep the package in their
                    // lists.
                    for (FolderInfo folderInfo : folderInfoList) {
                        if (!folderInfo.getPackageNameList().contains(packageName)) {
                            continue;
                        }

                        FolderShortcut folderShortcut = new FolderShortcut();
                        folderShortcut.folderInfo = folderInfo.copy();

                        if (folderTempShortcut.size() != 0) {
                            folderShortcut.shortcutsInFolder = new ArrayList<>();
                            for (int i = 0; i < shortcuts.size(); i++) {
                                Shortcut shortcut = shortcuts.get(i);
                                if (TextUtils.isEmpty(shortcut.getPackageName()) && shortcut.getFolderId() != null && shortcut.getFolderId().equals(folderInfo.getFolderId())) {
                                    folderShortcut.shortcutsInFolder.add(shortcut);
                                }
                            }
                        }

                        folderShortcuts.put(folderInfo.getFolderId(), folderShortcut);

                        // Removes the "name;" entry. Example: "com.a;com.b;" without com.b gives
                        // "com.a;". If the list was only "com.b;", the result is empty and the
                        // folder is deleted.
                        String packageNameList = folderInfo.getPackageNameList().replace(packageName + ";", "");

                        XLog.i("dbg---》", "newPackageNameList------" + packageNameList);

                        /*
                         * 从文件夹中 删除一个应用
                         * */
                        if (StringUtils.isEmpty(packageNameList)) {
                            folderInteractor.deleteFolder(folderInfo);
                            // Its slots are emptied too; a restore fills them with the new folder.
                            if (folderShortcut.shortcutsInFolder != null) {
                                for (Shortcut shortcut : folderShortcut.shortcutsInFolder) {
                                    shortcutInteractor.deleteShortcut(shortcut);
                                }
                            }
                        } else {
                            folderInfo.setPackageNameList(packageNameList);
                            folderInteractor.saveFolder(folderInfo);
                        }
                        break;
                    }
                    XLog.i("dbg---》", "-----appIndex");
                    for (int i = 0; i < appShortcuts.size(); i++) {
                        XLog.i("dbg---》", appShortcuts.valueAt(i).toString());
                    }
                    XLog.i("dbg---》", "-----folderIndex");
                    for (int i = 0; i < folderShortcuts.size(); i++) {
                        XLog.i("dbg---》", folderShortcuts.valueAt(i).toString());
                    }

                    // Starts the countdown that clears the snapshots about 4 s later unless a
                    // restore cancels it. The type 3 repost and the latch callback also run here,
                    // before the flatMap and map stages below delete this package's shortcuts.
                    weakHandler.sendEmptyMessageDelayed(2, 1000);
                    event.setType(3);
                    EventBus.getInstance().post(event);
                    callback.call();


                }).subscribeOn(AppSchedulers.io()).flatMap(shortcuts -> shortcutInteractor.observeAllShortcuts())
                .map(new io.reactivex.functions.Function<List<Shortcut>, List<Shortcut>>() {
                    @Override
                    public List<Shortcut> apply(List<Shortcut> shortcuts) throws Exception {
                        // Works on a copy so the list emitted by the repository is not modified.
                        // Shortcuts of the removed package are passed to deleteShortcut and left out
                        // of what gets rendered.
                        List<Shortcut> temp = new ArrayList<>(shortcuts);
                        for (Iterator<Shortcut> iterator = temp.iterator(); iterator.hasNext();) {
                            Shortcut shortcut = iterator.next();
                            if (StringUtils.isEquals(shortcut.getPackageName(), packageName)) {
                                shortcutInteractor.deleteShortcut(shortcut);
                                iterator.remove();
                            }
                        }
                        return temp;
                    }
                }));


    }

    /**
     * Adds packageName back into the existing folder through the repository on the io scheduler.
     * When the title is emitted, it requests a folder refresh through UpdateRecyclerViewDataEvent.
     */
    private void refreshFolderEdit(Integer folderId, String packageName) {
        shortcutInteractor.addPackageToFolder(folderId, packageName)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatObserver() {
                    @Override
                    public void onNextCompat(Object value) {
                        onFolderEdited((String) value);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    public void onFolderEdited(String title) {
                        UpdateRecyclerViewDataEvent.EditFolderEvent();
                    }
                });
    }


    /**
     * Shared rendering path: icon refresh, cache replacement, then one view insert per shortcut,
     * the list of filled slots, and a final notifyDataChanged. Subscription happens on the io
     * scheduler unless the source already sets one.
     */
    private void convertShortcutsToItems(
            final Observable<List<Shortcut>> shortcutObservable) {
        XLog.i("dbg---》", "shortcutToGeneralItemByObservable");

        shortcutObservable
                .doOnNext(iconRefresher)
                .subscribeOn(AppSchedulers.io())
                .doOnNext(new io.reactivex.functions.Consumer<List<Shortcut>>() {
                    @Override
                    public void accept(List<Shortcut> shortcuts) throws Exception {
                        XLog.i("dbg", "Rxbus  之后请求的快捷数量" + shortcuts.toString());
                    }
                })
                .doOnNext(new io.reactivex.functions.Consumer<List<Shortcut>>() {
                    @Override
                    public void accept(List<Shortcut> shortcuts) throws Exception {
                        // The cache that getShortcuts, removeShortcutAt, clickShortcutAt and
                        // openShortcutMenuAt read is replaced here, before the observer runs.
                        ShortcutPresenter.this.shortcuts = shortcuts;
                    }
                })
                .subscribe(new CompatObserver<List<Shortcut>>() {

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onErrorCompat(ApiError error) {
                        viewer.get().showToast(error.getMessage());
                    }

                    @Override
                    public void onNextCompat(List<Shortcut> value) {

                        // Both the bean map and the setting are read once per emitted list, not
                        // once per shortcut.
                        LinkedHashMap<String, ThirdpartAppBean> packageMaps = thirdpartAppInteractor.getAppMap();

                        String systemProperty = configInteractor.getSetting("DELECT_RECOMMEND_APP_INFO");
                        int size = value.size();
                        boolean topAppsFlag = settingsInteractor.isSearchVideoOn();
                        for (int i = 0; i < size; i++) {
                            Shortcut shortcut = value.get(i);

                            String packageName = shortcut.getPackageName();

                            final GeneralItem item = new GeneralItem();
                            boolean useAppBeanName = false;

                            // A third-party bean is attached only when the flag is on, the map has
                            // the package, and the setting is empty or does not contain the
                            // package name. Example: flag on, "p" in the map and an empty setting
                            // gives the bean's name as the alias.
                            if (topAppsFlag && packageMaps.containsKey(packageName)) {
                                if (TextUtils.isEmpty(systemProperty) || !systemProperty.contains(packageName)) {
                                    item.setAppBean(packageMaps.get(packageName));
                                    useAppBeanName = true;

                                }
                            }

                            // Here the kind is chosen by a non-empty package name, not by a null
                            // folder id as in openShortcutAt. A row with neither becomes FOLDER
                            // with a null id.
                            if (!StringUtils.isEmpty(shortcut.getPackageName())) {
                                if (useAppBeanName) {
                                    item.setAppAlias(packageMaps.get(packageName).getName());
                                } else {
                                    item.setAppAlias(shortcut.getAppAlias());
                                }
                                item.setType("APP");
                                item.setPackageName(shortcut.getPackageName());
                            } else {
                                item.setFolderId(shortcut.getFolderId());
                                item.setType("FOLDER");
                            }

                            // Each insert is posted to the main scheduler on its own, because this
                            // observer has no observeOn. The slot index is the view position.
                            addDisposable(
                                    Observable.just("").observeOn(AppSchedulers.main())
                                            .subscribe(new io.reactivex.functions.Consumer<String>() {
                                        @Override
                                        public void accept(String s) throws Exception {
                                            XLog.i("dbg---》", item.getPackageName() + "-----position-----" + shortcut.getIndex());
                                            viewer.get().insertItem(item, shortcut.getIndex());
                                        }
                                    })
                            );
                        }

                        // Collects the slot index of every emitted shortcut, in list order, and
                        // hands the whole list to the view on the main scheduler.
                        addDisposable(Observable.fromIterable(value)
                                .map(Shortcut::getIndex)
                                .toList()
                                .toObservable().
                                observeOn(AppSchedulers.main())
                                .subscribe(new io.reactivex.functions.Consumer<List<Integer>>() {
                                    @Override
                                    public void accept(List<Integer> list) throws Exception {
                                        viewer.get().showSelectedPositions(list);
                                    }
                                }));

                        viewer.get().notifyDataChanged();

                    }
                });
    }

    /**
     * Runs before the cache is replaced. For each shortcut with a package, it loads the app icon
     * into IconLoader. A NullPointerException while getting or loading one icon is printed, and
     * the loop goes on to the next shortcut.
     */
    private io.reactivex.functions.Consumer<List<Shortcut>> iconRefresher
            = new io.reactivex.functions.Consumer<List<Shortcut>>() {
        @Override
        public void accept(List<Shortcut> value) throws Exception {

            for (Shortcut shortcut : value) {
                String pkgName = shortcut.getPackageName();
                if (!TextUtils.isEmpty(pkgName)) {
                    try {
                        IconLoader.load(
                                ZMApplication.instance,
                                shortcut.getPackageName(),
                                AppUtils.getAppIcon(shortcut.getPackageName())
                        );
                    } catch (NullPointerException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
    };

    /**
     * Message 1 cancels any pending tick, empties both snapshots and resets the counter. Message 2
     * advances the countdown.
     */
    @Override
    public boolean handleMessage(Message msg) {

        if (msg.what == 1) {
            weakHandler.removeMessages(2);
            appShortcuts.clear();
            folderShortcuts.clear();
            retryCount = 1;
            XLog.i("dbg---》", "weakHandler+数据清空");
        } else if (msg.what == 2) {
            XLog.i("dbg---》", "weakHandler倒计时" + retryCount);
            // Trace from the removal's first tick at about 1 s: 1→2, 2→3 and 3→4, each
            // rescheduling 1 s later. The tick that finds 4 resets to 1 and posts message 1, about
            // 4 s after the removal.
            if (retryCount == 4) {
                retryCount = 1;
                weakHandler.sendEmptyMessage(1);
            } else {
                retryCount++;
                weakHandler.sendEmptyMessageDelayed(2, 1000);
            }
        }
        return false;
    }

}
