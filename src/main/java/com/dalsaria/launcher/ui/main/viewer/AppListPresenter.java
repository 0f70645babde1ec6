/*
 * Loads the app list for its view and counts installed third-party apps that have newer remote
 * versions. Each loadAppList call pushes a token into a subject. The constructor builds a single
 * debounced, flow-controlled pipeline on that subject: it fetches general items on the io
 * scheduler and hands each list to the view on the main thread. checkAppUpdates runs a separate
 * one-shot chain that collects installed packages into the shared installedApps and packageNames
 * fields, sends the joined names to the recommend repository, stores the update count and posts an
 * event when the count is positive. onItemsChanged and loadAppListIfNeeded decide when a reload is
 * triggered.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.interactor.contract.ThirdpartAppRepository;
import com.dalsaria.launcher.bll.interactor.contract.RecommendRepository;
import com.dalsaria.launcher.bll.rxevents.UpdateCountEvent;
import com.dalsaria.launcher.dal.http.pojo.DalsariaAppInfo;
import com.dalsaria.launcher.ui.base.mvp.BasePresenter;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.mvparchitecture.viewer.MvpView;
import com.dalsaria.xlog.XLog;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class AppListPresenter extends BasePresenter implements AppListContract.Presenter {

    public static final String TAG = AppListPresenter.class.getName();


    /**
     * AppListPresenterMembersInjector writes these four fields directly, which is why they are
     * package-visible and not private.
     */
    @Inject
    KeyValueStore prefsInteractor;
    @Inject
    SettingsRepository settingsInteractor;
    @Inject
    ThirdpartAppRepository thirdpartInteractor;
    @Inject
    RecommendRepository recommendInteractor;

    /**
     * Held weakly so the presenter does not keep the view alive; every callback reaches the view
     * through get().
     */
    private WeakReference<AppListContract.Viewer> viewer;
    /**
     * Carries reload requests; the emitted string is ignored, and only the timing of emissions
     * matters.
     */
    private io.reactivex.subjects.PublishSubject<String> requestSubject;
    /**
     * Upstream handle saved in onSubscribe so onNext and onError can ask for the next list.
     */
    private org.reactivestreams.Subscription subscription;
    /**
     * Maps package name to installed app info; each checkAppUpdates call rebuilds it, and the
     * count step reads it to compare version codes.
     */
    private LinkedHashMap<String, AppUtils.AppInfo> installedApps;
    /**
     * Comma-joined package names gathered during checkAppUpdates; the create block resets it so
     * each subscription starts empty.
     */
    private StringBuilder packageNames;

    public AppListPresenter(MvpView viewer) {
        getAppComponent().inject(this);
        // Casts to AppListContract.Viewer, so passing any other MvpView type throws
        // ClassCastException here.
        this.viewer = new WeakReference<>((AppListContract.Viewer) viewer);
        bind(viewer);
        this.requestSubject = io.reactivex.subjects.PublishSubject.create();
        // Debounce keeps only the last request after 300 ms of quiet, so three loadAppList calls
        // 100 ms apart trigger one fetch 300 ms after the third. DROP discards requests the
        // downstream has not asked for. retry resubscribes after any upstream error, so the
        // subject stays wired for later calls.
        requestSubject.toFlowable(BackpressureStrategy.DROP)
                .debounce(300, TimeUnit.MILLISECONDS)
                .flatMap(new io.reactivex.functions.Function<String, org.reactivestreams.Publisher<ArrayList<GeneralItem>>>() {
                    @Override
                    public org.reactivestreams.Publisher<ArrayList<GeneralItem>> apply(String x) throws Exception {
                        // The request token is unused; each accepted request subscribes afresh to
                        // observeGeneralItems.
                        return recommendInteractor.observeGeneralItems().toFlowable(BackpressureStrategy.DROP);
                    }
                })
                .subscribeOn(AppSchedulers.io())
                .retry()
                .observeOn(AppSchedulers.main())
                .subscribe(new org.reactivestreams.Subscriber<ArrayList<GeneralItem>>() {

                    @Override
                    public void onSubscribe(org.reactivestreams.Subscription s) {
                        subscription = s;
                        // Asks for exactly one list; more is requested only after the view has
                        // been given the previous one.
                        subscription.request(1);
                    }

                    @Override
                    public void onNext(ArrayList<GeneralItem> ts) {
                        XLog.i(TAG, "requestAppList 获取数据=" + ts.size());
                        AppListPresenter.this.viewer.get().showItems(ts);
                        if (null != subscription) {
                            subscription.request(1);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (null != subscription) {
                            subscription.request(1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadAppList() {
        XLog.i(TAG, "requestAppList 获取数据");
        // Only queues a request; the fetch happens after the 300 ms debounce, on the io scheduler.
        requestSubject.onNext("");
    }

    @Override
    public void checkAppUpdates() {
        // Returns early unless the market app is installed, isUpdateCountOn is set and the network
        // is connected.
        if (!AppUtils.isAppInstalled("com.dangbeimarket")) {
            return;
        }
        if (!settingsInteractor.isUpdateCountOn()) {
            return;
        }
        if (!NetworkUtils.isConnected(viewer.get().context())) {
            return;
        }
        // Recreated before subscribing so the count step sees only apps found by this run.
        installedApps = new LinkedHashMap<>();
        Observable.<List<AppUtils.AppInfo>>create(e -> {
            // Runs on the io scheduler when the chain is subscribed, clearing names left by any
            // earlier run.
            packageNames = new StringBuilder();
            e.onNext(AppUtils.getAppsByType("THIRD_APP"));
            e.onComplete();
        }).flatMap(Observable::fromIterable)
                .filter(new io.reactivex.functions.Predicate<AppUtils.AppInfo>() {
                    @Override
                    public boolean test(AppUtils.AppInfo item) throws Exception {
                        return item != null;
                    }
                })
                .doOnNext(item -> {
                    // Each name is followed by a comma, so apps a.b and c.d give "a.b,c.d,"; the
                    // map entry lets the count step look up the local version.
                    packageNames.append(item.getPackageName()).append(",");
                    installedApps.put(item.getPackageName(), item);
                })
                .toList()
                .map(list -> {
                    // The package tested at the start of the method is appended, ending with a
                    // semicolon, only when the THIRD_APP list did not already contain it.
                    if (!packageNames.toString().contains("com.dangbeimarket")
                            && AppUtils.isAppInstalled("com.dangbeimarket")) {
                        packageNames.append("com.dangbeimarket")
                                .append(";");
                    }
                    return packageNames.toString();
                })
                .toObservable()
                .flatMap(packages -> recommendInteractor.fetchDalsariaApps(packages))
                .map(list -> {
                    // Counts remote entries whose baoming names an installed app and whose appcode
                    // parses to a higher number than the local versionCode; for example, appcode
                    // "12" against versionCode 10 adds one. Entries for apps that are not
                    // installed are skipped. A non-numeric appcode makes parseInt throw, which
                    // ends the chain before the count is saved.
                    int count = 0;
                    for (DalsariaAppInfo item : list) {
                        AppUtils.AppInfo app = installedApps.get(item.baoming);
                        if (app != null && Integer.parseInt(item.appcode) > app.getVersionCode()) {
                            count += 1;
                        }
                    }
                    // Stored as text even when zero, so the entry always holds the latest result
                    // whether or not an event is posted.
                    prefsInteractor.putString("UPDATE_COUNT", String.valueOf(count));
                    return count;
                })
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatObserver<Integer>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Handed to the base presenter's addDisposable so it is tracked with the
                        // presenter's other subscriptions.
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(Integer count) {
                        // Only a positive count posts UpdateCountEvent; the event carries no
                        // value, and the number itself lives in the UPDATE_COUNT entry.
                        if (count > 0) {
                            EventBus.getInstance().post(new UpdateCountEvent());
                        }
                    }
                });
    }

    /**
     * Synchronized so concurrent callers scan the list one at a time; any reload still goes
     * through the debounced subject.
     */
    @Override
    public synchronized void onItemsChanged(boolean isMounted, List<GeneralItem> items) {
        // Example: a USB entry with isMounted false reloads, and no USB entry with isMounted true
        // reloads; matching states do nothing. An empty list counts as having no USB entry.
        boolean hasUsbDevice = false;
        for (GeneralItem item : items) {
            if (TextUtils.equals(item.getType(), "USB")) hasUsbDevice = true;
        }
        if (hasUsbDevice) {
            if (!isMounted) loadAppList();
        } else {
            if (isMounted) loadAppList();
        }
    }

    @Override
    public void loadAppListIfNeeded() {
        // Loads only when thirdpartInteractor reports nothing loaded yet.
        if (!thirdpartInteractor.isLoaded()) {
            loadAppList();
        }
    }
}
