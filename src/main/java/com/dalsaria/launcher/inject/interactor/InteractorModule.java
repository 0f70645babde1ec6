/*
 * Binds each of the eight repository contracts used by the interactor layer to one concrete
 * implementation, for Dagger to supply wherever that contract is injected. Each provider method
 * takes no arguments and builds its implementation with a no-argument constructor, so the bindings
 * share no state and need no call order. The Provide...Factory classes in this package reach these
 * methods directly, which works because the methods are package-private and share the package.
 */
package com.dalsaria.launcher.inject.interactor;

import com.dalsaria.launcher.bll.interactor.contract.FolderShortcutRepository;
import com.dalsaria.launcher.bll.interactor.contract.RecommendAppRepository;
import com.dalsaria.launcher.bll.interactor.contract.RecommendRepository;
import com.dalsaria.launcher.bll.interactor.contract.ScreensaverRepository;
import com.dalsaria.launcher.bll.interactor.contract.ShortcutRepository;
import com.dalsaria.launcher.bll.interactor.contract.VideoRepository;
import com.dalsaria.launcher.bll.interactor.contract.WallpaperRepository;
import com.dalsaria.launcher.bll.interactor.contract.WallpaperTitleRepository;
import com.dalsaria.launcher.bll.interactor.impl.core.FolderShortcutRepositoryImpl;
import com.dalsaria.launcher.bll.interactor.impl.core.RecommendAppRepositoryImpl;
import com.dalsaria.launcher.bll.interactor.impl.core.RecommendRepositoryImpl;
import com.dalsaria.launcher.bll.interactor.impl.core.ScreensaverRepositoryImpl;
import com.dalsaria.launcher.bll.interactor.impl.core.ShortcutRepositoryImpl;
import com.dalsaria.launcher.bll.interactor.impl.core.VideoRepositoryImpl;
import com.dalsaria.launcher.bll.interactor.impl.core.WallpaperRepositoryImpl;
import com.dalsaria.launcher.bll.interactor.impl.core.WallpaperTitleRepositoryImpl;

import dagger.Module;
import dagger.Provides;

/**
 * No method here carries a scope annotation, so each time a contract is requested, Dagger runs its
 * provider again and the caller gets a new instance rather than a shared one.
 */
@Module
public class InteractorModule {

    @Provides
    ShortcutRepository provideShortcutRepository() {
        // Every method here must return an object, because the matching factory rejects a null
        // result with a NullPointerException before it reaches the injected class.
        return new ShortcutRepositoryImpl();
    }

    @Provides
    RecommendRepository provideRecommendRepository() {
        return new RecommendRepositoryImpl();
    }

    @Provides
    VideoRepository provideVideoRepository() {
        return new VideoRepositoryImpl();
    }

    @Provides
    FolderShortcutRepository provideFolderShortcutRepository() {
        return new FolderShortcutRepositoryImpl();
    }

    @Provides
    WallpaperTitleRepository provideWallpaperTitleRepository() {
        return new WallpaperTitleRepositoryImpl();
    }

    @Provides
    WallpaperRepository provideWallpaperRepository() {
        return new WallpaperRepositoryImpl();
    }

    @Provides
    ScreensaverRepository provideScreensaverRepository() {
        return new ScreensaverRepositoryImpl();
    }

    @Provides
    RecommendAppRepository provideRecommendAppRepository() {
        return new RecommendAppRepositoryImpl();
    }

}
