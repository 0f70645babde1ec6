/*
 * Wires the business layer's dependencies. A Builder collects four modules and fills in a default
 * for any left unset, and build() hands them to the private constructor. Its initialize call wraps
 * each module's provider in a DoubleCheck and creates the members injectors from those providers.
 * After that, each provide method returns the cached instance behind its provider, and each inject
 * overload passes a target to the injector for its type. Within one component the providers are
 * shared between the provide methods and the injectors, so the Gson from provideGson sits behind
 * the same provider handed to the third-party, set and remote-data injectors.
 */
package com.dalsaria.launcher.bll.injection;

import com.dalsaria.launcher.bll.inject.module.AppInfoDaoModule;
import com.dalsaria.launcher.bll.inject.module.AppInfoStoreModule;
import com.dalsaria.launcher.bll.inject.module.AppModule;
import com.dalsaria.launcher.bll.inject.module.DataModule;
import com.dalsaria.launcher.bll.inject.module.DbDaoModule;
import com.dalsaria.launcher.bll.inject.module.DeprecatedModule;
import com.dalsaria.launcher.bll.inject.module.DeviceInfoProviderModule;
import com.dalsaria.launcher.bll.inject.module.DiskCacheFactoryModule;
import com.dalsaria.launcher.bll.inject.module.FastUploadRepositoryModule;
import com.dalsaria.launcher.bll.inject.module.FolderDaoModule;
import com.dalsaria.launcher.bll.inject.module.FolderRepositoryModule;
import com.dalsaria.launcher.bll.inject.module.GsonModule;
import com.dalsaria.launcher.bll.inject.module.HttpApiModule;
import com.dalsaria.launcher.bll.inject.module.HttpModule;
import com.dalsaria.launcher.bll.inject.module.KeyValueStoreModule;
import com.dalsaria.launcher.bll.inject.module.MarkerModule;
import com.dalsaria.launcher.bll.inject.module.PreferenceInteractorModule;
import com.dalsaria.launcher.bll.inject.module.PreferenceModule;
import com.dalsaria.launcher.bll.inject.module.RemoteDataApiModule;
import com.dalsaria.launcher.bll.inject.module.SearchRepositoryModule;
import com.dalsaria.launcher.bll.inject.module.SettingsRepositoryModule;
import com.dalsaria.launcher.bll.inject.module.ShortcutDaoModule;
import com.dalsaria.launcher.bll.inject.module.StatsRepositoryModule;
import com.dalsaria.launcher.bll.inject.module.ThirdpartAppRepositoryModule;
import com.dalsaria.launcher.bll.inject.module.UtilsHelperModule;
import com.dalsaria.launcher.bll.interactor.preference.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.preference.PreferenceInteractorMembersInjector;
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
import com.dalsaria.launcher.bll.interactor.contract.SearchRepository;
import com.dalsaria.launcher.bll.interactor.impl.AppInfoInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.AppInfoMembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.EmptyInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.FolderInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.FolderInteractorInjector;
import com.dalsaria.launcher.bll.interactor.impl.PreferenceDbInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.PreferenceDbInteractorInjector;
import com.dalsaria.launcher.bll.interactor.impl.PreferenceInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.PreferenceMembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.RemoteDataInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.RemoteDataInteractorInjector;
import com.dalsaria.launcher.bll.interactor.impl.SetInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.SetInteractorInjector;
import com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorInjector;
import com.dalsaria.launcher.bll.interactor.impl.StatisticsInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.StatisticsInteractorInjector;
import com.dalsaria.launcher.bll.interactor.impl.ThirdpartAppInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.ThirdpartAppInteractorInjector;
import com.dalsaria.launcher.dal.db.dao.impl.AppInfoDao;
import com.dalsaria.launcher.dal.db.dao.contract.GlobalPreferenceDao;
import com.dalsaria.launcher.dal.db.local.dao.FolderDao;
import com.dalsaria.launcher.dal.db.dao.contract.ShortcutDao;
import com.dalsaria.launcher.dal.http.HttpApiProvider;
import com.dalsaria.launcher.util.glide.ExternalDiskCacheFactory;
import com.dalsaria.library.utils.PrefsHelper;
import com.google.gson.Gson;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Holds one provider or injector field per dependency. Each field is set once, in initialize
 * during construction, and never reassigned, so every built component keeps its own cached
 * instances apart from any other component.
 */
public final class BllComponentImpl implements BllComponent {
  /**
   * One cached provider per component, shared by provideGson and by the thirdpartApp, set and
   * remote-data injectors.
   */
  private Provider<Gson> gson;

  private Provider<KeyValueStore> keyValueStore;

  private Provider<SearchRepository> searchRepository;

  private Provider<DeviceInfoProvider> deviceInfoProvider;

  private Provider<Marker> marker;

  private Provider<SettingsRepository> settingsRepository;

  private Provider<FolderRepository> folderRepository;

  private Provider<AppInfoStore> appInfoStore;

  private Provider<FastUploadRepository> fastUploadRepository;

  private Provider<StatsRepository> statsRepository;

  private Provider<RemoteDataApi> remoteDataApi;

  /**
   * Built from the data module and read by provideDbDao as well as by both preference-related
   * injectors.
   */
  private Provider<GlobalPreferenceDao> dbDao;

  private Provider<ThirdpartAppRepository> thirdpartAppRepository;

  /**
   * No provide method on this class returns it; it reaches targets only through
   * preferenceDbInjector and preferenceInjector.
   */
  private Provider<PreferenceInteractor> preferenceInteractor;

  /**
   * Comes from the same PreferenceModule as preferenceInteractor and feeds preferenceInjector and
   * setInjector, with no provide method of its own.
   */
  private Provider<PrefsHelper> utilsHelper;

  /**
   * The injectors are kept in fields so each inject call reuses the one created in initialize
   * instead of building a new one.
   */
  private MembersInjector<PreferenceDbInteractorImpl> preferenceDbInjector;

  private MembersInjector<PreferenceInteractorImpl> preferenceInjector;

  private MembersInjector<ThirdpartAppInteractorImpl> thirdpartAppInjector;

  /**
   * Shared by the statistics, set and remote-data injectors and not exposed through any provide
   * method.
   */
  private Provider<HttpApiProvider> httpClient;

  private MembersInjector<StatisticsInteractorImpl> statisticsInjector;

  private MembersInjector<SetInteractorImpl> setInjector;

  private Provider<ShortcutDao> shortcutDao;

  private MembersInjector<ShortcutInteractorImpl> shortcutInjector;

  private MembersInjector<RemoteDataInteractorImpl> remoteDataInjector;

  private Provider<AppInfoDao> appInfoDao;

  private MembersInjector<AppInfoInteractorImpl> appInfoInjector;

  private Provider<FolderDao> folderDao;

  private MembersInjector<FolderInteractorImpl> folderInjector;

  private MembersInjector<PreferenceInteractor> preferenceInteractorInjector;

  /**
   * Assigned last in initialize because no injector takes it; only provideDiskCacheFactory reads
   * it.
   */
  private Provider<ExternalDiskCacheFactory> diskCacheFactory;

  /**
   * Private so a component can only come from Builder.build, which makes every module field on the
   * builder non-null before initialize reads them.
   */
  private BllComponentImpl(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a new Builder; the modules set on it are read only when build runs.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each injector captures the provider fields as they stand when its create
   * call runs, so every provider it receives must already be assigned above it. Moving the
   * httpClient line below statisticsInjector, for example, would hand that injector a null provider. No
   * object is built in this method; each wrapped provider runs its module code on the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck.provider wraps the module's provider so that the first get() creates the object
    // and every later get() on this component returns that same object, even across threads.
    this.gson = DoubleCheck.provider(GsonModule.provideGson(builder.appModule));

    this.keyValueStore = DoubleCheck.provider(KeyValueStoreModule.provide());

    this.searchRepository = DoubleCheck.provider(SearchRepositoryModule.provide());

    this.deviceInfoProvider = DoubleCheck.provider(DeviceInfoProviderModule.provide());

    this.marker = DoubleCheck.provider(MarkerModule.provide());

    this.settingsRepository = DoubleCheck.provider(SettingsRepositoryModule.provide());

    this.folderRepository = DoubleCheck.provider(FolderRepositoryModule.provide());

    this.appInfoStore = DoubleCheck.provider(AppInfoStoreModule.provide());

    this.fastUploadRepository = DoubleCheck.provider(FastUploadRepositoryModule.provide());

    this.statsRepository = DoubleCheck.provider(StatsRepositoryModule.provide());

    this.remoteDataApi = DoubleCheck.provider(RemoteDataApiModule.provide());

    // The data module also backs shortcutDao, appInfoDao and folderDao, and each of them gets its
    // own cached provider.
    this.dbDao = DoubleCheck.provider(DbDaoModule.provideDbDao(builder.dataModule));

    this.thirdpartAppRepository = DoubleCheck.provider(ThirdpartAppRepositoryModule.provide());

    // preferenceInteractor and utilsHelper both come from builder.preferenceModule, so replacing
    // that module through setPreferenceModule changes both.
    this.preferenceInteractor =
        DoubleCheck.provider(PreferenceInteractorModule.provide(builder.preferenceModule));

    this.utilsHelper = DoubleCheck.provider(UtilsHelperModule.provide(builder.preferenceModule));

    // The injector receives provider objects, not instances, so creating it here does not force
    // the interactor or the DAO to be built.
    this.preferenceDbInjector =
        PreferenceDbInteractorInjector.create(preferenceInteractor, dbDao);

    this.preferenceInjector = PreferenceMembersInjector.create(preferenceInteractor, utilsHelper);

    this.thirdpartAppInjector =
        ThirdpartAppInteractorInjector.create(remoteDataApi, keyValueStore, gson, deviceInfoProvider);

    // httpClient is assigned here, after the injectors that don't use it and before statisticsInjector,
    // the first one that does.
    this.httpClient = DoubleCheck.provider(HttpApiModule.provide(builder.httpModule));

    this.statisticsInjector =
        StatisticsInteractorInjector.create(httpClient, keyValueStore, deviceInfoProvider);

    this.setInjector =
        SetInteractorInjector.create(
            httpClient, keyValueStore, deviceInfoProvider, gson, utilsHelper);

    // shortcutDao is assigned just before shortcutInjector, its only consumer; appInfoDao and
    // folderDao below follow the same pattern.
    this.shortcutDao = DoubleCheck.provider(ShortcutDaoModule.provide(builder.dataModule));

    this.shortcutInjector = ShortcutInteractorInjector.create(shortcutDao);

    this.remoteDataInjector = RemoteDataInteractorInjector.create(httpClient, gson);

    this.appInfoDao = DoubleCheck.provider(AppInfoDaoModule.provide(builder.dataModule));

    this.appInfoInjector = AppInfoMembersInjector.create(appInfoDao);

    this.folderDao = DoubleCheck.provider(FolderDaoModule.provide(builder.dataModule));

    this.folderInjector = FolderInteractorInjector.create(folderDao);

    // Reuses the dbDao provider created earlier rather than a new one, so this injector and
    // preferenceDbInjector hold the same cached DAO.
    this.preferenceInteractorInjector = PreferenceInteractorMembersInjector.create(dbDao);

    this.diskCacheFactory = DoubleCheck.provider(DiskCacheFactoryModule.provide(builder.appModule));
  }

  @Override
  public Gson provideGson() {
    // Each provide method calls get() on its DoubleCheck wrapper, so the first call builds the
    // object from its module and later calls return the cached one.
    return gson.get();
  }

  @Override
  public KeyValueStore provideKeyValueStore() {
    return keyValueStore.get();
  }

  @Override
  public SearchRepository provideSearchRepository() {
    return searchRepository.get();
  }

  @Override
  public DeviceInfoProvider provideDeviceInfoProvider() {
    return deviceInfoProvider.get();
  }

  @Override
  public Marker provideMarker() {
    return marker.get();
  }

  @Override
  public SettingsRepository provideSettingsRepository() {
    return settingsRepository.get();
  }

  @Override
  public FolderRepository provideFolderRepository() {
    return folderRepository.get();
  }

  @Override
  public AppInfoStore provideAppInfoStore() {
    return appInfoStore.get();
  }

  @Override
  public FastUploadRepository provideFastUploadRepository() {
    return fastUploadRepository.get();
  }

  @Override
  public StatsRepository provideStatsRepository() {
    return statsRepository.get();
  }

  @Override
  public RemoteDataApi provideRemoteDataApi() {
    return remoteDataApi.get();
  }

  @Override
  public GlobalPreferenceDao provideDbDao() {
    // Returns the DAO behind the same provider that the two preference-related injectors hold.
    return dbDao.get();
  }

  @Override
  public ThirdpartAppRepository provideThirdpartAppRepository() {
    return thirdpartAppRepository.get();
  }

  @Override
  public ExternalDiskCacheFactory provideDiskCacheFactory() {
    // Reads the provider assigned last in initialize, which is built from the app module just as
    // gson is.
    return diskCacheFactory.get();
  }

  @Override
  public void inject(PreferenceDbInteractorImpl target) {
    // The target must already exist; these methods fill in members of an object rather than create
    // one, using the injector created in initialize.
    preferenceDbInjector.injectMembers(target);
  }

  @Override
  public void inject(PreferenceInteractorImpl target) {
    preferenceInjector.injectMembers(target);
  }

  @Override
  public void inject(ThirdpartAppInteractorImpl target) {
    thirdpartAppInjector.injectMembers(target);
  }

  @Override
  public void inject(StatisticsInteractorImpl target) {
    statisticsInjector.injectMembers(target);
  }

  @Override
  public void inject(SetInteractorImpl target) {
    setInjector.injectMembers(target);
  }

  // EmptyInteractorImpl has no members to inject.
  @Override
  public void inject(EmptyInteractorImpl target) {
    // Fetches a library no-op injector at each call instead of using a stored field, so the call
    // leaves the target unchanged.
    MembersInjectors.<EmptyInteractorImpl>noOp().injectMembers(target);
  }

  @Override
  public void inject(ShortcutInteractorImpl target) {
    shortcutInjector.injectMembers(target);
  }

  @Override
  public void inject(RemoteDataInteractorImpl target) {
    remoteDataInjector.injectMembers(target);
  }

  @Override
  public void inject(AppInfoInteractorImpl target) {
    appInfoInjector.injectMembers(target);
  }

  @Override
  public void inject(FolderInteractorImpl target) {
    folderInjector.injectMembers(target);
  }

  /**
   * Java picks among the inject overloads by the argument's declared type at compile time, so a
   * target passed as PreferenceInteractor reaches this injector, which takes only dbDao.
   */
  @Override
  public void inject(PreferenceInteractor target) {
    preferenceInteractorInjector.injectMembers(target);
  }

  public static final class Builder {
    private AppModule appModule;

    private DataModule dataModule;

    private PreferenceModule preferenceModule;

    private HttpModule httpModule;

    private Builder() {}

    /**
     * Any module left unset gets a new default instance, so build() works with no setters. Calling
     * build twice makes two components that share the builder's module objects but not their
     * cached instances.
     */
    public BllComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (preferenceModule == null) {
        this.preferenceModule = new PreferenceModule();
      }
      if (httpModule == null) {
        this.httpModule = new HttpModule();
      }
      return new BllComponentImpl(this);
    }

    // Only checks the argument; the module is not stored.
    @Deprecated
    public Builder setDeprecatedModule(DeprecatedModule deprecatedModule) {
      // Passing null throws a NullPointerException from Preconditions.checkNotNull.
      Preconditions.checkNotNull(deprecatedModule);
      return this;
    }

    public Builder setAppModule(AppModule appModule) {
      // Null is rejected here with a NullPointerException instead of being left for build to
      // replace with a default.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder setHttpModule(HttpModule httpModule) {
      // Supplies the module behind httpClient, the provider that the statistics, set and
      // remote-data injectors receive.
      this.httpModule = Preconditions.checkNotNull(httpModule);
      return this;
    }

    public Builder setDataModule(DataModule dataModule) {
      // Supplies the module for all four DAO providers: dbDao, shortcutDao, appInfoDao and
      // folderDao.
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder setPreferenceModule(PreferenceModule preferenceModule) {
      // The one module passed to both preferenceInteractor and utilsHelper.
      this.preferenceModule = Preconditions.checkNotNull(preferenceModule);
      return this;
    }
  }
}
