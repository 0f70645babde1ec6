/*
 * Hands each viewer type a presenter from ViewerModule, bound to the one MvpView taken from
 * ActivityModule when the component is built. Each inject overload makes a MembersInjector on the
 * spot, with a lambda Provider that calls the matching ViewerModule method with that view, and
 * lets the injector fill the target. Nothing is cached between calls: the injectors are rebuilt on
 * every inject, and whether presenters are shared depends only on ViewerModule. Two viewers also
 * receive an object straight from the business component.
 */
package com.dalsaria.launcher.inject.viewer;

import com.dalsaria.launcher.bll.injection.BllComponent;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.main.MainActivity_MembersInjector;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialog;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialog_MembersInjector;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.CreateAppFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.CreateAppFolderDialog_MembersInjector;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.DeleteSureDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.DeleteSureDialog_MembersInjector;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialog_MembersInjector;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppDialog;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppDialog_MembersInjector;
import com.dalsaria.launcher.ui.main.dialog.siteedit.RenameAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.RenameAppDialog_MembersInjector;
import com.dalsaria.launcher.ui.main.dialog.siteedit.AddAppToFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.AddAppToFolderDialog_MembersInjector;
import com.dalsaria.launcher.ui.main.dialog.siteedit.ShowFolderAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.ShowFolderAppDialog_MembersInjector;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialog_MembersInjector;
import com.dalsaria.launcher.ui.main.viewer.AutoWallpaperImageView;
import com.dalsaria.launcher.ui.main.viewer.AutoWallpaperImageViewMembersInjector;
import com.dalsaria.launcher.ui.main.viewer.FirstScreenViewer;
import com.dalsaria.launcher.ui.main.viewer.FirstScreenViewer_MembersInjector;
import com.dalsaria.launcher.ui.main.viewer.FitStatusBarView;
import com.dalsaria.launcher.ui.main.viewer.FitStatusBarView_MembersInjector;
import com.dalsaria.launcher.ui.main.viewer.FitWeatherView;
import com.dalsaria.launcher.ui.main.viewer.FitWeatherViewMembersInjector;
import com.dalsaria.launcher.ui.main.viewer.SecondScreenViewer;
import com.dalsaria.launcher.ui.main.viewer.SecondScreenViewerMembersInjector;
import com.dalsaria.launcher.ui.main.viewer.TopScreenViewer;
import com.dalsaria.launcher.ui.main.viewer.TopScreenViewerMembersInjector;
import com.dalsaria.launcher.ui.necessary.TvNecessaryActivity;
import com.dalsaria.launcher.ui.necessary.TvNecessaryActivity_MembersInjector;
import com.dalsaria.launcher.ui.screensaver.ScreensaverActivity;
import com.dalsaria.launcher.ui.screensaver.ScreensaverActivityMembersInjector;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetActivity;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetActivityMembersInjector;
import com.dalsaria.launcher.ui.set.CurrencySetActivity;
import com.dalsaria.launcher.ui.set.CurrencySetActivityMembersInjector;
import com.dalsaria.launcher.ui.set.direct.DirectAppActivity;
import com.dalsaria.launcher.ui.set.direct.DirectAppActivityMembersInjector;
import com.dalsaria.launcher.ui.set.direct.dialog.SelectAppDialog;
import com.dalsaria.launcher.ui.set.direct.dialog.SelectAppDialog_MembersInjector;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog_MembersInjector;
import com.dalsaria.launcher.ui.set.wifi.WifiActivity;
import com.dalsaria.launcher.ui.set.wifi.WifiActivityMembersInjector;
import com.dalsaria.mvparchitecture.viewer.MvpView;

/**
 * Fills a viewer's presenter field with a presenter made for that viewer. A component serves one
 * viewer: BaseActivity, BaseDialog and the base views build one for themselves.
 */
public final class ViewerComponent {

    /**
     * Used only for the extra objects given to FirstScreenViewer and AutoWallpaperImageView.
     */
    private final BllComponent applicationComponent;

    /**
     * Read once from ActivityModule in the constructor. The module itself is not kept, so every
     * presenter made here is bound to this same view.
     */
    private final MvpView mvpView;

    /**
     * Every presenter comes from one of its provide methods, always called with mvpView.
     */
    private final ViewerModule viewerModule;

    /**
     * Package-private; ComponentBuilder.build() calls it. A null activityModule throws here on
     * provideMvpView().
     */
    ViewerComponent(BllComponent applicationComponent, ActivityModule activityModule, ViewerModule viewerModule) {
        this.applicationComponent = applicationComponent;
        this.mvpView = activityModule.provideMvpView();
        this.viewerModule = viewerModule;
    }

    /**
     * A new MembersInjector and lambda are made on each call, and the lambda defers
     * provideMainPresenter until the injector asks for the presenter. The presenter is bound to
     * mvpView, not to target. Injecting a viewer other than the one in ActivityModule therefore
     * gives it a presenter that talks to that other view.
     */
    public void inject(MainActivity target) {
        MainActivity_MembersInjector.create(() -> viewerModule.provideMainPresenter(mvpView)).injectMembers(target);
    }

    public void inject(RenameAppDialog target) {
        RenameAppDialog_MembersInjector.create(() -> viewerModule.provideRenameAppPresenter(mvpView)).injectMembers(target);
    }

    public void inject(EditAppDialog target) {
        EditAppDialog_MembersInjector.create(() -> viewerModule.provideEditAppPresenter(mvpView)).injectMembers(target);
    }

    public void inject(GivenAppDialog target) {
        GivenAppDialog_MembersInjector.create(() -> viewerModule.provideGivenAppPresenter(mvpView)).injectMembers(target);
    }

    /**
     * CreateAppFolderDialog, DeleteSureDialog and EditAppFolderDialog all take their presenter
     * from provideEditAppFolderPresenter; whether they share one instance is up to ViewerModule.
     */
    public void inject(CreateAppFolderDialog target) {
        CreateAppFolderDialog_MembersInjector.create(() -> viewerModule.provideEditAppFolderPresenter(mvpView)).injectMembers(target);
    }

    public void inject(DeleteSureDialog target) {
        DeleteSureDialog_MembersInjector.create(() -> viewerModule.provideEditAppFolderPresenter(mvpView)).injectMembers(target);
    }

    public void inject(EditAppFolderDialog target) {
        EditAppFolderDialog_MembersInjector.create(() -> viewerModule.provideEditAppFolderPresenter(mvpView)).injectMembers(target);
    }

    /**
     * SiteEditDialog, ShowFolderAppDialog and AddAppToFolderDialog likewise share
     * provideSiteEditPresenter.
     */
    public void inject(SiteEditDialog target) {
        SiteEditDialog_MembersInjector.create(() -> viewerModule.provideSiteEditPresenter(mvpView)).injectMembers(target);
    }

    public void inject(ShowFolderAppDialog target) {
        ShowFolderAppDialog_MembersInjector.create(() -> viewerModule.provideSiteEditPresenter(mvpView)).injectMembers(target);
    }

    public void inject(AddAppToFolderDialog target) {
        AddAppToFolderDialog_MembersInjector.create(() -> viewerModule.provideSiteEditPresenter(mvpView)).injectMembers(target);
    }

    /**
     * Besides the presenter, FirstScreenViewer is given the business component's Gson through a
     * method reference, called when the injector asks for it.
     */
    public void inject(FirstScreenViewer target) {
        FirstScreenViewer_MembersInjector.create(() -> viewerModule.provideShortcutPresenter(mvpView),
                applicationComponent::provideGson).injectMembers(target);
    }

    /**
     * AutoWallpaperImageView also gets the disk cache factory from the business component, in the
     * same way.
     */
    public void inject(AutoWallpaperImageView target) {
        AutoWallpaperImageViewMembersInjector.create(() -> viewerModule.provideWallpaperPresenter(mvpView),
                applicationComponent::provideDiskCacheFactory).injectMembers(target);
    }

    /**
     * A view, not an activity, is filled here; the mvpView its presenter reports to is whatever
     * this component was built with.
     */
    public void inject(FitStatusBarView target) {
        FitStatusBarView_MembersInjector.create(() -> viewerModule.provideDatePresenter(mvpView)).injectMembers(target);
    }

    public void inject(FitWeatherView target) {
        FitWeatherViewMembersInjector.create(() -> viewerModule.provideWeatherPresenter(mvpView)).injectMembers(target);
    }

    /**
     * TopScreenViewer's presenter is the one from provideHomePresenter.
     */
    public void inject(TopScreenViewer target) {
        TopScreenViewerMembersInjector.create(() -> viewerModule.provideHomePresenter(mvpView)).injectMembers(target);
    }

    /**
     * SecondScreenViewer is given the provideAppListPresenter presenter.
     */
    public void inject(SecondScreenViewer target) {
        SecondScreenViewerMembersInjector.create(() -> viewerModule.provideAppListPresenter(mvpView)).injectMembers(target);
    }

    /**
     * TvNecessaryActivity's presenter comes from provideTvNecessaryPresenter.
     */
    public void inject(TvNecessaryActivity target) {
        TvNecessaryActivity_MembersInjector.create(() -> viewerModule.provideTvNecessaryPresenter(mvpView)).injectMembers(target);
    }

    /**
     * SelectAppDialog's presenter comes from provideAppSelectPresenter.
     */
    public void inject(SelectAppDialog target) {
        SelectAppDialog_MembersInjector.create(() -> viewerModule.provideAppSelectPresenter(mvpView)).injectMembers(target);
    }

    /**
     * DirectAppActivity gets a presenter from provideDirectAppPresenter.
     */
    public void inject(DirectAppActivity target) {
        DirectAppActivityMembersInjector.create(() -> viewerModule.provideDirectAppPresenter(mvpView)).injectMembers(target);
    }

    /**
     * CurrencySetActivity is given the provideSetPresenter presenter.
     */
    public void inject(CurrencySetActivity target) {
        CurrencySetActivityMembersInjector.create(() -> viewerModule.provideSetPresenter(mvpView)).injectMembers(target);
    }

    /**
     * ScreensaverActivity gets the screensaver list presenter, not a screensaver presenter.
     */
    public void inject(ScreensaverActivity target) {
        ScreensaverActivityMembersInjector.create(() -> viewerModule.provideScreensaverListPresenter(mvpView)).injectMembers(target);
    }

    /**
     * ScreensaverSetActivity is given the screensaver setting presenter.
     */
    public void inject(ScreensaverSetActivity target) {
        ScreensaverSetActivityMembersInjector.create(() -> viewerModule.provideScreensaverSettingPresenter(mvpView)).injectMembers(target);
    }

    /**
     * PasswordDialog's presenter is supplied by providePasswordPresenter.
     */
    public void inject(PasswordDialog target) {
        PasswordDialog_MembersInjector.create(() -> viewerModule.providePasswordPresenter(mvpView)).injectMembers(target);
    }

    public void inject(WifiActivity target) {
        // Like every overload, this only fills fields. The overload is chosen by the target's
        // static type, so a subclass is wired as its parent.
        WifiActivityMembersInjector.create(() -> viewerModule.provideWifiPresenter(mvpView)).injectMembers(target);
    }
}
