/*
 * Dagger module mapping each presenter contract of the launcher's screens, dialogs and settings
 * pages to a concrete presenter built around an MvpView. Every provider takes that view as a
 * parameter, so the component this module is installed in must also bind MvpView; the base layouts
 * build theirs together with an ActivityModule over the view itself. No provider carries a scope
 * annotation, so Dagger calls the method again for each request and every consumer gets a fresh
 * presenter tied to its own view.
 */
package com.dalsaria.launcher.inject.viewer;

import com.dalsaria.launcher.ui.main.MainContract;
import com.dalsaria.launcher.ui.main.MainPresenterImpl;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppActionsPresenter;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppContract;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderContract;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderPresenter;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppContract;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppPresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.RenameAppContract;
import com.dalsaria.launcher.ui.main.dialog.siteedit.RenameAppPresenterImpl;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditContract;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditPresenter;
import com.dalsaria.launcher.ui.main.viewer.AppListContract;
import com.dalsaria.launcher.ui.main.viewer.AppListPresenter;
import com.dalsaria.launcher.ui.main.viewer.DateContract;
import com.dalsaria.launcher.ui.main.viewer.DatePresenterImpl;
import com.dalsaria.launcher.ui.main.viewer.HomeContract;
import com.dalsaria.launcher.ui.main.viewer.ShortcutContract;
import com.dalsaria.launcher.ui.main.viewer.ShortcutPresenter;
import com.dalsaria.launcher.ui.main.viewer.TopScreenPresenter;
import com.dalsaria.launcher.ui.main.viewer.WallpaperContract;
import com.dalsaria.launcher.ui.main.viewer.WallpaperPresenter;
import com.dalsaria.launcher.ui.main.viewer.WeatherContract;
import com.dalsaria.launcher.ui.main.viewer.WeatherPresenter;
import com.dalsaria.launcher.ui.necessary.AppRecommendPresenter;
import com.dalsaria.launcher.ui.necessary.TvNecessaryContract;
import com.dalsaria.launcher.ui.screensaver.ScreensaverContract;
import com.dalsaria.launcher.ui.screensaver.ScreensaverListContract;
import com.dalsaria.launcher.ui.screensaver.ScreensaverListPresenter;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSettingPresenter;
import com.dalsaria.launcher.ui.set.CurrencySetPresenter;
import com.dalsaria.launcher.ui.set.SetContract;
import com.dalsaria.launcher.ui.set.direct.DirectAppPresenter;
import com.dalsaria.launcher.ui.set.direct.DirectAppPresenterFactory;
import com.dalsaria.launcher.ui.set.direct.dialog.AppSelectPresenter;
import com.dalsaria.launcher.ui.set.direct.dialog.AppSelectPresenterFactory;
import com.dalsaria.launcher.ui.set.lock.PasswordContract;
import com.dalsaria.launcher.ui.set.lock.PasswordPresenter;
import com.dalsaria.launcher.ui.set.wifi.WifiContract;
import com.dalsaria.launcher.ui.set.wifi.WifiPagePresenter;
import com.dalsaria.mvparchitecture.viewer.MvpView;

import dagger.Module;
import dagger.Provides;
import dagger.internal.MembersInjectors;

/**
 * Each contract's presenter, made for the viewer it is given. The presenters fill their own
 * repositories (InteractorComponent) in their constructors.
 */
@Module
public class ViewerModule {

    @Provides
    MainContract.MainPresenterApi provideMainPresenter(MvpView view) {
        return new MainPresenterImpl(view);
    }

    @Provides
    RenameAppContract.Presenter provideRenameAppPresenter(MvpView view) {
        return new RenameAppPresenterImpl(view);
    }

    /**
     * EditAppContract is served by EditAppActionsPresenter, whose name differs from the
     * contract's, so look here when tracing which class handles it.
     */
    @Provides
    EditAppContract.EditAppPresenter provideEditAppPresenter(MvpView view) {
        return new EditAppActionsPresenter(view);
    }

    @Provides
    GivenAppContract.Presenter provideGivenAppPresenter(MvpView view) {
        return new GivenAppPresenter(view);
    }

    @Provides
    EditAppFolderContract.Presenter provideEditAppFolderPresenter(MvpView view) {
        return new EditAppFolderPresenter(view);
    }

    @Provides
    SiteEditContract.Presenter provideSiteEditPresenter(MvpView view) {
        // SiteEditPresenter casts the view to SiteEditContract.Viewer in its constructor, so this
        // binding only works for views that implement that interface; any other view makes the
        // injection fail with a ClassCastException.
        return new SiteEditPresenter(view);
    }

    @Provides
    ShortcutContract.ShortcutPresenter provideShortcutPresenter(MvpView view) {
        return new ShortcutPresenter(view);
    }

    /**
     * The home contract is backed by TopScreenPresenter rather than a class named after the
     * contract; swapping the home screen's presenter means changing this return.
     */
    @Provides
    HomeContract.Presenter provideHomePresenter(MvpView view) {
        return new TopScreenPresenter(view);
    }

    @Provides
    AppListContract.Presenter provideAppListPresenter(MvpView view) {
        return new AppListPresenter(view);
    }

    @Provides
    DateContract.DatePresenter provideDatePresenter(MvpView view) {
        return new DatePresenterImpl(view);
    }

    @Provides
    WallpaperContract.WallpaperPresenter provideWallpaperPresenter(MvpView view) {
        return new WallpaperPresenter(view);
    }

    @Provides
    WeatherContract.WeatherPresenter provideWeatherPresenter(MvpView view) {
        return new WeatherPresenter(view);
    }

    /**
     * TvNecessaryContract is backed by AppRecommendPresenter, again under a different name.
     */
    @Provides
    TvNecessaryContract.Presenter provideTvNecessaryPresenter(MvpView view) {
        return new AppRecommendPresenter(view);
    }

    /**
     * SetContract is backed by CurrencySetPresenter.
     */
    @Provides
    SetContract.Presenter provideSetPresenter(MvpView view) {
        return new CurrencySetPresenter(view);
    }

    @Provides
    AppSelectPresenter provideAppSelectPresenter(MvpView view) {
        // Goes through the generated factory instead of a constructor. The lambda is a Provider
        // that returns this call's view every time, and the no-op members injector means the
        // factory sets no fields itself. get() runs at once, so each provision still yields a new
        // instance.
        return AppSelectPresenterFactory.create(MembersInjectors.<AppSelectPresenter>noOp(), () -> view).get();
    }

    @Provides
    DirectAppPresenter provideDirectAppPresenter(MvpView view) {
        // Same pattern as the app selection presenter: a factory with a constant view provider and
        // no-op member injection, resolved immediately.
        return DirectAppPresenterFactory.create(MembersInjectors.<DirectAppPresenter>noOp(), () -> view).get();
    }

    @Provides
    ScreensaverListContract.Presenter provideScreensaverListPresenter(MvpView view) {
        return new ScreensaverListPresenter(view);
    }

    /**
     * ScreensaverContract is backed by ScreensaverSettingPresenter, not by a presenter named after
     * the contract.
     */
    @Provides
    ScreensaverContract.Presenter provideScreensaverSettingPresenter(MvpView view) {
        return new ScreensaverSettingPresenter(view);
    }

    @Provides
    PasswordContract.Presenter providePasswordPresenter(MvpView view) {
        return new PasswordPresenter(view);
    }

    @Provides
    WifiContract.WifiPresenter provideWifiPresenter(MvpView view) {
        return new WifiPagePresenter(view);
    }
}
