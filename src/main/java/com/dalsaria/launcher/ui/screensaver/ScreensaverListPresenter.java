/*
 * Builds the screensaver list for a list view in two steps: first the locally cached list, or a
 * single default entry when the cache is empty, then the list fetched online when the
 * remote-source setting is on. The two sources are concatenated, so the remote fetch starts only
 * after the local one completes. The view receives each list as a separate delivery on the main
 * thread. A failure in either source becomes an empty list instead of an error.
 */
package com.dalsaria.launcher.ui.screensaver;

import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.interactor.contract.ScreensaverRepository;
import com.dalsaria.launcher.dal.db.pojo.Screensaver;
import com.dalsaria.launcher.ui.base.mvp.BasePresenter;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ScreensaverListPresenter extends BasePresenter implements ScreensaverListContract.Presenter {

    @Inject
    ScreensaverRepository cacheInteractor;
    @Inject
    DeviceInfoProvider settingInteractor;
    @Inject
    Gson gson;
    /**
     * Held weakly so a pending subscription does not keep the view alive; deliveries that arrive
     * after it is collected are dropped.
     */
    private WeakReference<ScreensaverListContract.View> viewer;
    @Inject
    SettingsRepository prefsInteractor;

    public ScreensaverListPresenter(com.dalsaria.mvparchitecture.viewer.MvpView view) {
        // Injection runs first so the repository, Gson and settings fields are set before any
        // load; the cast throws ClassCastException if the view is not a
        // ScreensaverListContract.View.
        getAppComponent().inject(ScreensaverListPresenter.this);
        viewer = new WeakReference<>((ScreensaverListContract.View) view);
        bind(view);
    }


    @Override
    public void loadScreensavers() {
        // Local list (or a single default entry when empty) first, then the remote list
        List<Observable<List<Screensaver>>> task = new ArrayList<>();
        // switchIfEmpty fires only when the local source emits nothing, that is when the cache
        // returns null or an empty list.
        task.add(getLocalScreensavers().switchIfEmpty(getDefaultScreensavers()));
        task.add(getRemoteScreensavers());
        Observable.concat(task).subscribeOn(AppSchedulers.db())
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatObserver<List<Screensaver>>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        // Handed to the presenter's addDisposable so the subscription is tracked
                        // alongside its other work.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNextCompat(List<Screensaver> screensavers) {
                        // Called up to twice per load, once per source; if the view was collected
                        // or has no context, the list is dropped.
                        if (viewer == null || (viewer.get() == null) || (viewer.get().context() == null)) {
                            return;
                        }
                        viewer.get().showScreensavers(screensavers);
                    }
                });
    }

    private Observable<List<Screensaver>> getLocalScreensavers() {
        return Observable
                .create(new ObservableOnSubscribe<List<Screensaver>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<Screensaver>> emitter) {
                        List<Screensaver> screensavers = cacheInteractor.getScreensavers();
                        // A null or empty cache emits nothing, so the default entry takes over in
                        // loadScreensavers.
                        if ((screensavers != null) && (screensavers.size() > 0)) {
                            emitter.onNext(screensavers);
                        }
                        emitter.onComplete();
                    }
                })
                .subscribeOn(AppSchedulers.db())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends List<Screensaver>>>() {
                    @Override
                    public ObservableSource<? extends List<Screensaver>> apply(Throwable throwable) throws Exception {
                        // An error emits an empty list, which counts as an item, so the default
                        // entry is not substituted and the view gets an empty list.
                        return Observable.just(new ArrayList<Screensaver>());
                    }
                });
    }


    private Observable<List<Screensaver>> getDefaultScreensavers() {
        // A single Screensaver built with its no-argument constructor serves as the placeholder
        // entry.
        return Observable.just(new ArrayList<Screensaver>() {{
            add(new Screensaver());
        }});
    }


    private Observable<List<Screensaver>> getRemoteScreensavers() {
        // When the online option is off, a single empty list is returned, so the view still
        // receives a second, empty delivery.
        if (prefsInteractor.isScreensaverOnlinePictureOn()) {
            // Any failure in fetching or parsing, including a missing "data" or "list" key, yields
            // one empty list instead of an error.
            return cacheInteractor.observeOnlineScreensavers()
                    .map(new Function<String, List<Screensaver>>() {
                        @Override
                        public List<Screensaver> apply(String jsonText) throws Exception {
                            return parseScreensavers(jsonText);
                        }

                        public List<Screensaver> parseScreensavers(String jsonText) throws Exception {
                            JsonElement root = (new JsonParser()).parse(jsonText);
                            // Expects a JSON object whose "data" object holds a "list" array; Gson
                            // maps each array element to one Screensaver.
                            JsonArray items = root.getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list");
                            List<Screensaver> screensaver = new ArrayList<>();
                            for (JsonElement element : items) {
                                screensaver.add((Screensaver) gson.fromJson(element, new TypeToken<Screensaver>() {
                                }.getType()));
                            }
                            return screensaver;
                        }
                    }).onErrorResumeNext((Throwable e) -> Observable.just(new ArrayList<>()))
                    .subscribeOn((AppSchedulers.io()));
        } else {
            return Observable.just(new ArrayList<Screensaver>());
        }
    }


}
