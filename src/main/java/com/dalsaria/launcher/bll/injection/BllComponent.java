/*
 * Declares what the business layer can ask its dependency graph for. The provide methods hand out
 * ready objects: Gson, the stores and repositories, the preference DAO and the disk cache factory.
 * The inject methods fill the @Inject fields of an object that already exists. Interactors such as
 * FolderInteractorImpl and PreferenceDbInteractorImpl call getCommonComponent().inject(this) in
 * their own constructors, so their fields are set only once that call has returned.
 */
package com.dalsaria.launcher.bll.injection;

import com.dalsaria.launcher.bll.interactor.contract.SearchRepository;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.FastUploadRepository;
import com.dalsaria.launcher.bll.interactor.contract.FolderRepository;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.Marker;
import com.dalsaria.launcher.bll.interactor.contract.RemoteDataApi;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.interactor.contract.StatsRepository;
import com.dalsaria.launcher.bll.interactor.contract.ThirdpartAppRepository;
import com.dalsaria.launcher.bll.interactor.impl.AppInfoInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.EmptyInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.FolderInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.PreferenceDbInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.PreferenceInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.RemoteDataInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.SetInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.StatisticsInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.ThirdpartAppInteractorImpl;
import com.dalsaria.launcher.bll.interactor.preference.PreferenceInteractor;
import com.dalsaria.launcher.dal.db.dao.contract.GlobalPreferenceDao;
import com.dalsaria.launcher.util.glide.ExternalDiskCacheFactory;
import com.google.gson.Gson;

/**
 * The application's component: the business-layer singletons, and the injection of the
 * interactors that fill their own fields from it (through ServiceLocator.getCommonComponent()).
 */
public interface BllComponent {
    /**
     * Gson for JSON text: PreferenceDbInteractorImpl reads stored values with it, and
     * RecommendAppRepositoryImpl maps the fetched app list with it.
     */
    Gson provideGson();

    /**
     * PreferenceDbInteractorImpl is the shown class that implements this contract, over the
     * GlobalPreference table.
     */
    KeyValueStore provideKeyValueStore();

    SearchRepository provideSearchRepository();

    DeviceInfoProvider provideDeviceInfoProvider();

    Marker provideMarker();

    SettingsRepository provideSettingsRepository();

    FolderRepository provideFolderRepository();

    AppInfoStore provideAppInfoStore();

    FastUploadRepository provideFastUploadRepository();

    StatsRepository provideStatsRepository();

    RemoteDataApi provideRemoteDataApi();

    /**
     * Named provideDbDao, but it gives the GlobalPreferenceDao, the type of
     * PreferenceDbInteractorImpl's dbDao field.
     */
    GlobalPreferenceDao provideDbDao();

    ThirdpartAppRepository provideThirdpartAppRepository();

    ExternalDiskCacheFactory provideDiskCacheFactory();

    void inject(PreferenceDbInteractorImpl target);

    void inject(PreferenceInteractorImpl target);

    void inject(ThirdpartAppInteractorImpl target);

    void inject(StatisticsInteractorImpl target);

    void inject(SetInteractorImpl target);

    void inject(EmptyInteractorImpl target);

    void inject(ShortcutInteractorImpl target);

    void inject(RemoteDataInteractorImpl target);

    void inject(AppInfoInteractorImpl target);

    void inject(FolderInteractorImpl target);

    void inject(PreferenceInteractor target);
}
