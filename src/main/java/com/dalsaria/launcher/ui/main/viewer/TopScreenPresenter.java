/*
 * Drives the launcher's top screen: it fetches video data, formats the current time and computes a
 * cache size, then forwards each result to a HomeContract.Viewer on the main thread. Each method
 * starts its own RxJava stream and registers the subscription with the base presenter through
 * addDisposable. The per-minute time stream and the hourly timer also keep their own handles. A
 * repeat call disposes the previous stream before subscribing again, so only the latest of each
 * stays active. The hourly timer does nothing but re-run updateTime.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.content.Context;

import com.dalsaria.ZMApplication;
import com.dalsaria.calendar.util.CalendarUtil;
import com.dalsaria.launcher.bll.interactor.contract.VideoRepository;
import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.interactor.contract.StatsRepository;
import com.dalsaria.launcher.dal.http.response.VideoDataResponse;
import com.dalsaria.launcher.impl.LauncherBridge;
import com.dalsaria.launcher.ui.autoclean.CacheSizeCalculator;
import com.dalsaria.launcher.ui.base.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.error.ApiError;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.support.util.StringUtils;
import com.dalsaria.mvparchitecture.viewer.MvpView;
import com.dalsaria.xlog.XLog;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class TopScreenPresenter extends BasePresenter implements HomeContract.Presenter {

    @Inject VideoRepository videoInteractor;
    @Inject SettingsRepository configInteractor;
    @Inject DeviceInfoProvider preferences;
    @Inject KeyValueStore prefsInteractor;
    @Inject StatsRepository timeInteractor;

    /**
     * Held weakly so the presenter does not keep the view reachable; every callback reads it
     * through get() at the moment of delivery.
     */
    private WeakReference<HomeContract.Viewer> viewer;
    /**
     * Handle of the hourly timer from scheduleHourlyTimeUpdate, kept so a repeat call can cancel
     * the old timer before starting another.
     */
    private Disposable hourlyTimerDisposable;
    /**
     * Handle of the current per-minute stream from subscribeTime, so a repeat call can dispose it
     * before subscribing again.
     */
    private Disposable timeDisposable;

    public TopScreenPresenter(MvpView view) {
        // Injection must run first because the repositories are used by every later call. The view
        // must implement HomeContract.Viewer or the cast throws ClassCastException.
        getAppComponent().inject(this);
        viewer = new WeakReference<>((HomeContract.Viewer) view);
        bind(view);
    }

    @Override
    public void loadVideos() {
        // One-shot fetch whose result is moved to the main thread before reaching the view; errors
        // get only the CompatObserver default handling.
        videoInteractor.fetchVideoData()
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatObserver<VideoDataResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(VideoDataResponse t) {
                        showVideos(t);
                    }

                    @Override
                    public void onErrorCompat(ApiError apiError) {
                        super.onErrorCompat(apiError);
                    }

                    private void showVideos(VideoDataResponse videos) {
                        viewer.get().showVideos(videos);
                    }
                });
    }

    @Override
    public void updateTime() {
        // Reads the current time once and pushes week, time and date strings to showTime; on
        // failure a log line is written and nothing is shown.
        timeInteractor.observeCurrentTime()
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatObserver<Long>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onErrorCompat(ApiError error) {
                        super.onErrorCompat(error);
                        XLog.i("xqy--->", "Top 获取当前时间失败");
                    }

                    @Override
                    public void onNextCompat(Long timestamp) {
                        showHourTick(timestamp);
                    }

                    private void showHourTick(Long timestamp) {
                        // The second formatTime argument is false only when this setting equals
                        // "12"; any other value passes true.
                        String hourFormat = preferences.getSetting("PREFS_HOUR_FORMAT");
                        viewer.get().showTime(CalendarUtil.formatWeek(timestamp), CalendarUtil.formatTime(timestamp, !StringUtils.isEquals("12", hourFormat)), CalendarUtil.formatDate(timestamp));
                    }
                });
    }

    @Override
    public void subscribeTime() {
        // Disposing first means calling this twice leaves one minute stream running; the new
        // handle is captured in onSubscribeCompat below.
        dispose(timeDisposable);
        timeInteractor.observeTimeEveryMinute()
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatObserver<Long>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Stored before registering so the next subscribeTime call can dispose
                        // exactly this subscription.
                        timeDisposable = d;
                        addDisposable(timeDisposable);
                    }

                    @Override
                    public void onErrorCompat(ApiError error) {
                        super.onErrorCompat(error);
                        XLog.i("xqy--->", "Top 获取当前时间失败");
                    }

                    @Override
                    public void onNextCompat(Long timestamp) {
                        showHourTick(timestamp);
                    }

                    private void showHourTick(Long timestamp) {
                        ZMApplication.instance.getHandler();
                        // Same date, time and week formatting as updateTime, but the result goes
                        // to showTimeTick.
                        String hourFormat = preferences.getSetting("PREFS_HOUR_FORMAT");
                        viewer.get().showTimeTick(CalendarUtil.formatWeek(timestamp), CalendarUtil.formatTime(timestamp, !StringUtils.isEquals("12", hourFormat)), CalendarUtil.formatDate(timestamp));
                    }
                });
    }

    @Override
    public void cleanBackgroundApps() {
        // Starts from the application context and computes the cache size on the io scheduler,
        // away from the main thread, then switches to main to deliver the string.
        Observable.just(ZMApplication.instance)
                .map(new Function<Context, String>() {
                    @Override
                    public String apply(Context context) throws Exception {
                        return computeCacheSize(context);
                    }

                    private String computeCacheSize(Context context) throws Exception {
                        return CacheSizeCalculator.calculate(context);
                    }
                })
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatObserver<String>() {
                    @Override
                    public void onNextCompat(String value) {
                        showCacheSize(value);
                    }

                    private void showCacheSize(String size) {
                        viewer.get().showCleanResult(size);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onErrorCompat(ApiError apiError) {
                        // On failure the view receives null instead of a size string, so
                        // showCleanResult has to accept null.
                        viewer.get().showCleanResult(null);
                    }
                });
    }


    @Override
    public void showVideoPrompt(String title, String content) {
        // Delegates straight to LauncherBridge; no stream or view call is involved.
        LauncherBridge.showPrompt(title, content);
    }

    @Override
    public void scheduleHourlyTimeUpdate() {
        // 1 小时同步一次信息
        dispose(hourlyTimerDisposable);
        // Initial delay and period are both one hour, so the first refresh comes an hour after the
        // call, not at once; the tick values 0, 1, 2 and so on are not used.
        Observable.interval(1, 1, TimeUnit.HOURS)
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatObserver<Long>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        hourlyTimerDisposable = d;
                        addDisposable(hourlyTimerDisposable);
                    }

                    @Override
                    public void onNextCompat(Long ms) {
                        onHourlyTick(ms);
                    }

                    private void onHourlyTick(Long ms) {
                        // Each tick starts a fresh one-shot updateTime subscription, which
                        // registers itself separately through addDisposable.
                        updateTime();
                    }

                    @Override
                    public void onCompleteCompat() {
                    }

                    // The base handling is not called here, so a timer error produces no output.
                    @Override
                    public void onErrorCompat(ApiError apiError) {
                    }
                });
    }

}
