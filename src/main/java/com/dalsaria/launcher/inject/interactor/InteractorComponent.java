/*
 * Builds one MembersInjector per presenter type, once per component, and hands each inject call to
 * the matching one. The constructor first wraps the business component's getters as Providers and
 * takes the remaining repositories from InteractorModule factories. It then passes the Providers
 * each presenter needs into that presenter's injector. inject(...) only sets fields on a presenter
 * that already exists, so it must run before the presenter touches any repository.
 * deviceInfoProvider() and appInfoStore() give direct access to two business objects without an
 * injection.
 */
package com.dalsaria.launcher.inject.interactor;

import com.dalsaria.launcher.bll.injection.BllComponent;
import com.dalsaria.launcher.bll.interactor.contract.FolderShortcutRepository;
import com.dalsaria.launcher.bll.interactor.contract.RecommendAppRepository;
import com.dalsaria.launcher.bll.interactor.contract.RecommendRepository;
import com.dalsaria.launcher.bll.interactor.contract.ScreensaverRepository;
import com.dalsaria.launcher.bll.interactor.contract.ShortcutRepository;
import com.dalsaria.launcher.bll.interactor.contract.VideoRepository;
import com.dalsaria.launcher.bll.interactor.contract.WallpaperTitleRepository;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.FolderRepository;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteDataApi;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.interactor.contract.StatsRepository;
import com.dalsaria.launcher.bll.interactor.contract.ThirdpartAppRepository;
import com.dalsaria.launcher.ui.main.MainPresenterImpl;
import com.dalsaria.launcher.ui.main.MainPresenterImpl_Factory;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppActionsPresenter;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppActionsPresenter_MembersInjector;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderPresenter;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderPresenter_MembersInjector;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppPresenter;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppPresenter_MembersInjector;
import com.dalsaria.launcher.ui.main.dialog.siteedit.RenameAppPresenterImpl;
import com.dalsaria.launcher.ui.main.dialog.siteedit.RenameAppPresenterImpl_MembersInjector;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditPresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditPresenter_MembersInjector;
import com.dalsaria.launcher.ui.main.viewer.AppListPresenter;
import com.dalsaria.launcher.ui.main.viewer.AppListPresenterMembersInjector;
import com.dalsaria.launcher.ui.main.viewer.DatePresenterImpl;
import com.dalsaria.launcher.ui.main.viewer.DatePresenterImpl_MembersInjector;
import com.dalsaria.launcher.ui.main.viewer.MainViewerMembersInjector;
import com.dalsaria.launcher.ui.main.viewer.ShortcutPresenter;
import com.dalsaria.launcher.ui.main.viewer.TopScreenPresenter;
import com.dalsaria.launcher.ui.main.viewer.TopScreenPresenterFactory;
import com.dalsaria.launcher.ui.main.viewer.WallpaperPresenter;
import com.dalsaria.launcher.ui.main.viewer.WallpaperPresenterFactory;
import com.dalsaria.launcher.ui.main.viewer.WeatherPresenter;
import com.dalsaria.launcher.ui.main.viewer.WeatherPresenterMembersInjector;
import com.dalsaria.launcher.ui.necessary.AppRecommendPresenter;
import com.dalsaria.launcher.ui.necessary.AppRecommendPresenterMembersInjector;
import com.dalsaria.launcher.ui.screensaver.ScreensaverListPresenter;
import com.dalsaria.launcher.ui.screensaver.ScreensaverListPresenterMembersInjector;
import com.dalsaria.launcher.ui.screensaver.ScreensaverMembersInjector;
import com.dalsaria.launcher.ui.screensaver.ScreensaverPresenter;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSettingPresenter;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSettingPresenterMembersInjector;
import com.dalsaria.launcher.ui.set.CurrencySetPresenter;
import com.dalsaria.launcher.ui.set.CurrencySetPresenterMembersInjector;
import com.dalsaria.launcher.ui.set.direct.DirectAppPresenter;
import com.dalsaria.launcher.ui.set.direct.DirectAppPresenterMembersInjector;
import com.dalsaria.launcher.ui.set.direct.dialog.AppSelectPresenter;
import com.dalsaria.launcher.ui.set.wifi.WifiPagePresenter;
import com.dalsaria.launcher.ui.set.wifi.WifiPresenterMembersInjector;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Fills the repository fields of the presenters, which call inject(this) in their constructors.
 * The business-layer objects are the application component's singletons; the InteractorModule
 * repositories are made anew for every presenter.
 */
public final class InteractorComponent {

    /**
     * Kept for the two accessor methods; the Provider lambdas in the constructor capture it as
     * well.
     */
    private final BllComponent applicationComponent;

    /**
     * Every injector field is final and set once in the constructor, so each inject call of a type
     * reuses the same wiring. Only the objects the Providers return can differ between calls.
     */
    private final MembersInjector<ScreensaverSettingPresenter> screensaverSettingInjector;

    private final MembersInjector<ScreensaverListPresenter> screensaverListInjector;

    /**
     * Draws on both sources: deviceInfoProvider and settingsRepository from the business
     * component, wallpaperTitleRepository and screensaverRepository from the module.
     */
    private final MembersInjector<ScreensaverPresenter> screensaverInjector;

    /**
     * Gets folderShortcutRepository from the module and appInfoStore from the business component.
     */
    private final MembersInjector<RenameAppPresenterImpl> renameAppInjector;

    private final MembersInjector<EditAppActionsPresenter> editAppActionsInjector;

    private final MembersInjector<SiteEditPresenter> siteEditInjector;

    private final MembersInjector<GivenAppPresenter> givenAppInjector;

    private final MembersInjector<EditAppFolderPresenter> editAppFolderInjector;

    /**
     * Though it is made by TopScreenPresenterFactory, this is used as a MembersInjector: it fills
     * fields of a presenter that is already built. wallpaperInjector and mainInjector, made by
     * their factories, work the same way.
     */
    private final MembersInjector<TopScreenPresenter> topScreenInjector;

    private final MembersInjector<WallpaperPresenter> wallpaperInjector;

    private final MembersInjector<AppListPresenter> appListInjector;

    /**
     * ShortcutPresenter is wired by MainViewerMembersInjector, which takes the most Providers
     * here, seven.
     */
    private final MembersInjector<ShortcutPresenter> shortcutInjector;

    private final MembersInjector<WeatherPresenter> weatherInjector;

    /**
     * dateInjector and weatherInjector both take statsRepository and settingsRepository; weather
     * also gets remoteDataApi.
     */
    private final MembersInjector<DatePresenterImpl> dateInjector;

    private final MembersInjector<MainPresenterImpl> mainInjector;

    private final MembersInjector<AppRecommendPresenter> appRecommendInjector;

    private final MembersInjector<DirectAppPresenter> directAppInjector;

    private final MembersInjector<CurrencySetPresenter> currencySetInjector;

    private final MembersInjector<WifiPagePresenter> wifiPageInjector;

    /**
     * applicationComponent must not be null. The bound method references below evaluate their
     * receiver at once and throw NullPointerException on null, before any injector is built.
     */
    public InteractorComponent(BllComponent applicationComponent, InteractorModule interactorModule) {
        this.applicationComponent = applicationComponent;

        // Each reference calls the BllComponent getter every time its Provider's get() runs, and
        // nothing is cached here. Whatever the getter returns at that moment is what the presenter
        // receives.
        Provider<Gson> gson = applicationComponent::provideGson;
        Provider<KeyValueStore> keyValueStore = applicationComponent::provideKeyValueStore;
        Provider<DeviceInfoProvider> deviceInfoProvider = applicationComponent::provideDeviceInfoProvider;
        Provider<SettingsRepository> settingsRepository = applicationComponent::provideSettingsRepository;
        Provider<FolderRepository> folderRepository = applicationComponent::provideFolderRepository;
        Provider<ThirdpartAppRepository> thirdpartAppRepository = applicationComponent::provideThirdpartAppRepository;
        Provider<AppInfoStore> appInfoStore = applicationComponent::provideAppInfoStore;
        Provider<StatsRepository> statsRepository = applicationComponent::provideStatsRepository;
        Provider<RemoteDataApi> remoteDataApi = applicationComponent::provideRemoteDataApi;

        // These seven repositories are not among the business component's getters; their Providers
        // are made by factory classes from interactorModule.
        Provider<ScreensaverRepository> screensaverRepository = ProvideScreensaverRepositoryFactory.create(interactorModule);
        Provider<FolderShortcutRepository> folderShortcutRepository = ProvideFolderShortcutRepositoryFactory.create(interactorModule);
        // videoRepository reaches only the top-screen injector.
        Provider<VideoRepository> videoRepository = ProvideVideoRepositoryFactory.create(interactorModule);
        Provider<WallpaperTitleRepository> wallpaperTitleRepository = ProvideWallpaperTitleRepositoryFactory.create(interactorModule);
        Provider<RecommendRepository> recommendRepository = ProvideRecommendRepositoryFactory.create(interactorModule);
        Provider<ShortcutRepository> shortcutRepository = ProvideShortcutRepositoryFactory.create(interactorModule);
        Provider<RecommendAppRepository> recommendAppRepository = ProvideRecommendAppRepositoryFactory.create(interactorModule);

        // The Providers must exist before the injectors, which take them as arguments. Each create
        // call lists its Providers positionally, so their order must match the one that injector
        // declares.
        this.screensaverSettingInjector = ScreensaverSettingPresenterMembersInjector.create(keyValueStore, deviceInfoProvider, settingsRepository);
        // Gson goes only to the screensaver list presenter; no other injector here receives it.
        this.screensaverListInjector = ScreensaverListPresenterMembersInjector.create(screensaverRepository, deviceInfoProvider, gson, settingsRepository);
        this.screensaverInjector = ScreensaverMembersInjector.create(deviceInfoProvider, wallpaperTitleRepository, screensaverRepository, settingsRepository);
        this.renameAppInjector = RenameAppPresenterImpl_MembersInjector.create(folderShortcutRepository, appInfoStore);
        this.editAppActionsInjector = EditAppActionsPresenter_MembersInjector.create(appInfoStore);
        this.siteEditInjector = SiteEditPresenter_MembersInjector.create(shortcutRepository, folderRepository, appInfoStore, thirdpartAppRepository);
        this.givenAppInjector = GivenAppPresenter_MembersInjector.create(settingsRepository);
        this.editAppFolderInjector = EditAppFolderPresenter_MembersInjector.create(folderShortcutRepository);
        this.topScreenInjector = TopScreenPresenterFactory.create(videoRepository, settingsRepository, deviceInfoProvider, keyValueStore, statsRepository);
        this.wallpaperInjector = WallpaperPresenterFactory.create(wallpaperTitleRepository, deviceInfoProvider, settingsRepository);
        // appListInjector is the only user of recommendRepository, and appRecommendInjector alone
        // gets recommendAppRepository.
        this.appListInjector = AppListPresenterMembersInjector.create(keyValueStore, recommendRepository, thirdpartAppRepository, settingsRepository);
        this.shortcutInjector = MainViewerMembersInjector.create(shortcutRepository, folderRepository, keyValueStore, deviceInfoProvider, thirdpartAppRepository, wallpaperTitleRepository, settingsRepository);
        // remoteDataApi is passed to no injector but this one.
        this.weatherInjector = WeatherPresenterMembersInjector.create(statsRepository, remoteDataApi, keyValueStore, deviceInfoProvider, settingsRepository);
        this.dateInjector = DatePresenterImpl_MembersInjector.create(statsRepository, settingsRepository);
        this.mainInjector = MainPresenterImpl_Factory.create(keyValueStore, deviceInfoProvider, settingsRepository, thirdpartAppRepository, folderRepository, appInfoStore);
        this.appRecommendInjector = AppRecommendPresenterMembersInjector.create(wallpaperTitleRepository, recommendAppRepository);
        this.directAppInjector = DirectAppPresenterMembersInjector.create(keyValueStore);
        this.currencySetInjector = CurrencySetPresenterMembersInjector.create(keyValueStore, deviceInfoProvider, settingsRepository);
        this.wifiPageInjector = WifiPresenterMembersInjector.create(keyValueStore, settingsRepository);
    }

    /**
     * Returns the business component's object directly, with no injection. A caller gets the same
     * thing a presenter's Provider would return at that moment.
     */
    public DeviceInfoProvider deviceInfoProvider() {
        return applicationComponent.provideDeviceInfoProvider();
    }

    /**
     * Works like deviceInfoProvider(), for the app info store.
     */
    public AppInfoStore appInfoStore() {
        return applicationComponent.provideAppInfoStore();
    }

    /**
     * The overload is picked by the argument's static type at compile time, so a subclass instance
     * passed here is wired as this type.
     */
    public void inject(ScreensaverSettingPresenter target) {
        screensaverSettingInjector.injectMembers(target);
    }

    /**
     * Each call reuses the injector built in the constructor, so calling it twice on one presenter
     * runs the injection twice.
     */
    public void inject(ScreensaverListPresenter target) {
        screensaverListInjector.injectMembers(target);
    }

    public void inject(ScreensaverPresenter target) {
        screensaverInjector.injectMembers(target);
    }

    public void inject(RenameAppPresenterImpl target) {
        renameAppInjector.injectMembers(target);
    }

    public void inject(EditAppActionsPresenter target) {
        editAppActionsInjector.injectMembers(target);
    }

    public void inject(SiteEditPresenter target) {
        siteEditInjector.injectMembers(target);
    }

    /**
     * GivenAppPresenter is filled with settingsRepository alone.
     */
    public void inject(GivenAppPresenter target) {
        givenAppInjector.injectMembers(target);
    }

    public void inject(EditAppFolderPresenter target) {
        editAppFolderInjector.injectMembers(target);
    }

    /**
     * This fills fields only. The presenter must already exist, and anything it reads from those
     * fields before this call is unset.
     */
    public void inject(TopScreenPresenter target) {
        topScreenInjector.injectMembers(target);
    }

    public void inject(WallpaperPresenter target) {
        wallpaperInjector.injectMembers(target);
    }

    public void inject(AppListPresenter target) {
        appListInjector.injectMembers(target);
    }

    public void inject(ShortcutPresenter target) {
        shortcutInjector.injectMembers(target);
    }

    public void inject(WeatherPresenter target) {
        weatherInjector.injectMembers(target);
    }

    public void inject(DatePresenterImpl target) {
        dateInjector.injectMembers(target);
    }

    public void inject(MainPresenterImpl target) {
        mainInjector.injectMembers(target);
    }

    public void inject(AppRecommendPresenter target) {
        appRecommendInjector.injectMembers(target);
    }

    /**
     * AppSelectPresenter has no fields to fill.
     */
    public void inject(AppSelectPresenter target) {
        // noOp() leaves the target untouched; the call has no effect beyond matching the other
        // presenters' inject calls.
        MembersInjectors.<AppSelectPresenter>noOp().injectMembers(target);
    }

    public void inject(DirectAppPresenter target) {
        directAppInjector.injectMembers(target);
    }

    /**
     * Receives keyValueStore, deviceInfoProvider and settingsRepository, the same three as the
     * screensaver setting presenter.
     */
    public void inject(CurrencySetPresenter target) {
        currencySetInjector.injectMembers(target);
    }

    /**
     * WifiPagePresenter gets only keyValueStore and settingsRepository, through
     * WifiPresenterMembersInjector.
     */
    public void inject(WifiPagePresenter target) {
        wifiPageInjector.injectMembers(target);
    }
}
