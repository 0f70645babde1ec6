/*
 * Drives the weather view: formatted clock text, weather for a city code, and an hourly refresh.
 * timeFormatter turns a millisecond time into text, with a smaller tail in 12-hour mode;
 * loadCurrentDate (one current-time fetch) and subscribeTime (per-minute ticks) both use it.
 * loadWeather resolves a city code from a cache, an IP lookup or a fixed default, then fetches,
 * parses and shows the weather; the weatherLock semaphore makes a new request wait up to seven
 * seconds for one still running. startDateTimer calls loadCurrentDate and loadWeather once an
 * hour, and the disposable fields let a repeated call replace its earlier subscription.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.dalsaria.ZMApplication;
import com.dalsaria.calendar.bean.LocationBean;
import com.dalsaria.calendar.bean.WeatherWrapper;
import com.dalsaria.calendar.ui.data.cache.WorkerSingleCache;
import com.dalsaria.calendar.util.CalendarUtil;
import com.dalsaria.calendar.util.CityCodeUtils;
import com.dalsaria.calendar.util.DateUtils;
import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteDataApi;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.interactor.contract.StatsRepository;
import com.dalsaria.launcher.ui.base.mvp.BasePresenter;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.error.ApiError;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.mvparchitecture.viewer.MvpView;
import com.dalsaria.xlog.XLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

//天气
public class WeatherPresenter extends BasePresenter implements WeatherContract.WeatherPresenter {

    public static final String TAG = WeatherPresenter.class.getName();

    /**
     * WeatherPresenterMembersInjector writes these five fields directly, which is why they are
     * package-visible.
     */
    @Inject
    StatsRepository timeInteractor;
    @Inject
    RemoteDataApi weatherInteractor;
    @Inject
    KeyValueStore prefsInteractor;
    @Inject
    DeviceInfoProvider configInteractor;
    @Inject
    SettingsRepository settingsInteractor;

    //视图
    private WeakReference<WeatherContract.WeatherView> viewer;
    /**
     * disposable tracks the running weather request, hourlyDisposable the hourly timer and
     * clockDisposable the minute clock; each is replaced by its method's next subscription.
     */
    private Disposable disposable, hourlyDisposable, clockDisposable;
    private io.reactivex.subjects.PublishSubject<String> requestSubject = io.reactivex.subjects.PublishSubject.create();
    /**
     * Holds one permit: a loadWeather task takes it before requesting and gives it back once
     * weather data is parsed or the chain fails, so a second call waits for the first.
     */
    Semaphore weatherLock = new Semaphore(1);

    public WeatherPresenter(MvpView viewer) {
        getAppComponent().inject(this);
        // Casts to WeatherContract.WeatherView, so passing any other MvpView throws
        // ClassCastException here.
        this.viewer = new WeakReference<>((WeatherContract.WeatherView) viewer);
        bind(viewer);
        initialize();
    }

    private void initialize() {

    }

    /**
     * 时间格式话
     */
    private io.reactivex.functions.Function<Long, SpannableString> timeFormatter = new io.reactivex.functions.Function<Long, SpannableString>() {
        // The is12HourFormat flag picks the format passed to DateUtils and whether the tail of
        // the text is shrunk.
        @Override
        public SpannableString apply(Long now) throws Exception {
            XLog.i("xqy---》", "当前时间戳-------=" + System.currentTimeMillis());
            // Read on every call, so a change to the 12-hour setting applies from the next
            // formatted time.
            boolean renderAmpm = settingsInteractor.is12HourFormat();
            String timeText = CalendarUtil.formatTime(now, !renderAmpm);
            SpannableString timeString = new SpannableString(timeText);
            if (renderAmpm) {
                // 缩小末尾三个字符的字号
                int mStart = timeText.length() - 3;
                // Example: an eight-character text gets the span over indices 5 to 8, sized at 50
                // scaled by GonScreenAdapter's Y factor. The text must be at least three
                // characters long, or the start index goes negative.
                timeString.setSpan(new AbsoluteSizeSpan(GonScreenAdapter.getInstance().scaleY(50)),
                        mStart, timeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return timeString;
        }
    };

    /**
     * 请求获取当前时间。
     */
    @Override
    public void loadCurrentDate() {
        // Emits on the db scheduler; DateUtils is updated with the fetched time before the text is
        // formatted, and only the formatted text crosses to the main thread.
        timeInteractor.observeCurrentTime()
                .doOnNext(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long timeMillis) throws Exception {
                        DateUtils.setTime(new Date(timeMillis));//设置最新时间
                    }
                })
                .map(timeFormatter)
                .subscribeOn(AppSchedulers.db())
                .observeOn(AppSchedulers.main())
                .subscribe(
                        new CompatObserver<SpannableString>() {
                            @Override
                            public void onSubscribeCompat(Disposable d) {
                                // Tracked only by the base presenter and kept in no field, so each
                                // call adds another independent subscription.
                                addDisposable(d);
                            }

                            @Override
                            public void onNextCompat(SpannableString currentDateStr) {
                                viewer.get().showCurrentDate(currentDateStr);
                                XLog.i("xqy--->", TAG + "天气 获取当前时间 信息" + currentDateStr);
                            }

                            @Override
                            public void onErrorCompat(ApiError e) {
                                super.onErrorCompat(e);
                                XLog.e("xqy--->", TAG + "天气 获取当前时间失败");
                            }
                        }
                );
    }

    /**
     * 请求天气信息。
     */
    @Override
    public synchronized void loadWeather() {
        //单线程池请求网络最后尝试释放信号量
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Each call gets its own single-thread executor, so the semaphore wait blocks that
                // thread and never the caller. The executor ends once this task is done.
                try {
                    // 等待信号量 7秒
                    weatherLock.tryAcquire(7, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
                // Reached whether the permit was taken, the 7 s wait ran out or the wait was
                // interrupted.
                XLog.i("requestWeather", "requestWeather");
                // Cancels the previous weather chain, if any, so an earlier request's result is
                // not delivered after this one starts.
                if (disposable != null) {
                    disposable.dispose();
                }
                //根据城市编码请求天气数据，并将结果显示到视图。
                Observable.just(WorkerSingleCache.getString(WorkerSingleCache.CacheType.DATA, "weatherCode", ""))
                        .flatMap(new io.reactivex.functions.Function<String, ObservableSource<String>>() {
                            @Override
                            public ObservableSource<String> apply(String cityCodeCache) throws Exception {
                                // A cached code is used as is. With an empty cache the IP lookup
                                // runs: throttleWithTimeout passes a value on only after 3 s with
                                // no newer one, or at once when the lookup completes. timeout
                                // fails the chain if nothing arrives within 5 s, and any lookup,
                                // parse or timeout error becomes a LocationBean with status false.
                                return TextUtils.isEmpty(cityCodeCache) ? weatherInteractor.fetchIpLookup()
                                        .throttleWithTimeout(3, TimeUnit.SECONDS)
                                        .map(new io.reactivex.functions.Function<String, LocationBean>() {
                                            @Override
                                            public LocationBean apply(String s) throws Exception {
                                                return new com.google.gson.Gson().fromJson(s, LocationBean.class);
                                            }
                                        })
                                        .timeout(5, TimeUnit.SECONDS)
                                        .onErrorResumeNext(new io.reactivex.functions.Function<Throwable, ObservableSource<LocationBean>>() {
                                            @Override
                                            public ObservableSource<LocationBean> apply(Throwable throwable) throws Exception {
                                                LocationBean notDownloadBean = new LocationBean();
                                                notDownloadBean.status = false;
                                                return Observable.just(notDownloadBean);
                                            }
                                        }).map(new io.reactivex.functions.Function<LocationBean, String>() {
                                            @Override
                                            public String apply(LocationBean bean) throws Exception {
                                                String cityCode;
                                                // On success the city name is mapped to a code and
                                                // cached in both WorkerSingleCache and the
                                                // PREFS_CITY_CODE preference. An unknown city falls
                                                // back to the fixed default without caching it, so
                                                // the next call looks it up again.
                                                if (bean.status) {
                                                    cityCode = CityCodeUtils.findCityCode(bean.code.cityp);
                                                    if (cityCode == null) {
                                                        cityCode = "101010100";
                                                    } else {
                                                        WorkerSingleCache.putString(WorkerSingleCache.CacheType.DATA, "weatherCode", cityCode);
                                                        prefsInteractor.putString("PREFS_CITY_CODE", cityCode);
                                                    }
                                                } else {
                                                    // On failure the cache is read again, and the fixed
                                                    // default is used if it is still empty.
                                                    cityCode = WorkerSingleCache.getString(WorkerSingleCache.CacheType.DATA, "weatherCode", "");
                                                    if (TextUtils.isEmpty(cityCode)) {
                                                        cityCode = "101010100";
                                                    }
                                                }
                                                return cityCode;
                                            }
                                        }) : Observable.just(cityCodeCache);
                            }
                        })
                        .filter(new io.reactivex.functions.Predicate<String>() {
                            @Override
                            public boolean test(String s) throws Exception {
                                // Drops an empty code so fetchWeather is only ever called with a
                                // non-empty one.
                                return !TextUtils.isEmpty(s);
                            }
                        })
                        .flatMap(new io.reactivex.functions.Function<String, ObservableSource<WeatherWrapper>>() {
                            @Override
                            public ObservableSource<WeatherWrapper> apply(String s) throws Exception {
                                return weatherInteractor.fetchWeather(s)
                                        .map(new io.reactivex.functions.Function<String, WeatherWrapper>() {
                                            @Override
                                            public WeatherWrapper apply(String s) throws Exception {
                                                return new com.google.gson.Gson().fromJson(s, WeatherWrapper.class);
                                            }
                                        });
                            }
                        })
                        .doOnNext(new io.reactivex.functions.Consumer<WeatherWrapper>() {
                            @Override
                            public void accept(WeatherWrapper weatherWrapper) throws Exception {
                                // Gives the permit back on the io thread as soon as the reply is
                                // parsed, before the view is updated, so a waiting request can
                                // start.
                                weatherLock.release();
                            }
                        })
                        .subscribeOn(AppSchedulers.io())
                        .observeOn(AppSchedulers.main())
                        .subscribe(new CompatObserver<WeatherWrapper>() {
                            @Override
                            public void onSubscribeCompat(Disposable d) {
                                // Kept only in this field, not passed to addDisposable, so it is
                                // the next loadWeather call that disposes it.
                                disposable = d;
                            }

                            @Override
                            public void onNextCompat(WeatherWrapper weather) {
                                // A parsed reply without code is ignored; exceptions from the
                                // view's showWeather are caught and printed so they do not reach
                                // the chain's error path.
                                if (weather.code != null) {
                                    try {
                                        viewer.get().showWeather(weather.code);
                                    } catch (Exception e) {
                                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                                    }
                                }
                            }

                            @Override
                            public void onErrorCompat(ApiError e) {
                                // The permit is also released on error, so a failed request does
                                // not make the next one sit through the full 7 s wait.
                                super.onErrorCompat(e);
                                // 释放信号量
                                weatherLock.release();
                            }
                        });
            }
        });
        // Called right after submit: the queued task still runs, and loadWeather returns without
        // waiting for the weather.
        executor.shutdown();

    }

    /**
     * 定时刷新天气和最新时间
     */
    @Override
    public void startDateTimer() {
        dispose(hourlyDisposable); // 首先取消旧的定时任务
        // interval(1, HOURS) first ticks one hour after subscribing, not at once. Ticks come from
        // interval's own scheduler, and both called methods move to the main thread themselves
        // before touching the view.
        Observable.interval(1, TimeUnit.HOURS)//每小时请求一次最新时间;
                .subscribeOn(AppSchedulers.io())
                .subscribe(new CompatObserver<Long>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                        // Stored as well as tracked so the next startDateTimer call can dispose
                        // this timer before starting another.
                        hourlyDisposable = d;
                    }

                    @Override
                    public void onNextCompat(Long aLong) {//每小时更新当前时间和天气
                        // Each tick starts a new current-time subscription and a new weather
                        // request; the weather call returns at once because its work runs on its
                        // own executor.
                        loadCurrentDate();
                        loadWeather();
                    }

                    @Override
                    public void onErrorCompat(ApiError e) {
                        super.onErrorCompat(e);

                    }

                });
    }

    /**
     * 更新本地时间
     */
    @Override
    public void subscribeTime() {
        // Formats each value from observeTimeEveryMinute and shows it. No weather is requested here.
        dispose(clockDisposable);
        // There is no subscribeOn, so timeFormatter runs on whichever thread
        // observeTimeEveryMinute emits from; only delivery is moved to the main thread.
        timeInteractor.observeTimeEveryMinute().map(timeFormatter)
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatObserver<SpannableString>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Replaces the handle that the dispose call above just cancelled, so a
                        // repeated subscribeTime keeps one clock subscription in this field.
                        clockDisposable = d;
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(SpannableString spannableString) {
                        // Called on the main thread at every tick, before the view shows the new
                        // text.
                        ZMApplication.instance.refreshState();
                        viewer.get().showTimeTick(spannableString);
                    }

                    @Override
                    public void onErrorCompat(ApiError e) {
                        super.onErrorCompat(e);
                        XLog.i("xqy--->", "天气 获取当前时间失败");
                    }

                });
    }


}
